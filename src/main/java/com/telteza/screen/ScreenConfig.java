/*
 * Builds the on-screen layout for a game player from the XML asset res_pad/screen.cfg: the game
 * view rectangle, keypads with their buttons, an annunciator area, user font sizes and a billing
 * type. initConfig loads the file into the static configXml, reads the orientation mode, and has
 * parseScreen fill a portrait and a landscape Screen. If the file gives no portrait layout, the
 * game rectangle is taken from the device display minus an ad strip. makeScreen then lays out the
 * game view and adds the portrait keypads to a view group. The static isClet flag chooses which
 * activity gets key events and supplies the display.
 */
package com.telteza.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.telteza.BeyondActivity;
import com.telteza.BeyondBridge;
import com.telteza.CletActivity;
import com.telteza.JletActivity;
import com.telteza.io.ConnectionFactory;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import nanoxml.XMLElement;

import org.kwis.msf.io.Socket;

public class ScreenConfig {
    private static AnnunInfo annun_info = new AnnunInfo();
    protected static Rect gameDisplaySize = null;
    public Screen portraitScreen = null;
    Screen landscapeScreen = null;
    Socket carrier_socket = null;

    protected int screen_cfg_mode;
    static int[] userFontSize = null; 
    /**
     * Parsing runs on a helper instance, but configXml is static, so the helper and this object
     * read the same parsed tree. Only the Screen objects and the mode are copied back here.
     * Without a readable config, a single portrait Screen is made whose game rectangle covers the
     * whole default display.
     */
    public void initConfig(Context context,Point d){
        ScreenConfig cfg = new ScreenConfig();
        if(cfg.loadConfig(context)){
            screen_cfg_mode = cfg.getScreenMode();
            portraitScreen = new Screen();
            landscapeScreen = new Screen();
            cfg.parseScreen(context, portraitScreen,landscapeScreen);
            cfg.portraitScreen = portraitScreen;
        }else{
                screen_cfg_mode=MODE_PORTRAIT;
                cfg.screen_cfg_mode=MODE_PORTRAIT;
                cfg.portraitScreen = portraitScreen = new Screen();

                WindowManager wm = (WindowManager) JletActivity.context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                cfg.portraitScreen.playerRect = portraitScreen.playerRect = new Rect(0,0,display.getWidth(),display.getHeight());
        }
    }

   private static boolean isClet = false;
    /**
     * Sets the shared isClet flag before parsing, because the display fallback in parseScreen and
     * sendWipiKeyEvent both read it. Without a readable config, the mode becomes landscape and
     * playerRect is left null, so getPlayerRect returns null.
     */
    public void initConfig(Context context,Point d,boolean Clet){
    	isClet = Clet;
        ScreenConfig cfg = new ScreenConfig();
        if(cfg.loadConfig(context)){
            screen_cfg_mode = cfg.getScreenMode();
            portraitScreen = new Screen();
            landscapeScreen = new Screen();
            cfg.parseScreen(context, portraitScreen,landscapeScreen);
        }else{
            screen_cfg_mode=MODE_LANDSCAPE;
            portraitScreen = new Screen();
            portraitScreen.playerRect = null;
        }
    }
    public static AnnunInfo getAnnunInfo() {
        return annun_info;
    }

    public static int[] getUserFontSize() {
        return userFontSize;
    }

    public Rect getPlayerRect() {
        return portraitScreen.playerRect;
    }

    public Rect getGameDisplayRect() {
        return gameDisplaySize;
    }

    /**
     * Positions playView at the portrait game rectangle. Each keypad is laid out, given its parsed
     * background colour and added to vg with absolute parameters taken from its own rectangle.
     */
    public void makeScreen(ViewGroup vg, View playView, int mode) {
        Screen cur = portraitScreen;

        if (cur != null) {
            playView.layout(cur.playerRect.left, cur.playerRect.top,
                    cur.playerRect.right, cur.playerRect.bottom);
            for (int i = 0; i < cur.padCount; i++) {
                KeyPad pad = cur.pads[i];
                pad.layout(pad.rect.left, pad.rect.top, pad.rect.right,
                        pad.rect.bottom);
                pad.setBackgroundColor(pad.bg);
                vg.addView(pad, new AbsoluteLayout.LayoutParams(pad.rect.width(),
                        pad.rect.height(), pad.rect.left, pad.rect.top));

            }
        }

    }

    private static final String configFileName = "res_pad/screen.cfg";

    private static XMLElement configXml = null;

    static final int MODE_LANDSCAPE = 0;
    static final int MODE_PORTRAIT = 1;
    private static final String configVersion = "0.0.02";

    /**
     * Reads the asset in chunks of whatever available() reports and joins them with the platform
     * default charset. It returns false when the asset is missing or cannot be read, and the
     * caller then takes its built-in defaults.
     */
    boolean loadConfig(Context context) {
        String xml = "";

        try {
            InputStream is = context.getAssets().open(configFileName,
                    AssetManager.ACCESS_RANDOM);
            if (is == null) {
                return false;
            }

            byte[] b = null;
            while (is.available() > 0) {
                b = new byte[is.available()];
                is.read(b);
                xml += new String(b);
            }
            is.close();
            // A parse error returns false, so the caller takes the same defaults as with no
            // file, rather than parsing whatever configXml holds after the partial parse.
            configXml = new XMLElement();
            configXml.parseString(xml);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Maps "P" to portrait and "L" to landscape. Any other text falls back to portrait, and a null
     * string throws NullPointerException.
     */
    int getModeByStr(String mode) {
        if (mode.equals("P")) {
            return MODE_PORTRAIT;
        } else if (mode.equals("L")) {
            return MODE_LANDSCAPE;
        }
        return MODE_PORTRAIT;
    }

    /**
     * With no carrier socket, a landscape_mode attribute of 1 means landscape and any other value
     * means portrait. With a socket set, or no parsed config, the mode is portrait.
     */
    public int getScreenMode() {
        
        if (carrier_socket == null) {
            if (configXml == null) {
                return MODE_PORTRAIT;
            }
            int mode = configXml.getIntAttribute("landscape_mode");
            if (mode == 1) {
                return MODE_LANDSCAPE;
            } else {
                return MODE_PORTRAIT;
            }
        }
        return MODE_PORTRAIT;
    }

    /**
     * Walks the top-level config elements and routes each one by name. Every screen element goes
     * to the portrait or the landscape Screen, because getModeByStr returns only those two modes.
     */
    boolean parseScreen(Context context, Screen scr_p,Screen scr_l) {

        Vector v = configXml.getChildren();
        Enumeration en = v.elements();

        while (en.hasMoreElements()) {
            XMLElement el = (XMLElement) en.nextElement();

            if (el.getName().equals("game_display_size")) {
                gameDisplaySize = getRect(el);
                continue;
            }

            if (el.getName().equals("wipi_annun_area")) {
                parseAnnun(annun_info, el);
                continue;
            }
            if (el.getName().equals("screen")) {
                String attr = (String) el.getAttribute("value");
                if (getModeByStr(attr) == MODE_PORTRAIT) {
                    parseScreen(context, scr_p, el);
                } else if (getModeByStr(attr) == MODE_LANDSCAPE) {
                    parseScreen(context, scr_l, el);
                }
                continue;
            }
            if(el.getName().equals("font")){
                parseFont(el);
            }
        }   
        
        // screen.cfg에 화면 정보가 없는 경우 광고영역을 고려해 화면 영역 계산
        if(scr_p.pads == null && scr_p.playerRect == null){
        	
        	// The display comes from whichever activity context matches isClet, so initConfig with
        	// the Clet flag must run before this method.
        	Display display = null;
        	if(!isClet)
        		display = ((WindowManager)JletActivity.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        	else
        		display = ((WindowManager)CletActivity.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	           
            
            int lcdHeight = display.getHeight();  // deprecated
            int lcdWidth = display.getWidth();  // deprecated
            Log.i("CODE", "display w/h="+lcdWidth+","+lcdHeight);
            // The ad strip height is given for a 480-pixel reference and is scaled by the display
            // size. A location of 0 puts the strip at the top; any other value puts it at the
            // bottom.
            int admobSize = configXml.getIntAttribute("admobSize");
            int admobLocation = configXml.getIntAttribute("admobLocation");
            // Portrait game on a wider-than-tall display: width and height are swapped for the
            // rectangle. Example: an 800x480 display with admobSize 50 gives scale 800/480 ≈ 1.667
            // and strip (int)83.3 = 83. With location 0 the rectangle is (0,83,480,800).
            if(getScreenMode() == MODE_PORTRAIT && lcdWidth > lcdHeight)  
            {
            	float _size = lcdWidth / 480.0f;
            	admobSize = (int) (admobSize * _size);
                if(admobLocation == 0)
                	scr_p.playerRect = new Rect(0, admobSize, lcdHeight, lcdWidth);
                else
                	scr_p.playerRect = new Rect(0, 0, lcdHeight,  lcdWidth - admobSize);
                	
            }
            else if(getScreenMode() == MODE_LANDSCAPE && lcdHeight > lcdWidth)      // 가로 게임인데 lcd height 이 더 길 때  
            {	
            	float _size = lcdWidth / 480.0f;
            	admobSize = (int) (admobSize * _size);
            	if(admobLocation == 0)
                	scr_p.playerRect = new Rect(0, admobSize, lcdHeight, lcdWidth);
                else
                	scr_p.playerRect = new Rect(0, 0, lcdHeight,  lcdWidth - admobSize);	
            }
            else 
            {
            	// Orientation already matches the display. Example: a 480x800 display with
            	// admobSize 50 gives a strip of 83. With a nonzero location the rectangle is
            	// (0,0,480,717).
            	float _size = lcdHeight / 480.0f;
            	admobSize = (int) (admobSize * _size);
            	if(admobLocation == 0)
                	scr_p.playerRect = new Rect(0, admobSize, lcdWidth, lcdHeight);
                else
                	scr_p.playerRect = new Rect(0, 0, lcdWidth,  lcdHeight - admobSize);	
            	
            	Log.i("CODE", "display 2 w/h="+_size+","+admobSize);
            }
            
            // Applies only on API levels 11 to 13, and only when the computed rectangle ends
            // exactly at right 1280 and bottom 800.
            if(Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 13){
	            // API 11~13의 1280x800 화면에서는 높이를 42px 줄임
	            if(scr_p.playerRect.bottom == 800 && scr_p.playerRect.right == 1280){
	    	    	scr_p.playerRect.bottom -= 42;
	    	    }
	    	}
        }
        
        // Set on every successful parse, whether or not the config supplied a screen layout.
        ConnectionFactory.net_bill_type = configXml.getIntAttribute("net_bill_type");
        return true;
    }

    /**
     * Writes into the shared static AnnunInfo, so a later wipi_annun_area element overwrites
     * values from an earlier one. If a child name repeats, the last one wins.
     */
    private void parseAnnun(AnnunInfo info, XMLElement el) {
        info.height = el.getIntAttribute("height");
        info.img_path = el.getStringAttribute("annun_image");

        Vector v = el.getChildren();
        Enumeration en = v.elements();
        while (en.hasMoreElements()) {
            XMLElement child = (XMLElement) en.nextElement();
            if (child.getName().equals("background_color")) {
                info.bg = getColor(child);
            } else if (child.getName().equals("annun_image_rect")) {
                info.img_rc = getRect(child);
            }

        }

    }

    /**
     * Allocates room for five keypads, and each keypad child takes the next slot through padCount.
     * A game_window child sets the game rectangle, and if it appears more than once the last one
     * wins.
     */
    private boolean parseScreen(Context context, Screen scr, XMLElement el) {

        scr.pads = new KeyPad[5];

        Vector v = el.getChildren();
        Enumeration en = v.elements();
        while (en.hasMoreElements()) {
            XMLElement child = (XMLElement) en.nextElement();

            if (child.getName().equals("game_window")) {
                scr.playerRect = getRect(child);
            } else if (child.getName().equals("keypad")) {
                scr.pads[scr.padCount++] = parsePad(context, child);
            }

        }
        return true;
    }
    /**
     * Replaces the static array each time, so later font elements override earlier ones. Index 0
     * is small, 1 is medium and 2 is large.
     */
    private void parseFont(XMLElement el){
        userFontSize = new int[3];
        userFontSize[0] = el.getIntAttribute("font_small");
        userFontSize[1] = el.getIntAttribute("font_medium");
        userFontSize[2] = el.getIntAttribute("font_large");

    }
    /**
     * Converts the x, y, width and height attributes into edge coordinates. Example: x=10, y=20,
     * width=100, height=50 gives Rect(10,20,110,70).
     */
    protected Rect getRect(XMLElement el) {
        int x = el.getIntAttribute("x");
        int y = el.getIntAttribute("y");
        int w = el.getIntAttribute("width");
        int h = el.getIntAttribute("height");
        return new Rect(x, y, x + w, y + h);
    }

    /**
     * Color.rgb packs the three components with full opacity.
     */
    private int getColor(XMLElement el) {
        int r = el.getIntAttribute("red");
        int g = el.getIntAttribute("green");
        int b = el.getIntAttribute("blue");

        return Color.rgb(r, g, b);
    }

    /**
     * The pad holds up to twenty buttons. init runs before the image load and before any child is
     * added. Each button is placed inside the pad at its own parsed rectangle, so key_button
     * coordinates are relative to the pad.
     */
    private KeyPad parsePad(Context context, XMLElement el) {
        KeyPad pad = new KeyPad(context);

        pad.btns = new KeyButton[20];
        pad.init();
        pad.loadImage(el.getStringAttribute("image"));

        Vector v = el.getChildren();
        Enumeration en = v.elements();
        while (en.hasMoreElements()) {
            XMLElement child = (XMLElement) en.nextElement();

            if (child.getName().equals("window")) {
                pad.rect = getRect(child);
                pad.layout(pad.rect.left, pad.rect.top, pad.rect.right,
                        pad.rect.bottom);
            } else if (child.getName().equals("background_color")) {
                pad.bg = getColor(child);
            } else if (child.getName().equals("key_button")) {
                KeyButton btn = parseButton(context, child);
                pad.btns[pad.buttonCount++] = btn;
                AbsoluteLayout.LayoutParams layoutparams = new AbsoluteLayout.LayoutParams(btn.rect.width(),btn.rect.height(),btn.rect.left, btn.rect.top);
                pad.addView(btn, layoutparams);
            }
        }

        // Applied after the loop, so the last background_color child decides the colour.
        pad.setBackgroundColor(pad.bg);
        return pad;
    }

    /**
     * Image slot 0 holds the normal image and slot 1 the pressed image. The key_code text is
     * mapped through KeyCode. Only an is_show value of exactly "NO" hides the button; otherwise
     * isShow keeps its initial value.
     */
    private KeyButton parseButton(Context context, XMLElement el) {
        KeyButton btn = new KeyButton(context);

        btn.loadImage(context, el.getStringAttribute("button_image"),
                0);
        btn.loadImage(context, el.getStringAttribute("pressed_image"),
                1);

        String key_code = el.getStringAttribute("key_code");
        btn.key_code = KeyCode.getCode4String(key_code);
        btn.name = el.getStringAttribute("name");
        String bShow = el.getStringAttribute("is_show");
        if (bShow != null && bShow.equals("NO"))
            btn.isShow = false;

        Vector v = el.getChildren();
        Enumeration en = v.elements();
        while (en.hasMoreElements()) {

            XMLElement child = (XMLElement) en.nextElement();

            if (child.getName().equals("window")) {
                btn.rect = getRect(child);
            } else if (child.getName().equals("background_color")) {
                btn.bg = getColor(child);
            }
        }

        return btn;
    }
	/**
	 * Routes the event by the static isClet flag set in the three-argument initConfig.
	 */
	public static void sendWipiKeyEvent(int action, int key) {
		if (!isClet) {
			JletActivity.sendWipiKeyEvent(action, key);
		} else {
			CletActivity.sendWipiKeyEvent(action, key);
		}
	}
  
  public void showAnnunciator() {
  }

  public static boolean isClet() {
	  return isClet;
  }
  
    /**
     * Type 11 shows a single OK button. Any other type shows confirm and cancel buttons, with
     * Korean labels when the locale property starts with "ko" and English labels otherwise. Both
     * buttons share one listener, which tells them apart by the button argument of onClick.
     * Android dialogs do not block, so 0 is returned as soon as the dialog is shown.
     */
    public int showDlg(String title,String contents, int type,DialogInterface.OnClickListener listener){
    	AlertDialog.Builder builder = new AlertDialog.Builder(BeyondActivity.context);
    	
    	builder.setTitle(title);
    	builder.setMessage(contents);
    	
    	if(type == 11)
    		builder.setPositiveButton("OK", listener);
    	else
    	{
    		String cur_lang = BeyondBridge.getSystemProperty0("locale");
    		if(cur_lang.startsWith("ko"))
    		{
	    		builder.setPositiveButton("확인", listener);
	    		builder.setNegativeButton("취소", listener);
    		}
    		else
    		{
    			builder.setPositiveButton("OK", listener);
	    		builder.setNegativeButton("CANCEL", listener);
    		}
    	}    	
    	
    	builder.show();
        return 0;
    }
    
    /**
     * Hands the message to the handler obtained from BeyondActivity.getHandler2, which delivers it
     * on that handler's thread.
     */
    public void sendMessage(Message msg){
       BeyondActivity.getHandler2().sendMessage(msg);
    }
    
    /**
     * Returns the JletActivity context regardless of the isClet flag.
     */
    protected Context getAppContext()
    {
        return JletActivity.context;
    }
    
    public void runCheck(String appID)
    {

    }
}

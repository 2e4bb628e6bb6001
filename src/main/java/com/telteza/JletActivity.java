/*
 * Sets up the game screen and routes input and resources for the running app. Setup picks a
 * ScreenConfig (a carrier class loaded by name, or the default one fitted to vg), places a
 * JletView inside the player rectangle, adds an InputBox when needed and then starts MainLoop on
 * the resolved main class. Resources are looked up in the zip first, then as raw resources, then
 * in the assets. Android keys are turned into four-int events posted to app, and Back leads to
 * exit handling or an exit dialog.
 */
package com.telteza;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.telteza.screen.KeyPad;
import com.telteza.screen.Screen;
import com.telteza.screen.ScreenConfig;
import com.kt.KafBridge;

import java.io.InputStream;

public class JletActivity extends BeyondActivity {

	public static JletView view = null;

	private static ZipIo zipIo = new ZipIo();
	
	
	public void onCreate(Bundle savedInstanceState)
	{
		// instance is set before super.onCreate, so it is already assigned while the superclass
		// sets itself up.
		instance = this;
		super.onCreate(savedInstanceState);
	    createStarter();
	}

	public void onCreate(Bundle savedInstanceState, String appID)
	{
		instance = this;
		super.onCreate(savedInstanceState);
		createStarter(appID);
	}	
	
	/**
	 * param must be the ProgressDialog shown for the failed init; it is dismissed and setup is run
	 * again.
	 */
	protected void onRetryKafInit(Object param)
	{
		ProgressDialog pd = (ProgressDialog)param;
		pd.dismiss();
		createStarter();
	}
	
	/**
	 * Only runs the check of the class loaded by name; any failure is printed and setup stops
	 * there.
	 */
	private void createStarter(String appID)
	{
		try
		{
			Class<?> justclass = Class
					.forName("com.skt.ScreenConfig");
			ScreenConfig sc = (ScreenConfig) justclass.newInstance();
			sc.runCheck(appID);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void createStarter()
	{
    	// With a carrier socket, the carrier's ScreenConfig is loaded by name. Without one, the
    	// default ScreenConfig is fitted to vg's current size.
    	if(BeyondBridge.carrier_socket!=null){
    		try{Class<?> justclass = Class.forName("com.kt.ScreenConfig");
    			scrConfig=(ScreenConfig) justclass.newInstance();
    		}catch(Exception e){e.printStackTrace();}
    		if(carrier.compareTo("KT")==0){
    			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			// A non-zero KafBridge init error ends setup before any view is made or the main
    			// loop starts.
    			if(KafBridge.getInitError() != 0)
    				return;
    		}
    	} else{
    		scrConfig = new ScreenConfig();
    		scrConfig.initConfig(this, new Point(vg.getWidth(), vg.getHeight()));

    		this.setRequestedOrientation(scrConfig.getScreenMode());
    	}

    	view = new JletView(this);
    	Rect rect = scrConfig.getPlayerRect();
    	if (rect == null)
    		this.setContentView(view);
    	else {
    		Rect displayRect = scrConfig.getGameDisplayRect();
    		if(displayRect == null)
    			gameDisplaySize = new Point(rect.width(), rect.height());
    		else{
    			gameDisplaySize = new Point(displayRect.width(),displayRect.height());
    			// The scale is the display size divided by the player size: a 480x800 display over
    			// a 240x400 player gives 2.0 and 2.0.
    			view.setScaleRatio(((float) displayRect.width())
    					/ rect.width(), ((float) displayRect.height())
    					/ rect.height());            		
    		}
    		vg.addView(view, new AbsoluteLayout.LayoutParams(rect.width(), rect.height(), rect.left, rect.top));
    		scrConfig.makeScreen(vg, view, -1);
    	}
    	
    	// The text input box is added only when the HD keypad property is 1 or the carrier is KT.
    	if (AppProperty.getInt("use_hd_keypad") == 1 ||carrier.compareTo("KT") == 0) {
    			jf = new InputBox(context);
    			vg.addView(jf);
    			jf.setText("");
    			jf.clearFocus();

    	}

    	// The system property wins; otherwise the main class comes from resources or
    	// com.telteza.Main.
    	main_class = BeyondBridge.getSystemProperty0("main_class");
    	if (main_class == null) main_class = getMainClass();
    	new MainLoop(main_class).start();
	}
	@Override
	public void appStart()
	{
    	// Runs the same steps as the no-socket branch of createStarter, without the carrier check.
    	scrConfig = new ScreenConfig();
    	scrConfig.initConfig(this, new Point(vg.getWidth(), vg.getHeight()));
 
    	this.setRequestedOrientation(scrConfig.getScreenMode());
          

    	view = new JletView(this);
    	Rect rect = scrConfig.getPlayerRect();
    	if (rect == null)
    		this.setContentView(view);
    	else {
    		Rect displayRect = scrConfig.getGameDisplayRect();
    		if(displayRect == null)
    			gameDisplaySize = new Point(rect.width(), rect.height());
    		else{
    			gameDisplaySize = new Point(displayRect.width(),displayRect.height());
    			view.setScaleRatio(((float) displayRect.width())
    					/ rect.width(), ((float) displayRect.height())
    					/ rect.height());            		
    		}
    		vg.addView(view, new AbsoluteLayout.LayoutParams(rect.width(), rect.height(), rect.left, rect.top));
    		scrConfig.makeScreen(vg, view, -1);
    	}
          
    	if (AppProperty.getInt("use_hd_keypad") == 1 ||carrier.compareTo("KT") == 0) {
    			jf = new InputBox(context);
    			vg.addView(jf);
    			jf.setText("");
    			jf.clearFocus();

    	}
          
    	main_class = BeyondBridge.getSystemProperty0("main_class");
    	if (main_class == null) main_class = getMainClass();
    	new MainLoop(main_class).start();
	}
	/**
	 * Falls back to the view's current size the first time if setup did not set it; view must
	 * already exist.
	 */
	static Point getGameDisplaySize(){
		if(gameDisplaySize == null){
			gameDisplaySize = new Point(view.getWidth(), view.getHeight());
		}
		return gameDisplaySize;
	}
	public static JletBridge getCurrentJlet() {return app;}
	
	/**
	 * Uses the toString of a new com.telteza.Main as the class name; returns null on any failure.
	 */
	private  static String getMainClassFromConfig(){
		String str = null;
		try {
			Class<?> justclass = Class
					.forName("com.telteza.Main");
			Object obj = justclass.newInstance();
			str = obj.toString();
		}catch(Exception e){}
		return str;
	}
	/**
	 * If the "main_class" string resource is missing and com.telteza.Main yields nothing,
	 * getString(0) throws Resources.NotFoundException.
	 */
	protected String getMainClass() {
		int id=getResources().getIdentifier("main_class", "string", getPackageName());
		String str=null;
		// An id of 0 means the "main_class" string resource does not exist.
		if( id== 0 ){
			str=getMainClassFromConfig();
			if(str!=null) return str;
		}
		str = getResources().getString(id);
		return str;
	}
	/**
	 * The zip is tried first, then a raw resource whose name comes from findRawResouce, then the
	 * assets. Any failure in the last two is printed and gives null.
	 */
	public static InputStream getResource(String name) {
		InputStream is = null;
		is = zipIo.getInputStream(context, name);
		if( is == null ){
			try {
				int res_id = findRawResouce(name); 
				if ( res_id != 0 )
					is = context.getResources().openRawResource(res_id);
				else
					is = context.getAssets().open(name);
			} catch (Exception e) {
				e.printStackTrace();
				is = null;
			}
		}
		return is;
	}

	@Override
	protected void onAppPause() {
		// app may still be null before the main loop has created it, so the pause is forwarded
		// only when it exists.
		if (app != null ){
			app.notifyPaused();
		}
	}

	@Override
	protected void onAppResume() {
		if (app != null)
			app.requestResumed();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private static WindowManager getWinManager (){
		return instance.getWindowManager();
	}
	static Display getDefaultDisplay() {
		return getWinManager().getDefaultDisplay();
	}

	/**
	 * Takes the pads off vg, lets showAnnunciator change the layout, then adds the view and each
	 * pad back at their current rectangles.
	 */
	protected void onShowAnnun() {
		KeyPad pad;
		int i;
		Screen cur = scrConfig.portraitScreen;
		for(i=0;i<cur.padCount;i++){
			pad=cur.pads[i];
			vg.removeView(pad);
		}
		scrConfig.showAnnunciator();
		// portraitScreen is read again after showAnnunciator, so the new layout uses its current
		// value.
		cur = scrConfig.portraitScreen;
		view.layout(cur.playerRect.left, cur.playerRect.top, cur.playerRect.right, cur.playerRect.bottom);
		vg.removeView(view);
		vg.addView(view, new AbsoluteLayout.LayoutParams(cur.playerRect.width(),cur.playerRect.height(),cur.playerRect.left,cur.playerRect.top));
		
		for(i=0;i<cur.padCount;i++){
			pad=cur.pads[i];
			pad.layout(pad.getRect().left, pad.getRect().top, pad.getRect().right, pad.getRect().bottom);
			// Pads put back here get a black background.
			pad.setBackgroundColor(Color.BLACK);
			vg.addView(pad, 
					new AbsoluteLayout.LayoutParams(pad.getRect().width(),pad.getRect().height(), pad.getRect().left, pad.getRect().top));
		}
		view.invalidate();
	}


	/**
	 * Posts the event array {1, etype, keyCode, 0} to app.
	 */
	public static void sendWipiKeyEvent(int etype,int keyCode){
		int[] val= new int[4];
		val[0]=1;
		val[1]=etype;
		val[2]=keyCode;
		app.postEvent(val);
	}

	static int x = 0, y = 0;
	/**
	 * Keys -4 and -3 move x by 1, and -2 and -1 move y by 50; the static totals then go out as {9,
	 * x, y, 0}. Two presses of -2 give y = -100. Any other code returns false and posts nothing.
	 */
	private boolean test_sensor(int keyCode)
	{
		switch (keyCode)
		{
		case -4:
			x++;
			break;
		case -3:
			x--;
			break;
		case -2:
			y -= 50;
			break;
		case -1:
			y += 50;
			break;
		default:
			return false;
		}
		int[] val = {9, x, y, 0};
		app.postEvent(val);
		return true;
	}

	/**
	 * Only keys that map to a non-zero code are handled. Back on KT pauses the app and asks to
	 * exit. While the logo shows, Back ends the process; otherwise a dialog appears unless the app
	 * handles Back itself. Only the press (ACTION_DOWN) asks; the release is consumed.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = getWipiKeyCode(event.getKeyCode());
		if (keyCode != 0) {
			// While the input box has a listener, Enter goes to the box and is not sent to the
			// app.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && jf != null && jf.objListener != null){
				jf.onPressEnter();
				return true;
			}
			else {	
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if(carrier.compareTo("KT")==0){
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (app != null )
								app.notifyPaused();
							showExitDlg();
						}
						return true;
					}
					else if (logoState != ALLLOGO_COMPLETED){
						// Before all logos finish, any Back action ends the process at once.
						System.exit(0);
					}else if (isAppHandleReturnKey == false){
						if (event.getAction() == KeyEvent.ACTION_DOWN)
							showExitDlg();
						return true;
					}
				}				
               // The key also goes through the normal Activity dispatch while the input box
               // listens, then handling continues below.
               if (jf!= null && jf.objListener != null) {
                      super.dispatchKeyEvent (event);
               }			
			if (logoState != ALLLOGO_COMPLETED)
				return true;		// draw logo
			// A negative action means the Android action has no mapping; the event is then left
			// unhandled.
			int action = getWipiKeyEvent(event.getAction());
			if (action >= 0) {
				sendWipiKeyEvent(action, keyCode);
				// volume keys stay with the system
				if (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP)
					return true;
			}
			}
		} 
		return false;
	}
	/**
	 * Android raw resource names cannot start with a digit, so one is prefixed with "m". A leading
	 * 'S' is made lower case, and the path and extension are removed. For example "/img/12.png"
	 * gives "m12" and "Sound.mid" gives "sound". An empty result, or a name with no match, gives
	 * 0.
	 */
	public static int findRawResouce(String fname) {
		int index = fname.lastIndexOf("/");
		if (index >= 0) fname = fname.substring(index + 1,
				fname.length());
		// strip extension
		index = fname.lastIndexOf(".");

		if (index >= 0)
			fname = fname.substring(0, index);

		if (fname == null || fname.length() == 0) {
			return 0;
		}
		if ((fname.charAt(0) >= '0' && fname.charAt(0) <= '9'))
			fname = "m" + fname;
		// start with S
		if (fname.charAt(0) == 'S') {
			fname = "s" + fname.substring(1);
		}
		int ret = context.getResources().getIdentifier(fname,
				"raw", context.getPackageName());
		return ret;
	}


	/**
	 * Null unless setup created the input box.
	 */
	public static View getInputBox(){
		return jf;
	}
	/**
	 * A locale starting with "ko" gets Korean text, any other gets English. The positive button
	 * destroys the app, and any other button resumes it.
	 */
	private void showExitDlg() {
		if (BeyondBridge.getSystemProperty0("locale")
				.startsWith("ko")) {
			scrConfig.showDlg("종료", "종료하시겠습니까 ?",
					1, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							if (dialog != null)
								dialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE)
								app.notifyDestroyed();
							else
								app.requestResumed();
						}
					}); 
		} else {
			scrConfig.showDlg("Exit",
					"Are you sure to Exit?", 1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							if (dialog != null)
								dialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE)
								app.notifyDestroyed();
							else
								app.requestResumed();
						}
					}); 
		}
	}
}

/*
 * Base activity that builds a full-screen absolute layout and one shared Handler through which
 * static helpers route UI work: ads, toasts, dialogs, the input box, purchases, billing results
 * and an embedded web view. Static methods such as requestAdView, showAdView, showDialog,
 * toShowToast and requestUser wrap their arguments in a Message and post it to that handler.
 * handleMessage then dispatches on the what code to protected hooks that subclasses override. The
 * class also converts key codes between Android KeyEvent values and a signed integer scheme, and
 * toggles an accelerometer listener. The static fields (context, vg, handler) are set in onCreate,
 * so helpers must not post before an instance has been created.
 */
package com.telteza;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.telteza.ad.AdMgr;
import com.telteza.screen.ScreenConfig;
import com.telteza.util.MessageInfo;
import com.fenvorix.purchase.PurchaseActivity;


public class BeyondActivity extends PurchaseActivity { 
    public static final int ALLLOGO_COMPLETED = 0;
    public static final int RIGHTLOGO_WAITING = 1;
    public static final int BEYONDLOGO_WAITING = 2;
    /**
     * Handler message codes. Any what of USER_EVENT (2000) or more, such as USER_MESSAGE, skips
     * the switch and goes to onReciveUserEvent.
     */
    public static final int APP_START = 501; 
    public static final int USER_MESSAGE     = 10000;
    public static final int USER_EVENT       = 2000;
    public static final int SOCKET_CONNECT   = 1000;
    public static final int OPEN_URL         = 997;
    public static final int RES_BILL_RESULT   = 900;
    public static final int REQ_BILL_CONFIRM  = 995;
    public static final int RES_HTTP          = 996;
    public static final int TEST_MSG          = 999;
    public static final int SHOW_TOAST        = 998;

    public static final int SHOWANNUN        = 120;
    public static final int CREATE_AD = 212;
    public static final int REMOVE_AD = 201;
    public static final int ADD_AD = 200;
    public static final int EXIT_ACTIVITY = 444;
    public static final int RETRY_KAFINIT = 445;
    public static final int SHOW_AD = 210;
    public static final int HIDE_AD = 211;
    public static final int SHOW_DIALOG = 220;
    public static final int MESSAGE = 300;
    public static final int EDIT_SETTEXT = 101;
    public static final int EDIT_SETPOSITION = 102;
    public static final int EDIT_SHOWSWIP = 103;


    /**
     * onCreate sets this to true only when the carrier property is exactly "BEYOND" and the
     * license property is exactly "YES". Nothing shown here sets it back to false.
     */
    public static boolean CONFIG_BUILD_SDK = false;
    static int    logoState = ALLLOGO_COMPLETED;
    static int    randomKey = 0;

    static int    restDays = 0;

    static JletBridge  app = null;
    
    static public Context context = null;
    
    static boolean  isAppCreated = false;    
 	static  Configuration config = null;
 	
 	/**
 	 * Root absolute layout, created in onCreate. Ad views and the web view are added to it at
 	 * absolute coordinates.
 	 */
 	protected static ViewGroup vg = null;
 	/**
 	 * Text input box. Each EDIT_* message checks it for null, so those messages do nothing until
 	 * it is assigned.
 	 */
 	static InputBox jf = null;
 	/**
 	 * Built in CreateHandler on the thread running onCreate, so handleMessage runs on the main
 	 * thread whoever posts.
 	 */
 	protected static Handler handler = null;
 	protected static Point gameDisplaySize = null;
 	static String carrier = null;
 	
 	static BeyondActivity instance = null;
 	
 	public static float main_ratioX = 1.0f;
 	public static float main_ratioY = 1.0f;
 	
 	protected static boolean isAppHandleReturnKey = false;
 	protected static int nAppHandleReturnKey = 0;
 	/**
 	 * When false, getWipiKeyCode maps both volume keys to 0.
 	 */
 	static boolean isAppHandleSIDEKey = false;
 	protected SensorManager mSensorManager;
    String main_class = null;
	private Sensor mSensor = null;
	protected ScreenConfig scrConfig = null;

	private WebView mViewWeb = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Set first so code reached from super.onCreate or from a posted message sees this
		// instance.
		context = this;
		
        // Built before super.onCreate, so static helpers reached during the superclass setup
        // already have a handler to post to.
        CreateHandler();
        super.onCreate(savedInstanceState);    
        
        carrier = BeyondBridge.getSystemProperty0("carrier");
        if(carrier.equals("BEYOND") && (BeyondBridge.getSystemProperty0("license").equals("YES"))){
        	CONFIG_BUILD_SDK = true;
        }
        
        // The window feature is requested before setContentView below, as Android requires.
        // Requesting it after the content is set throws.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);

		vg = new android.widget.AbsoluteLayout(this);
		setContentView(vg);
		
		
		// This local is separate from the static config field, which onCreate leaves unchanged.
		Configuration config = getResources().getConfiguration();
		// Publishes the keyboard type and hard-keyboard-hidden state as decimal strings.
		// onConfigurationChanged refreshes the second one later.
		BeyondBridge.setSystemProperty0("KEYPAD", Integer.toString(config.keyboard) );
		BeyondBridge.setSystemProperty0("HD_KEYPAD_HIDDEN", Integer.toString(config.hardKeyboardHidden) );
		
		
		
	}
	protected void onShowAnnun() {
		
	}
	protected void onRetryKafInit(Object obj) {
	
    }
	
	/**
	 * Pause and resume hooks follow window focus, not onPause/onResume, so they also fire when
	 * another window, such as a dialog, takes focus.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		
		System.out.println("onWindowFocusChanged("+hasFocus+")");
		
        if (hasFocus) {
    	    onAppResume();
        } else {
    	    onAppPause();
        }
	}
	
	public void onLowMemory() {
		System.out.println("onLowMemory ... ");
	}

    protected void onAppPause() {
    	
    }

	protected void onAppResume() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("Key", "onActivityResult 3");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
		

    /**
     * Codes below USER_EVENT that match no case are dropped silently.
     */
    private void CreateHandler() {
    	handler = new Handler() {
            public void handleMessage(Message msg) {
            	if ( msg.what >= USER_EVENT ) {
            		onReciveUserEvent(msg);
            	} else {
            		switch ( msg.what ) {
            		case EDIT_SETTEXT:
            			if ( jf != null ) jf.setText((String)msg.obj);
						break;
            		case EDIT_SETPOSITION:
            			if ( jf != null ) jf.setSelection(msg.arg1);
						break;
            		// Focus is cleared, the box is made visible, and focus is requested again, so
            		// the view holds focus when the soft keyboard is asked for.
            		case EDIT_SHOWSWIP:
            			if ( jf != null ) {
			            	jf.clearFocus();
							jf.setVisibility(View.VISIBLE);
							jf.requestFocus();
			            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(jf, 0); 
            			}
						break;
	            	case SHOW_AD:
	            		onShowAdView(true);
	            		break;
	            	case HIDE_AD:
	            		onShowAdView(false);
	            		break;
	            	case ADD_AD:
	            		onRequestAdView(true,((Rect) msg.obj));
	            		break;
	            	case REMOVE_AD:
	            		onRequestAdView(false, null);
	            		break;
	            	// Ends the whole process with status 0 rather than finishing the activity.
	            	case EXIT_ACTIVITY:
	            		System.exit(0);
	            		break;
	            	case SHOWANNUN:
	            		onShowAnnun();
	            		break;
	            	case APP_START:
	            		appStart();
	            		break;
	            	// obj must be a String[] with at least one entry. A null or empty array throws
	            	// here, on the main thread.
	            	case BUY_ITEM: {
	            		// purchase request, first entry is the product id
	            		String[] args = (String[])msg.obj;
	            		requestPurchase(args[0]);
	            		break;
	            	}
	            	case SHOW_DIALOG:
	            		onShowDialog(msg.obj);
	            		break;
	            	case TEST_MSG:
	            		Log.i("TEST", "Handler msg : "+ msg.obj);
	            		break;
	            	case OPEN_URL:
	            		BeyondBridge.openURL((String)msg.obj);
	            		break;
	            	// RES_BILL_RESULT and RES_HTTP pass arg1 and arg2 to the same CletActivity
	            	// handler.
	            	case RES_BILL_RESULT:
						CletActivity.handleSendBuyEvent(msg.arg1, msg.arg2);
	            		break;
	            	case RES_HTTP:
	            		CletActivity.handleSendBuyEvent(msg.arg1, msg.arg2);
	            		break;
	            	case REQ_BILL_CONFIRM:
	            		CletActivity.reSetPurchased();
	            		break;
	            	case SHOW_TOAST:
	            		ShowToast((String)msg.obj);
	            		break;
	            	case MESSAGE:
	            		onMessage( (MessageInfo)msg.obj );
	            		break;
					case RETRY_KAFINIT:
	            		onRetryKafInit( msg.obj );
	            		break;
	            	}
            	}
            }
        };
    }
    /**
     * Only command 0, the web view, is routed; any other command is dropped.
     */
    void onMessage( MessageInfo msg ) {
        switch(msg.command) {
        case 0: // web view
        	onMsgWebView( msg );
            break;
        default:
        	break;
        }
    }
    protected void onReciveUserEvent(Message msg) {
    	Log.v("CODE", "BeyondActivity::onReciveUserEvent");
    	 
    }       
	public void loadSoundPool() {
	}
	
	/**
	 * obj must be a DialogInfo. scrConfig must already have been set by a subclass, since this
	 * class leaves it null.
	 */
	protected void onShowDialog(Object obj) {
		DialogInfo dlgInfo = (DialogInfo)obj;
        scrConfig.showDlg(dlgInfo.title, dlgInfo.content, dlgInfo.type, dlgInfo.listener);
	}

	public void appStart() {

	}
	/**
	 * Only posts a message, so it can be called off the main thread; the toast appears when the
	 * handler runs ShowToast.
	 */
	public static void toShowToast(String str) {
		Message msg = new Message();
		msg.what = SHOW_TOAST;
		msg.obj = str;
		getHandler2().sendMessage(msg);
	}

	/**
	 * Uses the static context, so the toast belongs to the most recently created activity.
	 */
	static public void ShowToast(String txt) { 
		Toast toast = Toast.makeText(context, txt, Toast.LENGTH_LONG);
		toast.show();
	} 

	/**
	 * For a removal rc is ignored and obj stays null.
	 */
	static public void requestAdView(boolean isAdd, Rect rc) {
		Message msg = new Message();

		if (isAdd) {
			msg.what = ADD_AD;
			msg.obj = rc;
		} else {
			msg.what = REMOVE_AD;
		} 
		handler.sendMessage(msg);
	}
	 
	/**
	 * When AdMgr reports no support, both adding and removing do nothing.
	 */
	public void onRequestAdView(boolean isAdd, Rect r) {
		System.out.println("showAdView("+isAdd+","+r+")");
		if (AdMgr.isSupport()) {
			if (isAdd) {
				AdMgr.getInstance().start(context, vg, r);
			} else {
				AdMgr.getInstance().stop(vg);
			}
		}
	}	

	
	public static void showAdView(boolean isVisible) {
		Message msg = new Message();
		if ( isVisible )
			msg.what = SHOW_AD;
		else
			msg.what = HIDE_AD;
		handler.sendMessage(msg);
	}
	
	public void onShowAdView(boolean isVisible) {
		if (AdMgr.isSupport()) {
			AdMgr.getInstance().setVisible(isVisible);
		}
	}		
	public static void requestUser(int msgCmd, Object obj) {
		Message msg = new Message();
		msg.what = msgCmd;
		msg.obj= obj;
		handler.sendMessage(msg);
	}	
	public static void showDialog(DialogInfo obj) {
		Message msg = new Message();
		msg.what = SHOW_DIALOG;
		msg.obj = obj;
		handler.sendMessage(msg);
	}	
    
    /**
     * Converts the integer scheme to Android codes: negatives for navigation and soft keys, 42 and
     * 35 for star and pound, 48–57 for digits and 100–125 for letters. For example, 50 gives
     * KEYCODE_0 + 2 (KEYCODE_2), and 102 gives KEYCODE_A + 2 (KEYCODE_C). Unknown codes give 0.
     */
    public static int getAnKeyCode(int keyCode) {
    	int Key = 0;
        switch(keyCode) {
        case -1:       Key = KeyEvent.KEYCODE_DPAD_UP;              break;
        case -2:       Key = KeyEvent.KEYCODE_DPAD_DOWN;            break;
        case -3:       Key = KeyEvent.KEYCODE_DPAD_LEFT;            break;
        case -4:       Key = KeyEvent.KEYCODE_DPAD_RIGHT;           break;
        case -5:       Key = KeyEvent.KEYCODE_ENTER;                break;
        case -8:	   Key = KeyEvent.KEYCODE_SOFT_RIGHT;  			break;
        case -6:	   Key = KeyEvent.KEYCODE_SOFT_LEFT;  			break;
        case -16:	   Key = KeyEvent.KEYCODE_DEL;  				break;
        case -10:	   Key = KeyEvent.KEYCODE_CALL;  				break;	
        case -19:	   Key = KeyEvent.KEYCODE_CAMERA;  				break;	
        case 42:	   Key = KeyEvent.KEYCODE_STAR;  				break;	
        case 35:	   Key = KeyEvent.KEYCODE_POUND;  				break;	
        default:  
        	break;
        }
        // The range checks run after the switch, but no switch case falls inside 48–57 or 100–125,
        // so they never override a case.
        if (keyCode>=48 && keyCode<=57){
        	Key = keyCode-48+KeyEvent.KEYCODE_0;	
        }   
        if (keyCode>=100 && keyCode<=125){
        	Key = keyCode-100+KeyEvent.KEYCODE_A;	
        }          
        return Key;
    }
    /**
     * Reverse mapping, and lossy: DPAD_CENTER and ENTER both give -5, while CLEAR, BACK and DEL
     * all give -16. So getAnKeyCode(-16) always returns DEL. Unlisted keys give 0.
     */
    public int getWipiKeyCode(int keyCode) {
        int Key = 0;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:            Key = -1;      break;
            case KeyEvent.KEYCODE_DPAD_DOWN:          Key = -2;      break;
            case KeyEvent.KEYCODE_DPAD_LEFT:          Key = -3;      break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:         Key = -4;      break;
            case KeyEvent.KEYCODE_DPAD_CENTER:        Key = -5;      break;
            case KeyEvent.KEYCODE_SOFT_RIGHT:       Key = -8;      break;
            case KeyEvent.KEYCODE_SOFT_LEFT:        Key = -6;      break;
            case KeyEvent.KEYCODE_CLEAR:      		Key = -16;      break;
            case KeyEvent.KEYCODE_ENTER:      		Key = -5;      break;
            case KeyEvent.KEYCODE_VOLUME_UP:      	if (isAppHandleSIDEKey) Key = -13;      break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:      	if (isAppHandleSIDEKey) Key = -14;      break;
            case KeyEvent.KEYCODE_STAR:      		Key = 42;      break;
            case KeyEvent.KEYCODE_BACK:      		Key = -16;      break;
            case KeyEvent.KEYCODE_CALL:      		Key = -10;      break;
            case KeyEvent.KEYCODE_CAMERA:      		Key = -19;      break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            		// Digits map to 48–57; for example, KEYCODE_7 gives 7 + 48 - 0 after
            		// subtracting KEYCODE_0 from the code, that is 55.
            		Key = keyCode+48-KeyEvent.KEYCODE_0;	
                break;
            case KeyEvent.KEYCODE_MENU:
            	// MENU passes through as its raw Android code, unlike every other mapped key.
            	Key = keyCode;
                break;
            case KeyEvent.KEYCODE_POUND:      		Key = 35;      break;
            case KeyEvent.KEYCODE_DEL:      		Key = -16;      break;
            default:  break;
        }
        // Letters map to 100–125; for example, KEYCODE_C gives 102.
        if (keyCode>=KeyEvent.KEYCODE_A && keyCode<=KeyEvent.KEYCODE_Z){
        	Key = keyCode+100-KeyEvent.KEYCODE_A;	
        }
        return Key;
    }	
    /**
     * Returns 1 for down, 2 for up, 3 for multiple, and -1 for any other action.
     */
    protected int getWipiKeyEvent(int eventCode) {
        int Event = -1;
        switch(eventCode) {
            case KeyEvent.ACTION_DOWN:      Event = 1;      break;
            case KeyEvent.ACTION_UP:        Event = 2;      break;
            case KeyEvent.ACTION_MULTIPLE:  Event = 3;      break;
        }
        return Event;
    }   
    
    public void onConfigurationChanged(Configuration newConfig){
    	BeyondBridge.setSystemProperty0("HD_KEYPAD_HIDDEN", Integer.toString(newConfig.hardKeyboardHidden) );
    	super.onConfigurationChanged(newConfig);
    }
    public static View getInputBox()
    {
    	return jf;
    }
	/**
	 * Returns true when there is nothing to do (already registered on enable, nothing to remove on
	 * disable). Returns false after it registers or unregisters. isClet reaches the Sensor only
	 * when one is created, so enabling again with a different flag keeps the old listener.
	 */
	boolean enableSensor(boolean enable, boolean isClet) {
		if (enable) {
			if (mSensor!=null) return true;
			mSensor = new Sensor(isClet);
			mSensorManager.registerListener(mSensor, SensorManager.SENSOR_ACCELEROMETER,
					SensorManager.SENSOR_DELAY_GAME);
		} else {
			if (mSensor==null) return true;
        	mSensorManager.unregisterListener(mSensor);
			mSensor = null;
		}
		return false;
	}
	
	
	
	public static Handler getHandler2() {
		return handler;
	}
	/**
	 * Casts the static context to this class. Posts command 0, subcommand 1 (free) only if a web
	 * view exists when called; the removal itself runs later on the main thread.
	 */
	public static void onHideSUI() {
		BeyondActivity acti = (BeyondActivity)context;
    	if ( acti.mViewWeb != null ) {
	    	Message msg = new Message();
	    	MessageInfo msgInfo = new MessageInfo();
	    	msgInfo.command = 0;
	    	msgInfo.subCommand= 1;
	    	msg.what = MESSAGE;
	    	msg.obj = msgInfo;
	    	getHandler2().sendMessage( msg ); 
    	}
	}
    /**
     * Subcommand 0 creates a hidden web view loading msg.stringValue, and 1 removes it and clears
     * the field. Subcommands 2 and 3 show and hide it and expect one created earlier.
     */
    private void onMsgWebView( MessageInfo msg ) {
    	switch ( msg.subCommand ) {
    	case 0: // create
    		mViewWeb = new WebView( context );
    		mViewWeb.loadUrl( msg.stringValue );
    		mViewWeb.setVisibility(View.INVISIBLE);
    		// AbsoluteLayout.LayoutParams takes width, height, x, y. For example, rc
    		// (10,20,110,70) places a 100x50 view at (10,20).
    		vg.addView(mViewWeb, new AbsoluteLayout.LayoutParams(msg.rc.width(), msg.rc.height(), msg.rc.left, msg.rc.top));
    		break;
    	case 1: // free
    		if ( mViewWeb != null ) {
	    		vg.removeView(mViewWeb);
	    		mViewWeb = null;
	    	}
    		break;
    	case 2: // show
    		mViewWeb.setVisibility(View.VISIBLE);
    		break;
    	case 3: // hide
    		mViewWeb.setVisibility(View.INVISIBLE);
    		break;
    	}
    }
}

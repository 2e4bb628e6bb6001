/*
 * Hosts an app run by an AppThread and forwards Android key, touch, lifecycle and outside
 * callbacks to it. The one-argument onCreate builds appTh at once and runs subCreate. The
 * sound-pool variant stores the resource list and posts APP_START; appStart then builds appTh with
 * that list and runs subCreate. subCreate adds the AppFrameBuffer surface view, sets the canvas
 * size and starts the thread, and the view's surfaceCreated later hands appTh the holder and a
 * canvas. appTh, view and jview are static, so the static entry points reach the running thread,
 * and most of them do nothing while appTh is null.
 */
package com.telteza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.Hashtable;
import java.util.Map;

/**
 * WrongCall is suppressed because drawsui calls onDraw directly.
 */
@SuppressLint("WrongCall")
public class CletActivity extends BeyondActivity
{
	// Registry key
	/** 시스템에서 생기는 이벤트를 App에게 전달하기 위한 key */
	public final static int MH_EXIT_EVENT = 1;
	/**
	 * Key press and release codes that onKeyDown, onKeyUp and sendWipiKeyEvent pass to
	 * BhandleKeyEvent.
	 */
	public final static int MH_KEY_PRESSEVENT = 2;
	public final static int MH_KEY_RELEASEEVENT = 3;
	public final static int MH_KEY_REPEATEVENT = 4;
	public final static int MH_TIMER_EVENT = 5;
	

	final public static int MH_SMS_EVENT = 6;
	final public static int MH_CALL_EVENT = 7;
	final public static int MH_ANN_EVENT = 8;
	final public static int MH_NETWORK_EVENT = 9;
	final public static int MH_SERIAL_EVENT = 10;
	final public static int MH_MEDIA_EVENT = 11;

	final public static int MH_SUSPEND_EVENT = 12;
	final public static int MH_RESUME_EVENT = 13;
	final public static int MH_RESTART_EVENT = 14;

	/**
	 * getWipiTouchEvent maps ACTION_DOWN, ACTION_MOVE and ACTION_UP onto the press, drag and
	 * release codes.
	 */
	final public static int MH_POINT_PRESSEVENT = 15;
	final public static int MH_POINT_RELEASEEVENT = 16;
	final public static int MH_POINT_DRAGEVENT = 17;
	final public static int MH_POINTER_DBLCLK_EVENT = 18;
	final public static int MH_POINTER_REPEAT_EVENT = 19;
	final public static int MH_MOTION_EVENT = 20;
	/**
	 * Event type that handleSendUserEvent2 passes to BhandleUserEvent.
	 */
	final public static int MH_USER_EVENT = 30;

	/* ETC event (100 단위): Http 통신 결과 */
	final public static int MH_ETC_HTTP_SUCCESS = 100;
	final public static int MH_ETC_HTTP_FAIL = 101;

	public static String resHttpString = null;
	public static byte resHttpBytes[] = null;

	/**
	 * Set only in surfaceCreated, and drawsui draws onto it.
	 */
	private Canvas mCanvas = null;
	private SurfaceHolder mHolder = null;
	private boolean fullScreen = true;
	
	
	/**
	 * setConfig overwrites both flags.
	 */
	public static boolean USE_PRELOAD_SOUND = true;
	public static boolean USE_MPROTECT = false;

	/**
	 * Null until onCreate or appStart builds it, which is why the static forwarders check it
	 * first.
	 */
	public static AppThread appTh = null;
	/**
	 * Set in subCreate to an AppFrameBuffer; the sui methods and onTouchEvent use it without a
	 * null check.
	 */
	public static CletView  view = null;
	/**
	 * Only set when the screen config supplies a player rectangle.
	 */
	public static Point gameDisplaySize = null;
	public static Rect playerRect = null;
	
	
	/**
	 * Set by the sound-pool onCreate variants; appStart picks the AppThread constructor by whether
	 * this is null.
	 */
	private static String[]	soundPoolRes = null;
	private static int soundPoolMax = 0;
	/**
	 * Rebuilt on each surfaceCreated with the current main ratios.
	 */
	public static JNiView jview=null;

	public void showWeb(String url)
	{
		// AppThread.showWeb is static, but it is only called once appTh exists.
		if(appTh!=null) {
			AppThread.showWeb(url);
		}
	}

	
	/**
	 * Needs appTh to exist and vg to have its size, because both are read here. With no player
	 * rectangle the view fills the display and the canvas has the display size at offset 0.
	 * Otherwise the view takes the player rectangle, and the canvas takes the game size, placed at
	 * the player rectangle. appTh.start comes last so the thread starts with its context and
	 * canvas size already set.
	 */
	private void subCreate()
	{
		scrConfig = new com.telteza.screen.ScreenConfig();
		scrConfig.initConfig(this,new Point(vg.getWidth(),vg.getHeight()), true);

		this.setRequestedOrientation(scrConfig.getScreenMode());
		view = new AppFrameBuffer(this);
	
		playerRect = scrConfig.getPlayerRect();
		if(playerRect==null ) {
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			vg.addView(view,new AbsoluteLayout.LayoutParams(display.getWidth(),display.getHeight(),0,0));
			appTh.setCanvasSize(display.getWidth(),display.getHeight(),0,0,display.getWidth(),display.getHeight());

			Log.i("LCD_SIZE","width"+display.getWidth()+":height"+display.getHeight());

		} else {	

			Rect gameDisplayRect = scrConfig.getGameDisplayRect();
			
			if(gameDisplayRect==null) {
				gameDisplaySize = new Point(playerRect.width(),playerRect.height());
			} else {
				gameDisplaySize = new Point(gameDisplayRect.width(),gameDisplayRect.height());
				// Example: a 320x480 game rectangle in a 640x960 player gives the view a scale of
				// 0.5, 0.5 and main ratios of 2.0, 2.0. Touches are scaled down by the first pair,
				// and jview is scaled by the second.
				view.setScaleRatio(1.0f*gameDisplayRect.width() /playerRect.width(),1.0f*gameDisplayRect.height()/playerRect.height());
				main_ratioX = 1.0f*playerRect.width() /gameDisplayRect.width();
				main_ratioY = 1.0f*playerRect.height()/gameDisplayRect.height();
			}
			
			vg.addView(view,new AbsoluteLayout.LayoutParams(playerRect.width(),playerRect.height(),playerRect.left,playerRect.top));
			scrConfig.makeScreen(vg,view,-1);
			appTh.setCanvasSize(gameDisplaySize.x, gameDisplaySize.y, playerRect.left, playerRect.top, playerRect.width(), playerRect.height());
		
		}
	
		// The context is given before start so that the thread has it from its first step.
		appTh.setContext(this);
		appTh.start();
	}
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState)
	{
		instance = this;
		super.onCreate(savedInstanceState);
		
		context = this;
		// appTh must exist before subCreate, which configures and starts it.
		appTh = new AppThread( this );

		subCreate();
	}

	
	/**
	 * No AppThread is built here; appTh stays null until the APP_START message leads to appStart.
	 */
	public void onCreate(Bundle savedInstanceState,String[] soundPool)
	{
		instance = this;
		super.onCreate(savedInstanceState);
		
		context = this;
		soundPoolRes = soundPool;
		onSoundPoolLoad();
	}
	/**
	 * Stores the sound list and runs startCheck only; it neither builds appTh nor posts APP_START.
	 */
	public void onCreate(Bundle savedInstanceState,String[] soundPool,String adContentId)
	{
		instance = this;
		super.onCreate(savedInstanceState);

		context = this;
		soundPoolRes = soundPool;

		startCheck(adContentId);
	}

	public void startCheck(String adContentId)
	{
		try
		{
			// The class is loaded by name and cast to ScreenConfig. A missing class, a failed
			// instantiation or a bad cast is printed and swallowed, so the activity keeps running.
			Class<?>  justclass = Class.forName("com.skt.ScreenConfig");
			com.telteza.screen.ScreenConfig scrconfig = (com.telteza.screen.ScreenConfig)justclass.newInstance();
			scrconfig.runCheck(adContentId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void onSoundPoolLoad()
	{
		Message msg = new Message();
		
		// Posts APP_START through the handler instead of starting inline.
		msg.what = APP_START;
		getHandler2().sendMessage(msg);
		
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode,Intent intent)
	{ 
		Log.v("Key","onActivityResult 4");
		super.onActivityResult(requestCode, resultCode, intent); 
	} 

	
	
	@Override
	public void appStart()
	{
		// Uses the sound-pool constructor only when a resource list was stored by an onCreate
		// variant.
		if(soundPoolRes!=null)
			appTh = new AppThread(this,soundPoolRes);
		else
			appTh = new AppThread( this );
		
		subCreate();
	}
	

	public void finish()
	{
		super.finish();
		// Network and platform shutdown run after super.finish, and only if the thread was ever
		// built.
		if (appTh != null) {
			appTh.netClose();
			appTh.pltFinish();
		}
	}

	public void destroyProcess()
	{
		// Ends the whole process, not just this activity; onDestroy calls it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
	/***************************************************************
	 *
	 * KEY event
	 *  
	 */

	/** Handle key EVENT AND make WIPI Key event */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean returnVal = true;

		if (isAppHandleSIDEKey)
		{
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				System.out.println("getWipiKeyCode"+" = "+"KeyEvent.KEYCODE_VOLUME_DOWN");
				AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

				int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Volume down works in percent steps. Example: with maximum 15 and current 9,
				// 9*100/15 = 60 percent, and 15*(60-10)/100 = 7 becomes the new level.
				int currentVolume2 = ((currentVolume * 100) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

				int newVolume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (currentVolume2 - 10)) / 100;

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI);
				return true;

			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
				// Volume up, same scheme. Example: with maximum 15 and current 9, 60 percent plus
				// 10 gives 15*70/100 = 10.
				int currentVolume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100)/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int newVolume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (currentVolume + 10)) / 100;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI);
				return true;
			}
		}
			
		// When the app does not take the back key, it is always consumed. showExit returns false
		// here, so the exit dialog opens unless a subclass overrides showExit to return true.
		if (!isAppHandleReturnKey && keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			if( showExit() == false )
				showExitDlg();
			
			returnVal = true;
		
		} else {
			// A mapped code of 0 means no app key, and the event falls through to the platform, as
			// it does before appStart has made appTh.
			int wipikey = getWipiKeyCode(keyCode);
			if (wipikey != 0 && appTh != null && appTh.BhandleKeyEvent(MH_KEY_PRESSEVENT, wipikey))
			{
				returnVal = true;
			} else
			{
				returnVal = super.onKeyDown(keyCode, event);
			}
		}

		return returnVal; 
	}
	/**
	 * Hook for subclasses: returning true skips the built-in exit dialog.
	 */
	protected boolean showExit()
	{ 
		return false;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Key-ups go to the app only when isAppHandleReturnKey is set. Otherwise true is returned
		// and super is not called, so the key-up is consumed.
		boolean returnVal = true;
		if (isAppHandleReturnKey)
		{
			int wipikey = getWipiKeyCode(keyCode);
			if (wipikey != 0 && appTh != null && appTh.BhandleKeyEvent(MH_KEY_RELEASEEVENT, wipikey))
			{
				returnVal = true;
			} else
			{
				returnVal = super.onKeyUp(keyCode, event);
			}
		}
		return returnVal;
	}

	/***************************************************************
	 * 
	 * TOUCH Event
	 * 
	 */

	/** Handle Touch EVENT AND make WIPI touch event */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Before appStart there is neither appTh nor view, and the platform takes the touch.
		if (appTh == null) return super.onTouchEvent(event);
		boolean returnVal = true;
		int type = event.getAction();
		int x = (int)event.getX();
		int y = (int)event.getY();
		// Touch points are scaled into game coordinates. Example: with x_ratio 0.5, x = 640
		// becomes 320. Every event is reported as pointer 0.
		if(view.x_ratio!=1.0f) x = (int)(x*view.x_ratio);
		if(view.y_ratio!=1.0f) y = (int)(y*view.y_ratio);

		if (type == MotionEvent.ACTION_DOWN) {
			appTh.BhandleTouchPress(x, y, 0);
		} else if (type == MotionEvent.ACTION_UP) {
			appTh.BhandleTouchRelease(x, y, 0);
		} else if (type == MotionEvent.ACTION_MOVE) {
			appTh.BhandleTouchDrag(x, y, 0);
		} else {
			returnVal = super.onTouchEvent(event);
		}
		return returnVal;
	}
	
	boolean bThreadStart = false;
	
	/**
	 * The surface view the app draws on; it registers itself as its own holder callback in the
	 * constructor.
	 */
	private class AppFrameBuffer extends CletView implements SurfaceHolder.Callback
	{

		boolean IS_DBTOUCH = false;

		AppFrameBuffer(Context context)
		{
			super(context);
			Log.d("CODE", "AppFrameBuffer");
			// Writes the activity's mHolder field, which surfaceCreated replaces with the holder
			// it is given.
			mHolder = getHolder();
			mHolder.addCallback( this );
		
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
		{

		}

		public void surfaceCreated(SurfaceHolder holder)
		{
			
			mHolder = holder;
			// The canvas is locked, handed to appTh with the holder, initialised and then posted.
			// If lockCanvas returns null, appTh is not given the surface.
			mCanvas = mHolder.lockCanvas( );

			jview = new JNiView(getContext());
			jview.setScaleRatio(main_ratioX, main_ratioY);
			
			Log.d( "CODE", "surfaceCreated" );
			if (mCanvas != null)
			{
				appTh.setHolder(mHolder);
				appTh.setCanvas(mCanvas);
				appTh.initCanvas(mCanvas);
			
				mHolder.unlockCanvasAndPost( mCanvas );
				
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder)
		{
			
		}

		int pid = 1;
		int pcount = 0;

		/**
		 * Logs a line such as "event ACTION_MOVE[#0(pid 0)=120,45;#1(pid 1)=300,80]". POINTER_DOWN
		 * and POINTER_UP also show the acting pointer taken from the action bits.
		 */
		private void dumpEvent(MotionEvent event) {
			String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL",
					"OUTSIDE" , "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" ,
					"9?" };
			 
			StringBuilder sb = new StringBuilder();
			int action = event.getAction();
			int actionCode = action & MotionEvent.ACTION_MASK;
			sb.append("event ACTION_" ).append(names[actionCode]);
			
			if ( actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP ) {
				sb.append("(pid " ).append( action >> MotionEvent.ACTION_POINTER_ID_SHIFT );
			}
			sb.append("[" );
			for ( int i = 0 ; i < event.getPointerCount() ; i++ ) {
				sb.append("#" ).append(i);
				sb.append("(pid " ).append(event.getPointerId(i));
				sb.append(")=" ).append((int)event.getX(i));
				sb.append("," ).append((int)event.getY(i));
				if ( i + 1 < event.getPointerCount() ) {
					sb.append(";" );
				}
			}
			sb.append("]" );
			Log.d("TOUCH" , sb.toString());
		}

		/**
		 * The two-pointer path, used when IS_DBTOUCH is set. With more than two pointers the event
		 * goes to super. Otherwise the loop starts at the index encoded in the action: for a
		 * second finger's POINTER_DOWN that is 1, so only pointer 1 is reported, while for MOVE it
		 * is 0 and both pointers are reported. The loop index is passed as the pointer number, and
		 * the method always returns true.
		 */
		public boolean onTouchDbEvent(MotionEvent event) {
			dumpEvent(event);

			int count = event.getPointerCount();
			if(event.getPointerCount()>2) {
				super.onTouchEvent(event);
			} else {
				int action  = event.getAction();
				int actionCode = action & MotionEvent.ACTION_MASK;
				int s = 0;
				if ( (action >> MotionEvent.ACTION_POINTER_ID_SHIFT) > 0 ) {
					s = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				}

				for(int i = s;	i < count; ++i ) {
					// The pointer id is used as the index for getX and getY.
					int x = (int)event.getX(event.getPointerId(i));
					int y = (int)event.getY(event.getPointerId(i));
					if(x_ratio!=1.0f) x = (int)(x*x_ratio);
					if(y_ratio!=1.0f) y = (int)(y*y_ratio);
					
					switch (actionCode)
					{
						case MotionEvent.ACTION_POINTER_DOWN:
							appTh.BhandleTouchPress(x, y,i );
							break;
						case MotionEvent.ACTION_DOWN :
							appTh.BhandleTouchPress(x,y, i );
							break;
						case MotionEvent.ACTION_MOVE :
							appTh.BhandleTouchDrag(x, y, i);
							break;
						case MotionEvent.ACTION_POINTER_UP:
							appTh.BhandleTouchRelease(x, y, i);
							break;
						case MotionEvent.ACTION_UP :
							appTh.BhandleTouchRelease(x, y, i);
							break;
						default :
							break;
					}
				}
			}

			return true;
		}
		
		

		
		/** Handle Touch EVENT AND make WIPI touch event */
		
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{

			boolean returnVal = true;

			// SUI 터치 처리
			if (suiMgr.onTouchEvent(event, this) == false) {

				if (IS_DBTOUCH == true) {
					return onTouchDbEvent(event);
				} else {
					if(event.getPointerCount()>2) {
						super.onTouchEvent(event);
					} else {
						int action  = event.getAction();
						int actionCode = action & MotionEvent.ACTION_MASK;
						// The pointer index comes from the action bits. It is 0 for DOWN, MOVE and
						// UP, so those report the first pointer as slot 0.
						int s = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;

						int x = (int)event.getX(s);
						int y = (int)event.getY(s);
						if(x_ratio!=1.0f) x = (int)(x*x_ratio);
						if(y_ratio!=1.0f) y = (int)(y*y_ratio);
						
						switch (actionCode)
						{
							case MotionEvent.ACTION_POINTER_DOWN:
								appTh.BhandleTouchPress(x, y,s );
								break;
							case MotionEvent.ACTION_DOWN :
								appTh.BhandleTouchPress(x,y, s );
								break;
							case MotionEvent.ACTION_MOVE :
								appTh.BhandleTouchDrag(x, y, s);
								break;
							case MotionEvent.ACTION_POINTER_UP:
								appTh.BhandleTouchRelease(x, y, s);
								break;
							case MotionEvent.ACTION_UP :
								appTh.BhandleTouchRelease(x, y, s);
								break;
							default:
								// Actions other than the five handled ones go to the view's own
								// handling and give its result.
								returnVal = super.onTouchEvent(event);
								break;
						}
					}
					
				}
			}

			return returnVal;
		}

		/**
		 * Returns -1 for any action other than DOWN, MOVE and UP.
		 */
		private int getWipiTouchEvent(int a_evt)
		{
			int touch_event = -1;

			switch (a_evt)
			{
			 
				case MotionEvent.ACTION_DOWN:
					touch_event = MH_POINT_PRESSEVENT;
					break;
				case MotionEvent.ACTION_MOVE:
					touch_event = MH_POINT_DRAGEVENT;
					break;
				case MotionEvent.ACTION_UP:
					touch_event = MH_POINT_RELEASEEVENT;
					break;
			}

			return touch_event;
		}

	
	}	

	protected void onAppPause() {
		// Pauses the app thread if it exists.
		if (appTh != null) appTh.pltPause();
	}
	
	/**
	 * The first onAppResume is ignored, so pltResume only follows a later pause.
	 */
	private boolean firstResume = true;
	protected void onAppResume() {
		if ( firstResume ) {
			firstResume = false;
		} else {
			if (appTh != null) appTh.pltResume();
		}
		
	}
	
	protected void onRestart()
	{
		super.onRestart();

	}
	
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public void onDestroy()
	{

		Log.i("CODE", "onDestroy ============================");

		super.onDestroy();
		// The process is killed after super.onDestroy finishes.
		destroyProcess();
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		return super.onTrackballEvent(event);
	}

	/**
	 * State 1 sends a press and state 2 a release; any other state, or a null appTh, sends
	 * nothing.
	 */
	public static void sendWipiKeyEvent(int state, int key)
	{
		if(appTh==null) return;
		int event = -1;
		if (state == 1)
		{
			event = MH_KEY_PRESSEVENT;
		} else if (state == 2)
		{
			event = MH_KEY_RELEASEEVENT;
		}else
		{
			return;
		}

		appTh.BhandleKeyEvent(event, key);
	}

	public static void sendMotionEvent(int x,int y,int z)
	{
		if(appTh==null) return;
		// Passes the three values through to the app thread unchanged.
		appTh.BhandleMotionEvent(x,y,z);
	}

	public void suiinit() {
		
	}
	public void suishow(String name) {
		view.suishow(name);
	}
	public void suihide(String name) {
		view.suihide(name);
	}
	public void suihideall() {
		view.suihideall();
	}
	/**
	 * jview, when present, is drawn before the main view onto the stored canvas.
	 */
	public void drawsui() {
		if(jview!=null)
		{
			jview.onDraw(mCanvas);
		}
		view.onDraw(mCanvas);
	}

	public String suiGetValue(int componentType, String name) {
		return view.suiGetValue(componentType, name);
	}

	public void suiSetValue(int componentType, String name, String value) {
		view.suiSetValue(componentType, name, value);
	}
	
	
	private void showExitDlg()
	{
		// The app is paused before the dialog opens. Any button other than the positive one must
		// resume it, while the positive one finishes the activity.
		appTh.pltPause();
		// A locale starting with "ko" selects the Korean text; any other locale gets the English
		// text.
		if(BeyondBridge.getSystemProperty0("locale").startsWith("ko"))
			
			scrConfig.showDlg( "종료", "종료하시겠습니까 ?", 1 , 
				new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which){
					if(dialog!=null) dialog.dismiss();
					if(which==DialogInterface.BUTTON_POSITIVE) 
						finish();
					else appTh.pltResume();
                 }
				 }
			);
		else
			
			scrConfig.showDlg( "Exit", "Are you sure to Exit?", 1 , 
				new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which){
					if(dialog!=null) dialog.dismiss();
					if(which==DialogInterface.BUTTON_POSITIVE) 
						finish();
					else appTh.pltResume();
                 }
				 }
			);			
	
	}
	
	public static String userData;
	/**
	 * Goes through the key path: event_code is passed as the event type and event_type as the key.
	 * userData is replaced only when data is non-null.
	 */
	public static void handleSendUserEvent(int event_code, int event_type, String data)
	{
		if(appTh!=null) {
			Log.d("TEST","MH_USER_EVENT:"+event_code);
			if ( data != null )	userData = data;			
			appTh.BhandleKeyEvent(event_code, event_type);
		}
	}
	
	/**
	 * Unlike handleSendUserEvent, this always overwrites userData, even with null, and sends
	 * MH_USER_EVENT with both codes.
	 */
	public static void handleSendUserEvent2(int event_code, int event_type, String data)
	{
		if(appTh!=null) {
			Log.d("TEST","MH_USER_EVENT:"+event_code+","+event_type+"," + data);
			userData = data;
			appTh.BhandleUserEvent(MH_USER_EVENT,event_code,event_type);
		}
	}
	
	/**
	 * Logged even when appTh is null, but forwarded only when appTh exists.
	 */
	public static void handleSendBuyEvent(int state, int orderID)
	{
		Log.d("DEBUG_INAPP","response handleSendBuyEvent("+state+","+orderID+")");
		if(appTh!=null) {
			appTh.BhandleBuyEvent(state, orderID);
			}
	}
	
	public static void handleNetEvent(int event_code, int event_type)
	{
		if(appTh!=null) {
			appTh.BhandleNetEvent(event_code, event_type);
		}
	}
	
	public void netSocketConnect(Object object){
		if(appTh!=null) {
			appTh.MyScoket_connection(object);
		}
	}
	
	public static void setUserDatas(int index,String value) {
	
	}
	
	public static Map<String,String> userDataMap = new Hashtable<String,String>(1);
	
	/**
	 * Always returns null.
	 */
	public static String getCString(int id)
	{
		return null;
	}
	
	public static void DrawBitmap(Bitmap image, long sprite)
	{
		if(appTh!=null) appTh.grpDrawBitmap(image, sprite);
	}
	
	///////IN APP
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void sendMessage(Message msg)
	{
		Log.i("INAPP", "sendMessage("+msg.what+")");
		getHandler2().sendMessage(msg);
	
	}
	
	boolean NotBuyEvent = false;
	public void setNotBuyEvent(boolean NotBuy)
	{
		NotBuyEvent=NotBuy;
	}
	
	/**
	 * Buy results are dropped while setNotBuyEvent(true) is in effect.
	 */
	public void setBuyEvent(int state, int orderID)
	{
		if(NotBuyEvent==false){
			handleSendBuyEvent(state, orderID);
		}
	}	
	
	
	private static String iabOrderID = "";
	
	/**
	 * Reads the order id through the static context. A null id, or no context at all, gives "", so
	 * callers never get null.
	 */
	public static String getOrderID0()
	{
		 
		CletActivity context1 = (CletActivity)context;
		
		if(context1!=null)
		{
			iabOrderID = context1.getOrderID();
			if(iabOrderID==null) 
			{
				Log.v("CODE","getOrderID0 1"+iabOrderID);
				iabOrderID="";
			}
			else 
			{
				Log.v("CODE","getOrderID0 2"+iabOrderID);
			}
		}
		else 
		{
			iabOrderID="";
			Log.v("CODE","getOrderID0 3 null");
		}
	
		return iabOrderID;
	}
	
	/**
	 * Does nothing until the static context is set; once it is set, the encoding goes to appTh.
	 */
	public static void setTextEncodeing(String encode)
	{
		CletActivity context1 = (CletActivity)context;
		
		if(context1!=null)
		{
			appTh.setFontEncoding(encode);
		}
	}
	

	/**
	 * Overwrites both static feature flags.
	 */
	public static void setConfig(boolean useMProtect,boolean usePreloadSound)
	{
		USE_MPROTECT 		= useMProtect;	
		USE_PRELOAD_SOUND 	= usePreloadSound;
	}
	
 
}

/*
 * Connects a native engine to Android services: the surface canvas, bitmap decoding, sound and
 * media playback, volume, vibration, on-screen UI, sockets, HTTP and font rendering. The
 * constructor loads the native libraries, setContext must come before start, and run hands the
 * app's files and cache directories to pltStart. Sounds go from a resource name to a SoundPool id
 * in soundPoolMap, and from that id to the last stream id in soundStreams. Sockets sit in socketMg
 * under their hashCode, which callers use as a descriptor. HTTP runs on a worker thread, stores
 * its result in CletActivity statics and reports back through BeyondActivity's handler.
 */
package com.telteza;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;

import com.telteza.contact.AddressList;
import com.telteza.util.MessageInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

class AppThread extends Thread {

	/**
	 * Static, so every instance shares it: the exit dialog now showing, replaced by each
	 * knlshowExitDlg call and cleared by that dialog's click listener.
	 */
	private static DialogInfo m_dlgInfo = null;

	/**
	 * Must be set through setHolder before lockCanvas, which dereferences it.
	 */
	private SurfaceHolder mHolder = null;
	/**
	 * Null after lockCanvas when the surface could not be locked; unlockCanvas then posts nothing.
	 */
	private Canvas mCanvas = null;
	private Context context = null;
	/**
	 * Static and shared by all instances, so font color and size set through any instance apply
	 * everywhere; its rendered output is read back from the static MakeFont.ByteArrayBuffer.
	 */
	private static MakeFont mfont = new MakeFont();
	
	 private CletActivity host = null; 
	 
	 SoundPool soundPool,soundPoolBgm;
	 /**
	  * Maps a resource name such as "snd/5.ogg" to the id SoundPool.load returned for it; it stays
	  * null when no names were given, and then every sound lookup returns false or -1.
	  */
	 private HashMap<String, Integer> soundPoolMap;
	 /** The stream id that SoundPool.play last returned for each sound id, which stop takes. */
	 private SparseIntArray soundStreams = new SparseIntArray();
	 
	 /**
	  * The bitmap from the latest bitmapDecoder call; the next call recycles it, so a caller must
	  * not use an earlier result after decoding again.
	  */
	 Bitmap decodeImg = null;
	 /** Statics **/
	 public static int playSoundid = -1;
	 public static boolean isConnected = false;

	 /**
	  * The MProtect library is loaded first and only when CletActivity.USE_MPROTECT is set, then
	  * Launcher, so the native methods declared here can be bound once an instance exists.
	  */
	 public AppThread(CletActivity host)
	 {
	        this.host = host;

	        if (CletActivity.USE_MPROTECT)
	        {
	            System.loadLibrary("MProtect");
	        }

	        System.loadLibrary("Launcher");
	    }

	    /**
	     * The pool gets one stream per name, and the map is made here, so setSoundPool finds both
	     * already in place and only preloads; with null names neither exists and sound lookups
	     * fail.
	     */
	    public AppThread(CletActivity host, String[] resNames)
	    {
	        this(host);
	        if (resNames != null)
	        {
	            soundPool = new SoundPool(resNames.length, AudioManager.STREAM_MUSIC, 0);
	            soundPoolMap = new HashMap<String, Integer>();
	            setSoundPool(resNames);

	        }
	    }

	    /**
	     * Creates the pool and map only if they are missing, so a later call keeps the earlier
	     * pool and its stream limit. Without USE_PRELOAD_SOUND nothing loads here, and each sound
	     * is loaded on its first lookup through dynamicSoundPool.
	     */
	    public void setSoundPool(String[] resNames)
	    {
	        if (resNames != null)
	        {
	            try
	            {
	                if (soundPool == null)
	                    soundPool = new SoundPool(resNames.length, AudioManager.STREAM_MUSIC, 0);
	            }
	            catch (Exception e1)
	            {
	                e1.printStackTrace();
	                Log.i("CODE", "11soundPool error");
	            }
	            if (soundPoolMap == null)
	                soundPoolMap = new HashMap<String, Integer>();

	            /** preload를 설정시. */
	            try
	            {
	                if (CletActivity.USE_PRELOAD_SOUND)
	                {
	                    loadSoundPool(resNames);
	                }
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	                Log.e("CODE", "setSoundPool error");
	            }
	        }
	    }

	public void setHolder(SurfaceHolder mHolder) {
		this.mHolder = mHolder;
	}

	public void setCanvas(Canvas canvas) {
		mCanvas = canvas;
	}
	/**
	 * Passes the app and placement rectangle straight to the native setCanvas.
	 */
	public void setCanvasSize(int appW, int appH, int plX, int plY, int plW, int plH) {
		setCanvas(appW, appH, plX, plY, plW, plH);
	}
	
	/**
	 * Needs setHolder first; SurfaceHolder.lockCanvas returns null while the surface is not ready.
	 */
	public void lockCanvas() {
		mCanvas = mHolder.lockCanvas();
	}
	
	/**
	 * host.drawsui runs on every call, even when no canvas was locked, and before the post, so its
	 * drawing lands in the frame being posted.
	 */
	public void unlockCanvas() {
		
		// 무조건 여기서 호출.
		host.drawsui();
		
		if(mCanvas != null) {
			
			mHolder.unlockCanvasAndPost(mCanvas);
		}
		
	}

	public native void setCanvas(int appW, int appH, int plX, int plY, int plW, int plH);
	public native void initCanvas(Canvas className);
	
	public void test(int a, int b) {
		Log.d("CODE",  "test !!!!" + a + "," + b);
	}
	
	/**
	 * Every colorModel, including 3, gives RGB_565, since the switch only sets the value already
	 * set.
	 */
	public Bitmap createBitmap(int width, int height, int colorModel) {
		Bitmap.Config config = Bitmap.Config.RGB_565;
		switch(colorModel) {
		case 3:
			config = Bitmap.Config.RGB_565;				
			break;
		}		
		Bitmap bm = Bitmap.createBitmap(width, height, config);
		return bm;
	}
	
	public void createViewBitmap(int width,int height,int lcdWidth,int lcdHeight){
		if(CletActivity.jview!= null){
			CletActivity.jview.createBitmap(width,height,lcdWidth,lcdHeight);
		}
	}
	
	/**
	 * Decodes into RGB_565 first. When the result reports a null config, the bytes are decoded
	 * again as ARGB_8888. A failed decode logs the length and returns null, after the previous
	 * bitmap has already been recycled.
	 */
	public Bitmap bitmapDecoder(byte[] btm, int offset, int length){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		if( decodeImg != null ) decodeImg.recycle();
		decodeImg = BitmapFactory.decodeByteArray(btm, offset, length, opts );
		if( decodeImg != null ){
			if(decodeImg.getConfig() == null){  // unknown color format: decode again as ARGB_8888
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				decodeImg = BitmapFactory.decodeByteArray(btm, offset, length, opts );
			}
		} else {
			Log.e("CODE", "decoder ERROR!! " + length);
		}
		return decodeImg;
	}
	
    public void getDecorderBitmap() {        	    	
    }
       
	
	public native void grpDrawBitmap(Bitmap bitmap, long gr);

	public native void grtSetBitmap(Bitmap bitmap, long gr);
	
	
	public native void pltStart(String rnuPath, String cachePath);
	public native void pltPause();
	public native void pltResume();
	public native void pltFinish();
	
	/**
	 * setContext must have run first, because the directories come from context. The thread's work
	 * is the native pltStart call, and run returns when that call does.
	 */
	public void run() {
		pltStart(context.getFilesDir().getAbsolutePath(), context.getCacheDir().getAbsolutePath());
	}
	
	//    0: 통신불가(3g,wifi둘다)
	//    1: wifi
	//   2: 3g
	public int getNetworkInfo() {
		// Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports NET_TYPE_WIFI.
		// A connecting network counts as up, and a missing ConnectivityManager gives
		// NET_TYPE_NONE.
		int netinfo = BeyondBridge.NET_TYPE_NONE;
		ConnectivityManager mng = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(mng != null) {
			NetworkInfo ninfo;
			boolean isWiFi = false;
			ninfo = mng.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(ninfo != null) {
				isWiFi = ninfo.isConnectedOrConnecting();
			}
			if(isWiFi) {
				netinfo = BeyondBridge.NET_TYPE_WIFI;
			} else {
				ninfo = mng.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if(ninfo != null && ninfo.isConnectedOrConnecting()) {
					netinfo = BeyondBridge.NET_TYPE_MOBILE;
				}
			}
		}
		return netinfo;		
	}
	
	/**
	 * Call before start, and before any method that reads context, such as run, getNetworkInfo,
	 * getAssetResZip or createMedia.
	 */
	public void setContext(Context appContext) {
		this.context = appContext;
	}
	
	/**
	 * The ext_res path is joined to "res.dat" with no separator added, so it must end with one:
	 * "/sdcard/game/" reads "/sdcard/game/res.dat".
	 */
	public  byte[] getResZip() {
		String extResPath = AppProperty.getString("ext_res");
		if (extResPath == null) {
			return getAssetResZip();
		}
		else {
			return getExtResZip(extResPath);
		}
	}

	/**
	 * The buffer is sized from available() and filled by one read call. An IOException, such as a
	 * missing res.dat asset, is rethrown unchecked.
	 */
	public byte[] getAssetResZip() {
		try {
			InputStream is = context.getAssets().open("res.dat");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return buffer;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Reads the file the same way as getAssetResZip, with one read into a buffer sized by
	 * available(); a missing file throws a RuntimeException wrapping the IOException.
	 */
	public byte[] getExtResZip(String resPath) {
		try {
			File myfile = new File(resPath + "res.dat");
			FileInputStream inbuf =  new FileInputStream(myfile);
			inbuf.getFD();	
			int	size = inbuf.available();
			byte[] buffer = new byte[size];
			inbuf.read(buffer);
			inbuf.close();
			return buffer;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	// Native Method
	public native String getCString(int item); // 리턴 받을 아이템
	public native void BhandleMotionEvent(int x, int y, int num);
	public native boolean BhandleKeyEvent(int keyID, int value); 	
	public native void BhandleUserEvent(int userEventCode, int param1, int param2);	
	public native void BhandleTouchDrag(int x, int y, int eidx); 
	public native void BhandleTouchPress(int x, int y, int eidx); 
	public native void BhandleTouchRelease(int x, int y, int eidx); 
	public native void BhandleMediaEvent(MediaPlayer mp, int mediaEvent);
	public native void BhandleNetEvent(int fd, int netEventcode);

	public native void BhandleBuyEvent(int event, int param1);
	
	//****************************************************************
	//
	//	  Media
	//
	//*****************************************************************
	public CMediaPlayer createMedia(int id) {
		// The player gets the cache directory and this thread, so it can work with files there and
		// reach this object.
		CMediaPlayer mp = new CMediaPlayer(context.getCacheDir(), id, this);
		return mp;
	}

	public void writeMedia(CMediaPlayer mp,  byte[] data, boolean isMem) {
		mp.writeData(data, isMem);
	}

	
	
	public void setresMedia(CMediaPlayer mp,   String resName, boolean bMem) {
		mp.setres(resName, bMem);
	}
	
	
	public void playMedia(CMediaPlayer mp) {
		mp.play();
	}
	
	public void stopMedia(CMediaPlayer mp) {
		mp.stop();
	}
	
	public void closeMedia(CMediaPlayer mp) {
		mp.close();
	}
	
	/**
	 * Reads CletActivity.context rather than the context field, so the volume and vibration calls
	 * don't depend on setContext.
	 */
	private static AudioManager getAudioManager() {
		AudioManager am = (AudioManager) CletActivity.context.getSystemService(Context.AUDIO_SERVICE);	
		return am;
	}

	/**
	 * Takes a percentage. When param0 is above 0 and MediaBridge.volum_onNoff is set, the stream
	 * keeps its current level. Otherwise the level is max*param0/100 with integer division: max 15
	 * and 50 gives 7, and 0 mutes.
	 */
	public void setVolumeMedia(int param0) {
		
		AudioManager am = getAudioManager();
		int streamType = AudioManager.STREAM_MUSIC;
		
		if (param0 > 0 && MediaBridge.volum_onNoff) {
			am.setStreamVolume(streamType, am.getStreamVolume(streamType), 0);
		} else {
			am.setStreamVolume(streamType, (am.getStreamMaxVolume(streamType)*param0 )/100, 0);
		}
	}

	/**
	 * Percentage with integer division, so setting 50 and reading back on a 15-step stream gives
	 * 7*100/15 = 46.
	 */
	public int getVolumeMedia() {
		AudioManager am = getAudioManager();
		int streamType = AudioManager.STREAM_MUSIC;
		return (am.getStreamVolume(streamType)*100) / am.getStreamMaxVolume(streamType);
	}

	/**
	 * Only "RING" is checked, and any other name returns 0. The ringer counts as muted unless its
	 * mode is normal and the ring stream volume is above zero, so normal mode at volume 0 returns
	 * 1.
	 */
	public int getMuteState(String param1) {
		AudioManager am = getAudioManager();
		int isMute = 0;
		
		if (param1.compareTo("RING") == 0) {
			
			int muteState = am.getRingerMode();
			isMute = 1;
			if (muteState == AudioManager.RINGER_MODE_NORMAL
					&& am.getStreamVolume(AudioManager.STREAM_RING) != 0) {
				isMute = 0;
			}
		}
		return isMute;
	}
	   /*   *******************************
	    진동 
	    * *******************************    */
	
	public void vibrator(int count, int duration) {
		try {
			Vibrator vib = (Vibrator) CletActivity.context.getSystemService(Context.VIBRATOR_SERVICE);
			if(count == 0 && duration == 0) vib.cancel();
			else vib.vibrate(duration);
			
		} catch (SecurityException e) {
			
		}
	}
	
	
	public void enableSensor(boolean enable) {
		host.enableSensor(enable, true); 
	}
	
	public void backlighton(int location, int mode, int timer) {		
		BacklightManager.on(location, mode, timer);
	}
	
	public void backlightoff() {
		BacklightManager.off();
	}

	public void backlightalwayson() {
		BacklightManager.alwaysOn();
	}	
	
	
	public void suiinit() {
	}
	
	public void suishow(String suiID) {
		 host.suishow(suiID); 
	}
	
	public void suihide(String suiID) {
		host.suihide(suiID); 
	}
	
	public void suihideall() {
		host.suihideall(); 
	}
	
	public String suiGetValue(int componentType, String suiID) {
		return host.suiGetValue(componentType, suiID); 
	}
	
	public void suiSetValue(int componentType, String suiID, String value) {
		host.suiSetValue(componentType, suiID, value); 
	}
	
	public String getInformation(String param1) {
		return BeyondBridge.getSystemProperty0(param1);
	}

	public boolean setInformation(String param1, String param2) {
		return BeyondBridge.setSystemProperty0(param1, param2);
	}
	
	public boolean setInformation(String param1, byte[] param2) {
		return BeyondBridge.setSystemProperty1(param1, param2);
	}
	
	
		/**
		 * An unknown name triggers dynamicSoundPool, which always returns false, so the first
		 * lookup of a name reports false even when it loads; the next lookup finds it in the map.
		 */
		public boolean getSoundMapKey(String filename) {
			if( soundPoolMap == null ) return false;
			boolean retVal = soundPoolMap.containsKey(filename);
			if( !retVal ){
				retVal = dynamicSoundPool(filename);
			}
			return retVal;
		}
		
		/**
		 * Returns -1 for a null map, a null name, a name not yet in the map, or any exception;
		 * otherwise it returns the stored SoundPool id.
		 */
		public int getSoundMapID(String filename){
			int retVal = -1;
			if( soundPoolMap == null ) return -1;
			if( filename == null ) return -1;
			try {
				if( getSoundMapKey(filename) ){
					retVal = soundPoolMap.get(filename).intValue();
					Log.v("SOUND", "getSoundMapID "+ filename + "("+retVal+")" );
				} 
				else{
					retVal = -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("ERROR", "getSoundMapID()" +filename );
				retVal = -1;
			}
			return retVal;
	    }
				
		/**
		 * Index 5 looks up "snd/5.ogg". If that sound is not yet loaded, the lookup starts the
		 * load and returns -1, so this call plays nothing and playSoundid becomes -1.
		 */
		public void playSoundMap0( int soundfileidx, boolean value) {	// 재생.
	    	Log.d("SOUND", "playSoundMap0:" + soundfileidx +","+ value  );
	    	int soundid = getSoundID(soundfileidx);
	    	playSoundid = soundid;
	        if (soundid != -1) playSoundMap(soundid, value);
	    }
		
		public void stopSoundMap1(){
			if( playSoundid != -1 )
			stopSoundMap(playSoundid);
		}
		
		/**
		 * Tries each extension in sformat in order and stops at the first name that resolves; only
		 * ".ogg" is listed.
		 */
		public int getSoundID(int soundfileidx) {
			String[] sformat = {".ogg"};
	        int soundid = -1;
	        for (int i = 0; i < sformat.length; i++) {
	        	soundid = getSoundMapID("snd/" + soundfileidx + sformat[i]);
	        	if (soundid != -1) {
	        		Log.d("SOUND", "getSoundID:snd/" + soundfileidx + sformat[i] );
	        		break;
	        	}
	        }
	        return soundid;
	    }

		/**
		 * playSoundid is reset even when the index resolves to no sound.
		 */
		public void stopSoundMap0(int soundfileidx)	// 멈춤.
	    {
			int soundid = getSoundID(soundfileidx);
			Log.d("SOUND", "StopSound:" + soundfileidx +","+ soundid );
	    	if(soundid != -1) 
	    		stopSoundMap(soundid);
	    	playSoundid = -1;
	    }
	    
	    /**
	     * Volume is the music stream's current level over its maximum, so level 10 of 15 plays at
	     * about 0.67 on both channels. With value true, loop -1 repeats until stopped; with false
	     * it plays once.
	     */
	    public void playSoundMap(int soundid, boolean value)		//오디오 재생
	    {
	        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        float maxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	        maxVolume = maxVolume /am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			if(soundPool != null)
			{	
				if(value)			//value가 true일때  Loop를 -1로 해서 play한다.  -1로하면 멈출때 까지  루핑구조이다.
				{
					// Each play overwrites the stream kept for this sound id, so only the latest
					// playback of a sound can be stopped through stopSoundMap.
					soundStreams.put(soundid, soundPool.play(soundid, maxVolume, maxVolume, 1, -1, 1.0f));
				}
				else{
					soundStreams.put(soundid, soundPool.play(soundid, maxVolume, maxVolume, 1, 0,  1.0f));
				}
			}

		}
	    
		public void stopSoundMap(int soundid)
		{	
			// SparseIntArray.get gives 0 for a sound id that was never played.
			if (soundPool != null) soundPool.stop(soundStreams.get(soundid));
		}

		/**
		 * Always returns false, even when the load succeeds. A loaded sound is seen only through
		 * soundPoolMap on later lookups. When ext_res is set, the sound is loaded from resPath +
		 * soundName and kept under soundName.
		 */
		public boolean dynamicSoundPool( String soundName ){
			try {
				int soundid = 0;
				String resPath = AppProperty.getString("ext_res");
				if( soundName == null ) return false;
				if (resPath != null) {
					soundid = soundPool.load(resPath + soundName, 1);
					if(soundid == 0){
							Log.e("CODE", "dynamicSoundPool:" + soundid + "," + soundName );
					}else{
							soundPoolMap.put(soundName, soundid);
					}
				}else{	//app의 assets에서 경로 찾기
						AssetFileDescriptor afd;
						try{
							// openFd needs the asset stored uncompressed, and a failure here
							// returns without adding the name, so the next lookup tries again.
							afd = CletActivity.context.getAssets().openFd(soundName); 
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("CODE", "dynamicSoundPool: afd null ERROR");
							return false;
						}
						try{
							try{
								soundid = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset() , afd.getLength(), 1);	
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("CODE", "dynamicSoundPool:soundid:" + e.getMessage());
								// Closes the descriptor when load throws, before returning.
								if (afd != null) afd.close();
								return false;
							}
							afd.close();
						} catch (Exception e) {
							e.printStackTrace();
							Log.v("CODE", "dynamicSoundPool:soundid:" + soundid + "," + soundName + e.toString());
						}
							// SoundPool.load returns 0 on failure; such a name is left out of the
							// map and is tried again on its next lookup.
							if(soundid == 0){
								Log.v("CODE", "dynamicSoundPool: ERROR:" + soundid + "," + soundName );
							}else{
								soundPoolMap.put(soundName, soundid);
							}

				}
			} catch( Exception e){
				Log.v("CODE", "last :" + e.getMessage());
			}
			
			return false;
		}		
		
		/**
		 * A name whose asset cannot be opened is skipped, and its load is not retried. Entries
		 * loaded from ext_res are keyed by their name alone, as getSoundID looks them up.
		 */
		private void loadSoundPool(String[] resNames) {
			try {
				int i = 0;
				String resPath = AppProperty.getString("ext_res");
				if(resNames != null)
				{
					for (i= 0; i < resNames.length; i++) {
						int soundid = 0;
						String resName = resNames[i];
						// preload 를 위해
						if (resPath == null) {
								try {
									AssetFileDescriptor afd = CletActivity.context.getAssets().openFd(resName);                                   
									try {
										// With no pool, soundid stays 0 and the name is not
										// stored.
										if( soundPool != null ){
											soundid = soundPool.load(afd.getFileDescriptor() , afd.getStartOffset(), afd.getLength(), 1);	

										}
										afd.close();
									} catch (Exception e) {
										e.printStackTrace();
										Log.e("CODE", "loadSoundPool:" + soundid + "," + resName + e.toString());
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e("CODE", "loadSoundPool:afd null");
									continue;
								}

								if(soundid == 0){
									Log.v("CODE", "loadSoundPool:soundid = 0");
								}
								else{
									soundPoolMap.put(resName, soundid);
								}
							}
						else{
									// Unlike the asset branch, an exception here leaves the method
									// and skips the remaining names.
									soundid = soundPool.load(resPath + resNames[i], 1);

										if( soundid == 0 ){
												Log.e("CODE", "loadSoundPool:" + soundid + "," + resName);
										}else{
											soundPoolMap.put(resName, soundid);
										}
							}
					}
				}
			} catch (Exception e) {
				  e.printStackTrace();
				  Log.i("CODE", "loadSoundPool: end" + e.toString());
			}		
		}
		
		public void drawRightLogoI(int param0) {
		}
		
		public void drawBeyondLogo() {
		}
		
		/**
		 * Builds a type-11 dialog from the two char arrays and shows it through BeyondActivity.
		 * Any button dismisses it while it is current, and the positive button also finishes the
		 * host activity.
		 */
		public void knlshowExitDlg(char[] title, final char[] msg) {			
			m_dlgInfo = new DialogInfo();
			m_dlgInfo.content = new String(msg);
			m_dlgInfo.title = new String(title);
			m_dlgInfo.type = 11;
			m_dlgInfo.listener = new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					if (m_dlgInfo != null) {
						dialog.dismiss();
						
						m_dlgInfo = null;
					}
					if (which == DialogInterface.BUTTON_POSITIVE) {
						m_dlgInfo = null;
						host.finish();
					}
					
				}
			};
			BeyondActivity.showDialog(m_dlgInfo);
		}

	  public void finish() {
	        host.finish();
	    }


			
	    public void setBuyItem(String itemid, byte[] param) {
	        host.setBuyItem(itemid, param);
	    }	
	
	/**
	 * A null url is ignored. CletActivity.vg must already be laid out, since its width and height
	 * size the view.
	 */
	public static void showWeb(String url) {
		if (url == null)
			return;

		// The web view is given the full size of CletActivity.vg and is posted as a MESSAGE, then
		// shown (subCommand 2).
		Rect rc = new Rect();
		rc.set(0, 0, CletActivity.vg.getWidth(), CletActivity.vg.getHeight());

		Message msg = new Message();

		MessageInfo msgInfo = new MessageInfo();
		msgInfo.command = 0;
		msgInfo.subCommand = 0;
		msgInfo.rc = new Rect(rc);
		msgInfo.stringValue = url;

		msg.what = BeyondActivity.MESSAGE;
		msg.obj = msgInfo;

		// Both messages go to the same handler in order, so the view is created before the show
		// request is handled.
		BeyondActivity.getHandler2().sendMessage(msg);
		MessageInfo show = new MessageInfo();
		show.subCommand = 2;
		BeyondActivity.getHandler2().sendMessage(Message.obtain(null, BeyondActivity.MESSAGE, show));
	}
	
	public int TMethodCall() {
		return 0;
	}
	
	protected int methodCall() {
		Log.d("TEST", "methodCall CletActivity");
		return 0;
	}
	
	/**
	 * Sockets are never removed one by one; netSocketClose leaves the entry in place, and only
	 * netClose empties the list.
	 */
	ArrayList<MySocket> socketMg = new ArrayList<MySocket>();
	/**
	 * Counts the times netSocketRead has drained a socket's buffered data completely.
	 */
	public int readCount = 0;
	public int writeCount = 0;
	public int tcount = 0;

	/**
	 * The socket's hashCode is returned as its descriptor, and findSocket matches on it.
	 */
	public int netSocket(int type, int protocol) {	//socket(AF-inet,AF_INET,IPPROTO_TCP)
		 MySocket soc = new MySocket();	soc.setOption(type, protocol);
		 Log.d("TEST", "netSocket()" + soc.hashCode());
		 socketMg.add(soc);
		 return soc.hashCode();
	}
	
	/**
	 * Linear search by hashCode; a negative fd returns null without searching, and so does an fd
	 * never handed out.
	 */
	public MySocket findSocket(int fd) {
		if (fd >= 0) {
			int l = socketMg.size();
			for (int i = 0; i < l; i++) {
				MySocket msoc = socketMg.get(i);
				if (msoc != null) {
					if (msoc.hashCode() == fd) {
						return msoc;
					}
				}
			}
		}
		return null; 
	}
	
	
	//@param	fd			socket file descriptor. 
	//@param	desaddr 		소켓이 연결될  IP 를 가지고있는 String 타입의 네트워크주소체계 
	//@param	desport 		연결될 포트번호	(int)
	//@param	callbackid		연결이 되었거나. 연결정보가 도착했을경우에 알려 줄 핸들러
	public int netSocketConnect(int fd, String desaddr, int desport, int callbackid) {
		// The connect callback is stored before connect is called, so it is in place when the
		// connection reports back.
		MySocket msoc = findSocket(fd);
		if (msoc != null) {
			msoc.CBconnect = callbackid;
			msoc.connect(desaddr, desport); 
		}
		else {
			Log.d("ERROR", "netSocketConnect(" + fd + "," + desaddr+")" + " msoc = " + msoc);
			return -1;
		}
		return 0;
	}
	
	public int netSetWriteCB(int fd, int callbackid) {
		MySocket msoc = findSocket(fd);
		if (msoc != null) {
			msoc.CBwrite = callbackid;
			return 0;
		}
		return -1;
	}

	/**
	 * Writes len bytes from offset 0 of w and returns MySocket.write's result, or -1 for an
	 * unknown fd.
	 */
	public int netSocketWrite(int fd, byte[] w, int len, int callbackid) {
		MySocket msoc = findSocket(fd);
		if (msoc != null) 
			return msoc.write(w, 0, len);
		return -1;
	}
	
	public int netSetReadCB(int fd, int callbackid) {
		MySocket msoc = findSocket(fd);
		if (msoc != null) {
			msoc.CBread = callbackid;
			return 0;
		} 
		return -1;
	}
	
	/**
	 * Returns -1 for an unknown fd, allow 0, or a socket that exists but is not connected. A
	 * socket with no cs passes the connection check.
	 */
	public int netSocketRead(int fd, byte[] r, int len, int allow) {
		MySocket msoc = findSocket(fd);
		if (msoc != null && allow != 0) {
				if (msoc.cs == null || msoc.cs.isConnected()) {
					// Data received so far is moved once from outByte into inByte, and reads drain
					// inByte. With 10 bytes buffered, a request for 4 returns 4, and a later
					// request for 8 gets the other 6 and then clears inByte. With nothing
					// buffered, len 0 returns 0 and any other len returns -19.
					if (msoc.outByte != null) {
						int l = 0;
						if (msoc.outByte.size() > 0 &&
								msoc.inByte == null) {
							msoc.inByte = new ByteArrayInputStream(msoc.outByte.toByteArray());
							msoc.outByte.reset();
						}
						if (msoc.inByte == null) {
							if (len == 0) {
								return 0;
							} else {
								return -19;
							}
						} else {
							l = msoc.inByte.available();
							if (l < len) {
								len = l;
							}
							
							len = msoc.inByte.read(r, 0, len);
							if (msoc.inByte.available() <= 0) {
								msoc.inByte = null;
								readCount++;
							}
							return len;
						}
					} else {
						return -19;
					}
				}
		}
		return -1;
	}
	
	/**
	 * Returns 0 once close succeeds; the socket stays in socketMg, so its fd still resolves
	 * afterward.
	 */
	public int netSocketClose(int fd) {
		MySocket msoc = findSocket(fd);
		Log.d("TEST", "netSocketClose fd=" + fd + msoc);
		if (msoc != null) {
			try { 
				Log.d("TEST", "netSocketClose OK");
				msoc.close();
				return 0;	
			}
			catch (Exception e) { 
				Log.e("ERROR", "netSocketClose ERROR:");
				e.printStackTrace(); 
			}
		}
		return -1;
	}
	
	
	/**
	 * Each close runs in its own try, so one failure doesn't stop the rest; the list is cleared
	 * after every socket has been tried.
	 */
	public int netClose() {
		int l = socketMg.size();
		for (int i = 0; i < l; i++) {
			try {
				MySocket msoc = socketMg.get(i);
				Log.d("TEST", "netClose :" + i +msoc);
				if (msoc != null)
					msoc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		socketMg.clear();
		return 0;
	}

	/**
	 * obj must be a MySocket, or the cast throws.
	 */
	public void MyScoket_connection(Object obj) {
		if (obj != null) {
			MySocket msc = (MySocket) obj;
			msc.connection();
		}
	}
	
	/**
	 * Returns -1 when the input field does not exist. Otherwise it posts EDIT_SHOWSWIP with the
	 * input type in arg1.
	 */
	public int showInputBox(int inputType) {
		if(CletActivity.jf != null) {
			Message msg = new Message();
			msg.what = BeyondActivity.EDIT_SHOWSWIP;
			msg.arg1 = inputType;
			
			BeyondActivity.getHandler2().sendMessage(msg);
			return 0;
		}
		else {
			return -1;
		}
	}
	
	public int hideInputBox() {
		return 0; 
	}
	
	public int getInputBoxString(byte[] string) {
		int retvalue = 0; 
		if(CletActivity.jf != null) {
			// Reports a length only after return has been pressed, and 0 before that. The text is
			// copied into string, as far as it fits, and the length is in the platform default
			// charset.
			if (CletActivity.jf._isReturnPressed) {
				String edit =  CletActivity.jf.getText().toString();
				byte[] bytes = edit.getBytes();
				// A 12-byte text in an 8-byte array copies 8 bytes and still returns 12.
				System.arraycopy(bytes, 0, string, 0, Math.min(bytes.length, string.length));
				retvalue = bytes.length;
			}
		}
		else {
			retvalue = -1;
		}
		return retvalue;
	}

	/**
	 * Id 7 with no contacts or an unsupported encoding falls through to default and yields an
	 * empty array. Id 5 returns whatever the last successful HTTP request stored, and id 6
	 * re-encodes that text in the platform charset.
	 */
	public byte[] getInfoString(int id) { 
		switch (id) {
		case 0:
				String ret = BeyondActivity.retItem + "";
				return ret.getBytes();
		
		case 1:
				return BeyondActivity.retParam;
		
		case 5:
				return CletActivity.resHttpBytes;			
			
		case 6:
				String enc = CletActivity.resHttpString;		
				return enc.getBytes();	
				
		// 주소록 지원
		case 7:
				String address = AddressList.getContactList(CletActivity.mainActivity);				
				if(address != null){ 
					try {
						return address.getBytes("KSC5601");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}					
				}
		default :
				 
				return "".getBytes();
		}
	}

	public byte[] toBytes(byte[] originByte, String enc)
	{
		return null;
	}

	/**
	 * Returns null when enc is not a supported charset.
	 */
	public byte[] getBytes(String senderToCharSetName, String enc)
	{
		byte[] bytes = null;
		try
		{
    bytes = senderToCharSetName.getBytes(enc);
	}
	catch(UnsupportedEncodingException e)
	{
		e.printStackTrace();
	}

		return bytes;
	}

	/**
	 * Only id 0 is defined; every other id returns -1.
	 */
	public int getInfo(int id) {
		switch (id) {
		case 0:
			return CletActivity.retItem;
		default:
			return -1;
		}
	} 

	public int getCommand(String command) {
		return -1;
	}

	public int setCommand(String command) {
		return -1;
	}

	
	/**
	 * A null url is ignored; otherwise it is posted to the handler as an OPEN_URL message.
	 */
	public void openUrl(String url) {
		if(url != null) {
			Message msg = new Message();
			msg.what = BeyondActivity.OPEN_URL;
			msg.obj  = url;
			BeyondActivity.getHandler2().sendMessage(msg);
		}
	}
	
	/**
	 * The worker thread is handed this call's URL, body and method, so a second call made before
	 * the worker starts leaves the first request as it was. Type 1 means GET and any other value
	 * means POST.
	 */
	public int httpRequest(final String url, final byte[] sendByte, final int httpMethodType) {
		final String method = (httpMethodType==1)?"GET":"POST";
	
		try {
	        Thread cThread = new Thread() {
	            public void run() {
	            	runHttp(url, sendByte, method);
	            }
	        };
	        cThread.start();
			return 0;
	    } catch(Exception e) {
	    	// Reached only when creating or starting the thread throws; it reports 101 through
	    	// handleSendBuyEvent before returning -1.
	    	CletActivity.handleSendBuyEvent(101, 101);
	    	e.printStackTrace();
	    }
	    return -1;
	}
	
	/**
	 * Only the connect timeout is set, to 10 s. A body is written only for POST with data. A 200
	 * response is read in 1 KB chunks into CletActivity.resHttpBytes and resHttpString before
	 * sendHttp runs, so whoever handles RES_HTTP can read them. Other codes leave the earlier
	 * result in place.
	 */
	private void runHttp(String urlAddress, byte[] sendData, String httpMethod) {
		HttpURLConnection conn = null;
		try {
			Log.d("TEST", "requestUrl" + urlAddress);
			URL url = new URL(urlAddress);
			
			conn = (HttpURLConnection) url.openConnection();

			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setUseCaches(false);
				conn.setRequestMethod(httpMethod);
				conn.setDoInput(true);
				if (sendData != null && httpMethod.equals("POST")) {
					conn.setDoOutput(true);
					conn.getOutputStream().write(sendData);
				}
				int responseCode = conn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					DataInputStream rds = new DataInputStream(conn.getInputStream());
					ByteArrayOutputStream _bao = new ByteArrayOutputStream(1024);
					int	count = 0;
					int reads = 0;
					byte[] _buf = new byte[1024];
					while((reads = rds.read(_buf)) > 0) {
						_bao.write(_buf, 0, reads);
						count += reads;
					}
					Log.d("TEST", "requestUrl"+count+"," + _bao.toByteArray().length);
					CletActivity.resHttpBytes = _bao.toByteArray();
					CletActivity.resHttpString = new String(CletActivity.resHttpBytes);
				    _bao.close();
				    rds.close();
				}
				conn.disconnect();
				// The result is posted with MH_ETC_HTTP_SUCCESS on a 200 response, or -1 and
				// MH_ETC_HTTP_FAIL on any other response or when an exception is thrown.
				if (responseCode == HttpURLConnection.HTTP_OK)
					sendHttp(CletActivity.resHttpBytes.length, CletActivity.MH_ETC_HTTP_SUCCESS);
				else
					sendHttp(-1, CletActivity.MH_ETC_HTTP_FAIL);
			}
		} catch (Exception e) {
			// A failed request still releases its connection and the stream read from it.
			if (conn != null)
				conn.disconnect();
			sendHttp(-1, CletActivity.MH_ETC_HTTP_FAIL);
		}
	}
	
	/**
	 * Posts RES_HTTP with arg1 holding the response length and arg2 holding the status code.
	 */
	public static int sendHttp(int retlen, int error) {
		Message msg = new Message();
		msg.what = BeyondActivity.RES_HTTP;
		msg.arg1 = retlen;
		msg.arg2 = error;
		
		// arg2 carries the MH_ETC_HTTP code runHttp passes as error, not the HTTP status.
		BeyondActivity.getHandler2().sendMessage(msg);		
		
		return 0;
	}
	
	/**
	 * The message code is id + USER_EVENT. For example, id 5 posts what 2005. A pending
	 * CletActivity.userData is bound to this id and cleared, and every later event with the same
	 * id carries that object until it is replaced.
	 */
	public int sendUserEvent(int id, int param1, int param2) {
		Message msg = new Message();
		msg.what = id + BeyondActivity.USER_EVENT;
        msg.arg1 = param1;
        msg.arg2 = param2;
        if (CletActivity.userData != null)
        {
            Log.v("CODE", "userDataMap:"+"userData="+CletActivity.userData);
            CletActivity.userDataMap.put("" + id, CletActivity.userData);
            CletActivity.userData = null;
        }
        if (CletActivity.userDataMap.containsKey("" + id))
        {
            msg.obj = CletActivity.userDataMap.get("" + id);
            Log.v("CODE", "userDataMap="+"" + msg.obj);
        }
		BeyondActivity.getHandler2().sendMessage(msg);		
		return 0; 
	} 

	/**
	 * Decodes the bytes with the current encoding, KSC5601 unless setFontEncoding changed it,
	 * renders them into MakeFont's static buffer and returns its length; getCharImg returns that
	 * same buffer, so call this first.
	 */
	public int makeChar(byte[] string) throws UnsupportedEncodingException {
		mfont.send2char(new String(string, encoding));
		return MakeFont.ByteArrayBuffer.length;
	}
	
	public byte[] getCharImg() {
		return MakeFont.ByteArrayBuffer;
	}
	
	/**
	 * Null gives width 0; an unsupported encoding throws.
	 */
	public int getCharWidth(byte[] string) throws UnsupportedEncodingException {
		if(string != null) {
			return mfont.getCharWidth(new String(string, encoding));
		}
		return 0;
	}
	
	/**
	 * Instance fields are set at construction whatever their place in the class, so this default
	 * holds before any method runs.
	 */
	private String encoding = "KSC5601";
	    
	 public void setFonts(int style, int size) {
	        
	 }

	    /**
	     * mfont is static, so the color applies to text drawn through every instance.
	     */
	    public void setFontColor( int alpha, int red, int green, int blue) {
	        mfont.setColor(alpha, red, green, blue);
	    }

	    public void setFontSize(int size) {
	        mfont.setSize(size);
	    }
	    
	    public void setFontEncoding(String enc) {
	        encoding = enc;
	    }
	    

	/**
	 * Draws at x and y with the current encoding. It returns null for null input or when the
	 * encoding is not supported.
	 */
	public Bitmap drawStringBitmap(byte[] string, int x, int y, int textAlign, int textBaseline) {
		if(string != null) {
			 try {
				return mfont.drawStringBitmap(new String(string, encoding), x, y);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.d("CODE", "drawBitmap ERROR!!");
			}
		}
		return null; 
	}
	
}

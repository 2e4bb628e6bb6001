/*
 * Wraps plain (non-reward) AdColony video ads. Availability callbacks record the playable zone in
 * a static field. IsAdColonyVideo reports whether a zone is set, and PlayVideo shows an ad in that
 * zone. When an attempt ends, the activity is either finished, if requested, or the SDK is
 * configured again with the saved credentials and the listener is registered again. The
 * constructor must run before the static methods, since they rely on the context and instance it
 * stores.
 */
package com.cyvevo.ads.adcolony;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AdColonyVideo implements AdColonyAdListener,AdColonyAdAvailabilityListener {
	static Handler _handler = null;
	static Context _context = null;
	private static boolean _isFinish = false;
	public static Activity _activity = null;
	private static AdColonyVideo _this;
	static AdColonyVideo getInstance(){
		if(_this == null)_this = new AdColonyVideo();
		return _this;
	}
	
	/**
	 * Kept so onAdColonyAdAttemptFinished can call configure again with the same values.
	 */
	static String _token,_appid,_zoneid;
	static boolean isAuto = false;
	
	
	
	public AdColonyVideo(Context context,Handler message,String token,String appid,String zoneid){
		_handler = message;
		_context = context;
		_activity = (Activity)context;
		_this = this;
		
		_token = token;
		_appid = appid;
		_zoneid = zoneid;
		
		AdColony.configure( _activity, token, appid,zoneid);
		AdColony.addAdAvailabilityListener(this);
	}
	
	/**
	 * Same gate as the reward variant: once isFinish is true, no further ads are started.
	 */
	public static void runable(final String zone,boolean isFinish){
		if(_isFinish)return;
        _isFinish = isFinish;
		Log.v("ads","ruanble:"+zone);
		((Activity)_context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				AdColonyVideoAd ad = new AdColonyVideoAd(zone).withListener( _this );
				ad.show();
			}});
	}
	
	public static void onPause(){
		if(_activity == null)return;
		AdColony.pause();
	}
	
	public static void onResume(){
		if(_activity == null)return;
		AdColony.resume(_activity );
	}
	public AdColonyVideo(){
		
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		// Cleared so IsAdColonyVideo returns false until a new availability callback arrives.
		playableZone = null;
		if(_isFinish)_activity.finish();
		else{
			// reconfigure so the next video becomes available
			AdColony.configure( _activity, _token, _appid,_zoneid);
			AdColony.addAdAvailabilityListener(this);
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Log.d("AdColony", "onAdColonyAdStarted");
	}
	static String playableZone = null;
	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
		Log.d("AdColony", "onAdColonyAdAvailabilityChange:,"+available+","+zoneId);
		 if(available)
		 {
			 playableZone = zoneId;
		 }else
		 {
			 playableZone = null;
		 }
	}

	public static boolean IsAdColonyVideo() {
		if(playableZone == null)return false;
		return true;
	}

	/**
	 * Passes the current playableZone unchecked. IsAdColonyVideo tells whether it is non-null.
	 */
	public static void PlayVideo(boolean isFinish) {
		runable(playableZone,isFinish);
	}
	
}

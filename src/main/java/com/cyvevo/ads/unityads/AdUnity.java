/*
 * Wraps the Unity Ads SDK in a mostly static interface. The constructor initialises the SDK with
 * an Activity, registers the instance as its listener, and stores both in static fields. The
 * static onResume and show calls read those fields, so they need a constructor to have run first,
 * and each new instance replaces them for every caller.
 */
package com.cyvevo.ads.unityads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdUnity implements IUnityAdsListener {

	
	static Handler _handler = null;
	static Context _context = null;
	private static AdUnity _this = null;
	public static Activity _activity = null;
	private String TAG = "AdUnity";
	
	/**
	 * The context must be an Activity, because it is cast to one.
	 */
	public AdUnity(Context context, Handler handler, String appid)
	{
		_handler = handler;
		_context = context;
		_activity = (Activity)_context;
		// This static self-reference is what lets the static onResume register this listener
		// again.
		_this = this;
		
		/* INIT UNITY ADS */
		 UnityAds.init(_activity, appid, AdUnity._this);

		 UnityAds.setListener(AdUnity._this);
	}
	
	public static void onResume()
	{
		// Until a constructor has run, _activity and _this are still null when they are passed
		// here.
		UnityAds.changeActivity(AdUnity._activity);
		UnityAds.setListener(AdUnity._this);
	}
 

	@Override
	public void onHide() {

		
	}
    
	

	@Override
	public void onShow() {
		
	}

	@Override
	public void onVideoStarted() {
		 
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		if (skipped) {
            Log.d(TAG, "Video was skipped!");
        }
	}

	@Override
	public void onFetchCompleted() {
        Log.d(TAG, "UnityAdsTestStartActivity->onFetchCompleted()");
        
		
	}

	@Override
	public void onFetchFailed() {
		
	}
	
	public static boolean show(String adzone)
	{
        // When either check fails, the method returns false and leaves the zone unchanged. A null
        // adzone shows the ad in whichever zone was set last.
        if (UnityAds.canShow() && UnityAds.canShowAds()) {
        	if (adzone != null)
        		UnityAds.setZone(adzone);
            UnityAds.show();
            return true;
        }

        return false;
		
	}
	
	public static boolean isVideo()
	{
		// Only canShow is checked, not canShowAds, so this can return true at a moment when show
		// would return false.
		return (UnityAds.canShow());
	}
	

}

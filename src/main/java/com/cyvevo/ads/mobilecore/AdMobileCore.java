/*
 * Wraps the ironSource mobileCore SDK. The constructor initializes all ad units with debug logging
 * and enables native banner support. The static show methods return false, without showing
 * anything, when no activity has been set or the SDK reports the unit not ready, and return true
 * once a show call is made. showMoreGame, onResume and onPause have empty bodies.
 */
package com.cyvevo.ads.mobilecore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class AdMobileCore {
	static Handler _handler = null;
	static Context _context = null;
	private static AdMobileCore _this;
	public static Activity _activity = null;
	
	static AdMobileCore getInstance(){
		if(_this == null)_this = new AdMobileCore();
		return _this;
	}
	private static String _appid;
	
	public AdMobileCore(Context context,Handler message, String appid) {
		_handler = message;
		_context = context;
		_activity = (Activity) context;
		_this = this;
		_appid = appid;
		MobileCore.init(_activity, appid, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		MobileCore.setNativeAdsBannerSupport(true);
	}

	public static void showMoreGame(boolean bIsMoreGameTop) {
	}
	public void onResume() {

    }
	public void onPause() {

    }
	/**
	 * With isFinish true, the confirmation callback finishes the activity. Otherwise no callback
	 * is passed.
	 */
	public static boolean showOfferWall(boolean isFinish) {
		if(_activity == null)return false;
        if(!MobileCore.isInterstitialReady())
        	return false;
        MobileCore.showInterstitial(_activity,isFinish?(new CallbackResponse() {
            @Override
            public void onConfirmation(CallbackResponse.TYPE type) {
            	Log.v("Key","finish ShowOfferWall");
                 _activity.finish();
            }
        }):null);
		return true;
	}

	public static boolean showStikee() {
		if(_activity == null) return false;
		if(!MobileCore.isStickeeReady())
			return false;
		MobileCore.showStickee(_activity);
		return true;
	}

	/**
	 * Calls hideStickee only while a stickee is reported as showing.
	 */
	public static void hideStikee() {
		if(_activity == null) return;
		if(!MobileCore.isStickeeShowing())
			return ;
		MobileCore.hideStickee();
	}

	public AdMobileCore() {    
    }
}

/*
 * Wraps the AppLovin incentivized video. The constructor initialises the SDK, creates the video
 * object and stores the context, handler and itself in statics, so an instance must be built
 * before the static preLoad, show and showable are used. preLoad registers this instance as load
 * listener, and adReceived and failedToReceiveAd keep the isVideoLoad flag. show plays the video
 * when that flag is set, or a plain AppLovin interstitial otherwise, then starts the next preload.
 * A verified reward sends its amount to the handler as message 2601 and shows a one-button dialog.
 */
package com.cyvevo.ad.applovin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.telteza.BeyondActivity;

import java.util.Map;

public class AdRewardVideos implements
		AppLovinAdVideoPlaybackListener, AppLovinAdRewardListener, AppLovinAdLoadListener{
	static AppLovinIncentivizedInterstitial myIncentInter;
	static Context _context = null;
	private static boolean isVideoLoad = false;
	private Handler _handler;
	static String sreward;
	/**
	 * The most recently built instance, handed to the SDK as listener by the static methods, so
	 * building a second instance replaces the listener and handler in use.
	 */
	static AdRewardVideos _this; 
	public AdRewardVideos(Context context, Handler hd) {

		// 初始化 AppLovin SDK
		AppLovinSdk.initializeSdk(context);
		myIncentInter = AppLovinIncentivizedInterstitial.create(context);
		// 将 context 对象保留下来
		_context = context;
		_this = this;
		_handler = hd;
	}

	public void userDeclinedToViewAd(AppLovinAd ad) {
		Log.v("ads", "userDeclinedToViewAd");
	}

	public void userOverQuota(AppLovinAd ad, Map response) {
		Log.v("ads", "userOverQuota");
	}

	public void userRewardRejected(AppLovinAd ad, Map response) {
		Log.v("ads", "userRewardRejected");
	}

	// 实现 AppLovinAdRewardListener 的接口

	public void userRewardVerified(AppLovinAd ad, Map response) {

		Log.v("ads", "userRewardVerified");
		// Both values are cast to String; an amount such as "1.5" makes parseInt throw, while a
		// null or empty amount skips the message and dialog.
		String currencyName = (String) response.get("currency");
		String amountGiven = (String) response.get("amount");
		if (amountGiven != null && !amountGiven.isEmpty()) {
			Message msg = new Message();
			msg.what = 2601;
			msg.arg1 = Integer.parseInt(amountGiven);
			// The handler passed to the constructor receives the amount in arg1 about 100 ms
			// later, independently of the dialog posted below.
			_handler.sendMessageDelayed(msg, 100);
			// Kept in a static so the posted Runnable can read it; amount "10" and currency
			// "coins" give "Earn:10 coins.".
			sreward = "Earn:" + amountGiven + " " + currencyName + ".";
			((Activity) _context).runOnUiThread(new Runnable() {
				public void run() {
					showDlg("Reward", sreward, 11,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
				}
			});
		}

	}

	public void validationRequestFailed(AppLovinAd ad, int responseCode) {
		Log.v("ads", "validationRequestFailed");
	}

	public void adReceived(AppLovinAd ad) {
		Log.v("ads", "adReceived");
		// Only incentivized ads set the flag; any other ad type leaves it as it was.
		if (ad.getType() == AppLovinAdType.INCENTIVIZED) {
			isVideoLoad = true;
		}
	}

	public void failedToReceiveAd(int errorCode) {
		Log.v("ads", "failedToReceiveAd");
		isVideoLoad = false;
	}

	public static boolean isRewardVideo() {
		return isVideoLoad;
	}
	
	public static void preLoad() {
		myIncentInter.preload(_this);
	}

	public static void show() {
		// The flag is cleared once the video is shown, so a second call before the next load falls
		// back to the interstitial; both branches end in preLoad.
		if (isVideoLoad){
			myIncentInter.show((Activity) _context, _this, _this);
			isVideoLoad = false;
		} 
		else
		{
			AppLovinInterstitialAd.show((Activity)_context);
		}
		preLoad();
	}

	/**
	 * Posts show to the UI thread, and does nothing until the constructor has stored a context.
	 */
	public static void showable() {
		if (_context != null) {
			((Activity) _context).runOnUiThread(new Runnable() {
				public void run() {
					show();
				}
			});
		}
	}

	public void videoPlaybackBegan(AppLovinAd ad) {
		Log.v("ads", "videoPlaybackBegan ");
	}

	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
		Log.v("ads", "videoPlaybackEnded " + percentViewed + "," + fullyWatched);
	}

	/**
	 * Two-button prompt: OK dismisses and plays through showable, CANCEL only dismisses.
	 */
	private void showVideo(String title, String result, String main) {
		showDlg(title, result, 1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						if (whichButton == AlertDialog.BUTTON_POSITIVE) {
							dialog.dismiss();
							showable();

						} else if (whichButton == AlertDialog.BUTTON_NEGATIVE) {
							dialog.dismiss();
						}
					};
				});
	}

	public int showDlg(String title, String contents, int type,
			DialogInterface.OnClickListener Listener) {

		// The dialog is built on BeyondActivity.context rather than the stored _context.
		AlertDialog.Builder builder = new AlertDialog.Builder(BeyondActivity.context);
		builder.setTitle(title);
		builder.setMessage(contents);
		// 类型 11 只显示确定按钮，其余显示确定和取消
		if (type == 11) {
			builder.setPositiveButton("OK", Listener);
		} else {
			builder.setPositiveButton("OK", Listener);
			builder.setNegativeButton("CANCEL", Listener);
		}
		builder.show();
		return 0;
	}
}

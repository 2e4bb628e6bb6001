/*
 * Drives Google Mobile Ads banners and interstitials through static methods that post their view
 * work to the activity's UI thread. Banners are found by view id: tryCreateBanner builds one
 * inside a new full-screen RelativeLayout and loads it, and setVisible, SetVisible, Destroy and
 * IsVisible look it up by the same id. Each interstitial request builds a fresh ad whose listener
 * sets IsInterstitialAdLoad, which ShowInterstitialAd consumes, and drops the ad on close. Open
 * events of both kinds send AD_STATUS_CLICKED to the handler saved by tryCreateBanner, so that
 * call has to come first. The advertising id is fetched on a background thread into adInfo.
 */
package com.cyvevo.admob;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdMobController {

	/**
	 * AdMobController interstitialAd元成员。
	 */
	public static InterstitialAd interstitialAd;
	// 这里自定义广告状态刷新ID
	public static int AD_STATUS_REFRESH = 2210;
	/**
	 * Sent to handle on the first open of a banner after each of its loads, and on every
	 * interstitial open.
	 */
	public static int AD_STATUS_CLICKED = 2211;

	static String TAG = "AdBannerController";

	/**
	 * debug标记变量
	 */
	private static final boolean DEBUG = true;

	private static final String GAME_OBJECT = "AdmobAndroidEvent";

	private static final String CBF_BANNER_AD = "ResultBanner";

	private static final String CBF_INTERSTITIAL_AD = "ResultIntersitial";

	private static int position = 0;

	/**
	 * Layout made by the latest tryCreateBanner; setPositionTest moves it.
	 */
	static RelativeLayout layout;

	static final int bannerViewId = 1713033990;
	static boolean isLoad = true;
	/**
	 * Saved by tryCreateBanner and shared with the interstitial listener, which has no handler of
	 * its own.
	 */
	static Handler handle = null;

	/**
	 * One flag for all banners, reset on every banner load, so each load yields at most one click
	 * message.
	 */
	static boolean isClicked = false;

	/**
	 * Set by the interstitial listener on load, cleared by ShowInterstitialAd or when the ad
	 * closes.
	 */
	private static boolean IsInterstitialAdLoad = false;

	public static boolean ShowInterstitialAd() {
		boolean result = false;
		// The flag is cleared before showing, so one loaded ad is shown at most once here; the
		// result reports that an ad was pending, not that show ran.
		if (IsInterstitialAdLoad) {
			IsInterstitialAdLoad = false;

			// Java assert runs only when assertions are enabled; the null check below is what
			// guards at run time.
			assert interstitialAd != null : "interstitialAd is null";

			if (interstitialAd != null) {
				interstitialAd.show();
			}
			result = true;
		}
		return result;
	}

	public static boolean IsInterstitialAd() {
		return IsInterstitialAdLoad;
	}

	/**
	 * layoutParam is used as the gravity of the new RelativeLayout, so a value such as
	 * Gravity.BOTTOM places the banner at the bottom of the screen.
	 */
	public static void tryCreateBanner(final Activity activity, final Handler _handle, final String publisherId,
			final String testDevice, final int layoutParam, final AdSize adSize, final int id) {
		handle = _handle;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				PublisherAdView adBanner;
				adBanner = (PublisherAdView) activity.findViewById(id);

				Log.i(TAG, "adBanner start:" + adBanner);
				// Any banner already using this id is destroyed and its layout taken out of the
				// content view, so the id finds the new banner. Each call then adds one full-screen
				// RelativeLayout to the content view.
				if (adBanner != null) {
					adBanner.destroy();
					View old = (View) adBanner.getParent();
					((ViewGroup) old.getParent()).removeView(old);
					adBanner = null;
				}

				if (adBanner == null) {
					isLoad = true;
					layout = new RelativeLayout(activity);
					activity.addContentView(layout, new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					layout.setGravity(layoutParam);
					adBanner = new PublisherAdView(activity);
					adBanner.setAdSizes(adSize);
					adBanner.setAdUnitId(publisherId);
					adBanner.setId(id);
					layout.addView(adBanner);
					adBanner.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							PrintDebug("(onAdLoaded) ");
							if (isLoad) {
								isLoad = false;
							}
							// Reopening the banner after a fresh load may notify the handler
							// again.
							isClicked = false;
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							PrintDebug("(onAdFailedToLoad) ");
						}

						@Override
						public void onAdOpened() {
							PrintDebug("(onAdOpened) ");

							if (!isClicked) {
								handle.sendEmptyMessage(AD_STATUS_CLICKED);
								isClicked = true;
							}
						}

						@Override
						public void onAdClosed() {
							PrintDebug("(onAdClosed) ");

						}

						@Override
						public void onAdLeftApplication() {
						}
					});
				}

				if (adBanner != null) {
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

					if (testDevice != null) {
					}
					adBanner.loadAd(adRequest);
				}
			}
		});
	}

	public static void setVisible(final Activity activity, final boolean isVisible, final int id) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				PublisherAdView adBanner;
				// A view with this id of another type makes the cast throw; no view at all makes
				// the call do nothing.
				adBanner = (PublisherAdView) activity.findViewById(id);
				if (adBanner != null) {
					// INVISIBLE keeps the banner's space in the layout, unlike GONE.
					if (isVisible)
						adBanner.setVisibility(PublisherAdView.VISIBLE);
					else
						adBanner.setVisibility(PublisherAdView.INVISIBLE);
				}
			}
		});
	}

	public static void SetVisible(final Activity activity, final int visible, final int id) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				PublisherAdView adBanner;
				adBanner = (PublisherAdView) activity.findViewById(id);
				if (adBanner != null) {

					// visible must be a View visibility constant: VISIBLE 0, INVISIBLE 4 or GONE
					// 8.
					adBanner.setVisibility(visible);
					PrintDebug("SetVisible:" + visible);
				}
			}
		});
	}

	public static void Destroy(final Activity activity, final int id) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				PublisherAdView adBanner;
				adBanner = (PublisherAdView) activity.findViewById(id);
				if (adBanner != null) {
					// The banner stays in the view tree, so IsVisible still returns true, and a
					// later tryCreateBanner with this id removes its layout.
					adBanner.destroyDrawingCache();
					adBanner.destroy();
				}
			}
		});
	}

	/**
	 * Reports only whether a view with the id exists, not its visibility, and runs on the caller's
	 * thread.
	 */
	public static boolean IsVisible(final Activity activity, final int id) {
		PublisherAdView adBanner;
		adBanner = (PublisherAdView) activity.findViewById(id);
		return adBanner != null;

	}

	// 请求插屏广告(默认)
	public static void requestInterstitalAd(final Activity activity,
			final String publisherId,final boolean isAuto) {
		PrintDebug("(requestInterstitalAd) publisherId : "+ publisherId);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each request replaces any previous interstitial and its listener before loading.
				SetInterstitialAd(activity,publisherId,isAuto);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		});
	}
	
	// 请求插屏广告(设置)
	public static void requestInterstitalAd(final Activity activity,
			final String publisherId,final String testDevice,final boolean isAuto) {
		PrintDebug("(requestInterstitalAd) publisherId : "+ publisherId);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetInterstitialAd(activity,publisherId,isAuto);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		});
	}
	
	
	/**
	 * With isAuto the ad is shown as soon as it loads, yet IsInterstitialAdLoad stays true until
	 * the ad closes.
	 */
	private static void SetInterstitialAd(final Activity activity,
			final String publisherId,final boolean isAuto) {
		
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(publisherId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				PrintDebug("interstitialAd (onAdLoaded) ");
				IsInterstitialAdLoad = true;
				if(isAuto){
					interstitialAd.show();	
				}		
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				PrintDebug("interstitialAd (onAdFailedToLoad) "+ errorCode);
			}

			@Override
			public void onAdOpened() {
				PrintDebug("interstitialAd (onAdOpened) ");
				handle.sendEmptyMessage(AD_STATUS_CLICKED);
			}

			@Override
			public void onAdClosed() {
				PrintDebug("interstitialAd (onAdClosed) ");
				IsInterstitialAdLoad = false;
				// After close no ad remains, so another requestInterstitalAd is needed before
				// ShowInterstitialAd can show anything.
				interstitialAd = null;
			}

			@Override
			public void onAdLeftApplication() {
			}
		});
	}

	/**
	 * DEBUG is a compile-time true, so every message is logged.
	 */
	public static void PrintDebug(String message) {
		if (DEBUG) {
			Log.v(TAG, message);
		}
	}

	public static void setPositionTest() {
		ViewGroup.MarginLayoutParams layout_position = new ViewGroup.MarginLayoutParams(
				layout.getLayoutParams());
		// Copies the current params with a left margin of -100, shifting the layout 100 pixels
		// left of its parent; layout is null until tryCreateBanner has run.
		layout_position.setMargins(-100, 0, 0, 0);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				layout_position);
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Holds the latest lookup result, or null while a lookup runs or after it fails.
	 */
	public static AdvertisingIdClient.Info adInfo = null;

	/**
	 * The advertising id client refuses the main thread, so the lookup runs on a thread of its own.
	 */
	public static void trygetAdId(final Activity activity) {
		new Thread(new Runnable() {
			public void run() {
				try {
					AdMobController.getAdId(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	public static void getAdId(final Activity activity) {
		// Cleared first so a failed lookup leaves null; IOException and
		// GooglePlayServicesNotAvailableException are swallowed without output, the other two are
		// printed.
		adInfo = null;
		try {
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity
						.getApplicationContext());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {

		} catch (GooglePlayServicesNotAvailableException e) {

		}
		if (adInfo != null) {
			Log.v(TAG, "ADID:" + adInfo.getId());
		}
	}
}

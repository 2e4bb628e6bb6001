/*
 * Wraps the PlayHaven SDK. The constructor configures the library with the application context,
 * then sends an open request and, when a GCM id is given, registers for push. A configuration
 * exception returns early and skips both steps. Placements are shown full-screen through
 * startActivityForResult, or in a Windowed dialog by showPlacement. preload loads content with
 * this class's instance as listener, and contentLoaded then shows it immediately.
 */
package com.cyvevo.ads.playhaven;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.push.GCMRegistrationRequest;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;
import com.playhaven.android.view.Windowed;

public class AdPlayHaven implements PlacementListener {
	static Handler _handler = null;
	static Context _context = null;
	public static Activity _activity = null;
	private static AdPlayHaven _this;
	static AdPlayHaven getInstance(){
		if(_this == null)_this = new AdPlayHaven();
		return _this;
	}
	
	public AdPlayHaven(Context context,Handler message,String token,String secret,String gcm){
		_handler = message;
		_context = context;
		_activity = (Activity)context;
		_this = this;
		
		try
        {
            PlayHaven.configure( context.getApplicationContext(), token, secret, gcm );
        }
        catch ( PlayHavenException e )
        {
            e.printStackTrace(); // Error configuring library.
            return;
        }

        // Send open request
        OpenRequest open = new OpenRequest();
        open.send( context );
        // Push registration runs only when a gcm value is supplied.
        if(gcm!=null)new GCMRegistrationRequest().register( context );
	}
	
	public AdPlayHaven(){
	}
	public static void runable(final String str) {
		Placement p = new Placement(str);
		runable(p);
	}
	/**
	 * Hops to the UI thread, and interstitial then posts another runnable to the UI thread to
	 * start the activity.
	 */
	public static void runable(final Placement placement){
		Log.v("PlayHaven","ruanble:"+placement.getPlacementTag());
		((Activity)_context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				interstitial(placement);
			}});
	}
	public static void preload(final String str){
		// On API level 11 and above the placement is preloaded and shown on load. Below that it is
		// shown through runable straight away.
		if (Build.VERSION.SDK_INT >= 11) {
			Placement p = new Placement(str);
			preload(p);
		}else runable(str);
	}
	public static void preload(final Placement placement){
		// The listener is the most recently constructed instance, or a bare one, so contentLoaded
		// and contentFailed arrive there.
		placement.setListener(getInstance());
		placement.preload(_context);
	}
	public static void interstitial(final Placement placement){
		((Activity)_context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Uses request code 0, so any result comes back through the activity's
				// onActivityResult.
				_activity.startActivityForResult(FullScreen.createIntent(_context,placement ), 0);
			}
		});
	}
	@Override
	public void contentLoaded(Placement placement) {
		Log.v("PlayHaven","AdPlayHaven contentsLoaded:"+placement.getPlacementTag());
		// Showing on load makes preload behave like a delayed show.
		interstitial(placement);
	}
	
	@Override
	public void contentFailed(Placement placement, PlayHavenException e) {
		// A failed load is only logged and nothing is displayed.
		Log.v("PlayHaven","AdPlayHaven contentsFailed:"+placement.getPlacementTag()+","+e.getMessage());
	}

	@Override
	public void contentDismissed(Placement placement,
			PlayHavenView.DismissType dismissType, Bundle data) {
		Log.v("PlayHaven","AdPlayHaven contentDismissed:"+placement.getPlacementTag()+","+dismissType.toString());
	}

	public static void showPlacement(final String placement) {
		((Activity)_context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Shows the placement tag in a windowed dialog instead of a full-screen activity.
				Windowed dialog = new Windowed(_context,placement);
			    dialog.show();
			}
		});
	}
}

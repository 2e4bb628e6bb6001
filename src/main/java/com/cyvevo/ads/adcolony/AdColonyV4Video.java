/*
 * Wraps the AdColony rewarded-video (V4VC) SDK and keeps a running credit total in a private
 * properties file. The constructor loads the saved total, configures the SDK and registers itself
 * as both reward and availability listener, then writes the file back. When a zone reports an ad
 * available, a dialog offers the video, and accepting it plays the ad through runable. A
 * successful reward adds to the total, saves it, posts message 2601 to the handler and shows a
 * reward dialog. The static handler, context and instance are set by the constructor, so it must
 * run before runable, onPause or onResume is used.
 */
package com.cyvevo.ads.adcolony;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telteza.BeyondActivity;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AdColonyV4Video implements AdColonyAdListener,AdColonyV4VCListener,AdColonyAdAvailabilityListener {
	static Handler _handler = null;
	static Context _context = null;
	public static Activity _activity = null;
	private static AdColonyV4Video _this;
	/**
	 * Lazily builds an instance with the no-argument constructor, which sets no context and no
	 * properties; it only does so when no instance has been constructed yet.
	 */
	static AdColonyV4Video getInstance(){
		if(_this == null)_this = new AdColonyV4Video();
		return _this;
	}
	/**
	 * Once a runable call passes true, this stays true and every later runable call returns at
	 * once.
	 */
	private static boolean _isFinish = false;
	
	/**
	 * Static so the UI-thread runnable in the reward callback can read the message text after the
	 * callback body has built it.
	 */
	static String sreward;
	AdColonyV4VCAd v4vc_ad;
	Properties properties;
	String vc_name = "credits";
	int    total_amount;
	static String zone = null;

	public AdColonyV4Video(Context context,Handler message,String token,String appid,String zoneid){
		_handler = message;
		_context = context;
		_activity = (Activity)context;
		_this = this;
		
		// Must come before setResultsText, which writes into the properties object created here.
		loadProperties();
		AdColony.configure( _activity, token, appid,zoneid);
		
		//Setup video reward listener
		AdColony.addV4VCListener(this);
		//Setup video ad availability listener
		AdColony.addAdAvailabilityListener(this);
		setResultsText();
	}
	
	/**
	 * Builds and shows the reward ad on the UI thread, with this class's instance as listener. For
	 * example, runable(z, true) plays one ad and then blocks all further calls.
	 */
	public static void runable(final String zone,boolean isFinish){
		if(_isFinish)return;
        _isFinish = isFinish;
		Log.v("ads","ruanble:"+zone);
		((Activity)_context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				AdColonyV4VCAd ad = new AdColonyV4VCAd(zone).withListener( _this );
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
	public AdColonyV4Video(){
	}
	/**
	 * On any failure, such as a missing file or "total_amount=abc" throwing NumberFormatException,
	 * both values fall back to "credits" and 0, even if vc_name had already been read.
	 */
	void loadProperties()
	{
		properties = new Properties();
		try
		{
			InputStream infile = _activity.openFileInput( "vc_info.properties" );
			properties.load( infile );
			infile.close();
			vc_name = properties.getProperty( "vc_name", "credits" );
			total_amount = Integer.parseInt( properties.getProperty( "total_amount", "0" ) );
		}
		catch(Exception e)
		{
			vc_name = "credits";
			total_amount = 0;
		}                
	}
	/**
	 * Copies the in-memory name and total into the properties and saves them. Write errors are
	 * swallowed, so the in-memory total is still used either way.
	 */
	public void setResultsText()
	{
		properties.setProperty( "vc_name", vc_name );
		properties.setProperty( "total_amount", "" + total_amount );                
		OutputStream outfile = null;
		try
		{
			// Each save replaces the whole file.
			outfile = _activity.openFileOutput( "vc_info.properties", Context.MODE_PRIVATE );
			properties.store( outfile, "vc info" );
			outfile.close();  
		}
		catch (Exception e) 
		{
		} 
	}
	
	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		if (reward.success()) 
		{
			vc_name = reward.name();
			// Adds to the total. The currency name is replaced by whatever name the reward
			// carries.
			total_amount += reward.amount();     
			Log.d("AdColony", "onAdColonyV4VCReward:"+total_amount);
			setResultsText();
			Message s = new Message();        
			// arg1 carries only this reward's amount, not the running total. The message is
			// delivered after 100 ms.
			s.what =2601;
			s.arg1 = reward.amount();
			_handler.sendMessageDelayed(s, 100);
			sreward = ("Earn:"+reward.amount()+" "+vc_name+".");
			((Activity)_context).runOnUiThread(new Runnable() {
				@Override
				public void run(){
					// Style 11 gives a single OK button that just dismisses the dialog.
					showDlg("Reward",sreward,11,
							new DialogInterface.OnClickListener()
							{
								public void onClick( DialogInterface dialog, int whichButton )
								{
									if ( dialog != null )
										dialog.dismiss();
								}
							}
							);
				}
			});
			
		}
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Log.d("AdColony", "onAdColonyAdAttemptFinished");
		setResultsText();
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Log.d("AdColony", "onAdColonyAdStarted");
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, final String zoneId) {
		 if(available)
		 {
			 zone = zoneId;
			 ((Activity)_context).runOnUiThread(new Runnable() {
				@Override
				public void run(){
					showVideo("Get Reward?",
							"Earn game currency by watching videos!.\n"+
							"Total amount earned: "+total_amount+" "+vc_name+".",
							zone);     

				}
			 });
			 
		 }
	}
	
	private void showVideo(String str_title, String result,final String zone1 ) {
		showDlg(str_title,result,1,
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int whichButton )
					{
						// The positive button plays the ad with isFinish false, so later runable
						// calls stay allowed.
						if ( whichButton == DialogInterface.BUTTON_POSITIVE )
						{
							dialog.dismiss();
							runable( zone1,false);
						}
						else if ( whichButton == DialogInterface.BUTTON_NEGATIVE )
							dialog.dismiss();
					}
				}
				);
	}
	
	/**
	 * Builds the dialog on BeyondActivity.context rather than this class's stored context, and
	 * always returns 0.
	 */
	public int showDlg(String str_title, String str_content,int style,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(BeyondActivity.context);
		dlg.setTitle(str_title);
		dlg.setMessage(str_content);
		// style 11: single OK button; otherwise OK and CANCEL
		if (style == 11) {
			dlg.setPositiveButton("OK", listener);
		} else {
			dlg.setPositiveButton("OK", listener);
			dlg.setNegativeButton("CANCEL", listener);
		}
	    dlg.show(); 
		return 0;
	}
}

/*
 * Supplies an optional ad manager: getInstance loads com.telteza.ad.AdMobMgr by reflection and
 * keeps that one object, while AdMgr's own start, stop and setVisible do nothing.
 */
package com.telteza.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

public class AdMgr {
	private static AdMgr instance = null;
	/**
	 * -1 until isSupport first runs, then 0 when no instance could be made and 1 when one was;
	 * later isSupport calls answer from this value.
	 */
	private static int supportCheck = -1;
	
	public static boolean isSupport(){
		boolean ret = false;
		if(supportCheck==-1){
			if(getInstance()==null){
				supportCheck = 0;
			}else{
				supportCheck = 1;
				ret = true;
			}
		}
		else if(supportCheck==1){
			ret = true;
		}
		
		return ret;
	}
	
	public static AdMgr getInstance(){
		Class<?> instanceClass = null;
		try {
			if(instance==null){
				instanceClass = Class.forName("com.telteza.ad.AdMobMgr");
				if(instanceClass!=null)
					instance = (AdMgr)instanceClass.newInstance();
			}
		}catch(Exception e){}
		
		return instance;
	}
	
	public void start(Context context, ViewGroup rootView, Rect rectWindow){}
	public void stop(ViewGroup rootView){}
	public void setVisible(boolean req){}


}

/*
 * Activity that the app's purchase calls go to. The purchase methods do nothing, getPurchased
 * always returns "not_purchased", and buyItem and onItemPurchaseComplete each show a fixed toast
 * through BeyondActivity. The static fields hold the market code (default "KS") and purchase
 * parameters that any code can read or set.
 */
package com.telteza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class ImpActivity extends Activity {
	
	public static final int BUY_ITEM 				= 502;
	public static int retItem 						= -1;
	public static String PID 						= null;
	public static String PNAME 						= null;
	public static String BP_IP;
	public static int BP_Port;
	public static String Market 					= "KS";
	public static byte[] param 						= null;
	public static byte[] retParam 					= null;
	public void setMarket(String kind){Market = kind;}
	
	public void initPurchase(String AppID, String PID, String BP_IP, int BP_Port){}
	public void popPurchase(String PID){}
	public void popPurchaseDlg(String PID, String pName){}
	public static String getPurchased(){return "not_purchased";};
	public static void reSetPurchased(){}
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
    }
	
	public void buyItem(String itemId, byte[] value)
	{
		BeyondActivity.toShowToast("이건 깡통이양.");
	}
	public void onItemPurchaseComplete()
	{
	    BeyondActivity.toShowToast("과금성공");
	}
	/**
	 * Shows msg as a long toast in the given context.
	 */
	public void ShowToast(Context ct, String msg)
	{
	     Toast toast = Toast.makeText(ct, msg, Toast.LENGTH_LONG);
	     toast.show();
	}
}

/*
 * Shows debug output with the static main activity as context, so that activity must be set first.
 * showMessage logs and toasts only while the shared debug flag is on; showDialog ignores that flag
 * and shows an OK-only alert only when Use is true.
 */
package com.fenvorix.purchase.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.fenvorix.purchase.PurchaseActivity;

/**
 * 디버그메세지를 관리하기위한 클래스
 *
 */
public class Debug {

	/**
	 * 디버그 true 일때만 메세지를 보여준다
	 * @param msg 메세지
	 */
	public static void showMessage(String msg)
	{
		if(PurchaseActivity.USE_PURCHASE_DEBUG)
		{
			Log.d("DEBUG", msg);
			Toast.makeText(PurchaseActivity.mainActivity, msg, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 화면에 결과 출력
	 * @param msg
	 */
    public static void showDialog(String title, String msg, boolean Use) { 
    	// 디버그 다이얼로그
    	if(Use)
    	{
	    	AlertDialog.Builder b = new AlertDialog.Builder(PurchaseActivity.mainActivity);
	    	b.setTitle(title);
	    	b.setMessage(msg);
	    	b.setNeutralButton("OK", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			// The button only closes the dialog; unlike the purchase dialog, it sends no
	    			// buy event.
	    			dialog.dismiss();
	    		}
	    	});
	    	b.show();
    	}
    }
    
}

/*
 * Holds shared constants and the methods a purchase activity provides; Purchase implements it, so
 * its subclasses use these constants unqualified.
 */
package com.fenvorix.purchase.common;

import android.app.Activity;
import android.os.Message;

/** 인앱결제 핸들러 constant class. */
public interface PurchaseHandler {
	public String delim = "@@";
	
	/** 구매요청 Message Code */
	public static final int BUY_ITEM = 502;
	
	/**
	 * Result codes; success and error match the 0 and -1 that PurchaseActivity passes to
	 * setBuyEvent after its request dialog.
	 */
	public static final int M_E_ERROR = -1;
	public static final int M_E_SUCCESS = 0;
	public static final int M_E_PAYMENT_CLIENTINVALID = -2001;
	public static final int M_E_PAYMENT_CANCELED = -2002;
	public static final int M_E_PAYMENT_INVALID = -2003;
	public static final int M_E_PAYMENT_NOTALLOWED = -2004;
	
	/**
	 * Command names that ParamsCommand compares with the first token after the command.
	 */
	public final static String PFUNC_PURCHASE = "purchase";
	public final static String PFUNC_RECIPT = "checkRecipt";
	public final static String PFUNC_UNDELIVERED = "undelivered";
	public final static String PFUNC_CONFIRM = "confirm";
	
	/**
	 * Field names of the JSON object that JSONReceipt builds from a product id, signed data and
	 * signature.
	 */
	public final static String JSKEY_PID = "productid";
	public final static String JSKEY_DAT = "signdata";
	public final static String JSKEY_SIG = "signature";

	public void setPurchaseDebug(boolean isUseLog);
	public void initPurchase(String _AppID, String _PID, String _BP_IP, int _BP_PORT);
	public void requestPurchase(String _PID);
	public void sendMessage(Message msg);
	public void setBuyItem(String _PID, byte[] _param);
	public void setBuyEvent(int _errorCode, int _parm);	
	public void setPurchaseOrderID(boolean use);
	public String getOrderID() ;
	public void setActivity(Activity main);
	public void setOrderID(String id) ;
	
}

package com.fenvorix.purchase.common;

import android.util.Log;

import com.fenvorix.purchase.Purchase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 영수증 전달을 위한 JSONObject 생성 및 관련 함수 정의
 *
 */
public class JSONReceipt {
	
	public String jsonData;
	
	public JSONReceipt(String productId, String signedData, String signature) {
		JSONObject json = new JSONObject();
		try {
			json.put(PurchaseHandler.JSKEY_PID, productId);
			json.put(PurchaseHandler.JSKEY_DAT, signedData);
			json.put(PurchaseHandler.JSKEY_SIG, signature);
			// If a put throws, jsonData stays null.
			this.jsonData = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * JSONObject로 전달할 트랜젝션 코드 생성.
	 * @param purchase 구매 객체
	 * @param deviceID 코드 끝에 붙일 식별값
	 * @return 트랜젝션 코드
	 */
	public static String TransactionCode(Purchase purchase, String deviceID) {
		
		Date today = new Date();
		
		// Uses minute precision in the default time zone. Market "XX", APP_ID "A1" and device "D9"
		// give "XX_yyyyMMddHHmm_A1_D9". A null Market or APP_ID appears as "null".
		SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmm");
		StringBuilder buld = new StringBuilder();
		buld.append(Purchase.Market);
		buld.append("_"+date.format(today));
		buld.append("_"+Purchase.APP_ID);
		if(deviceID!=null && !deviceID.isEmpty()){
			buld.append("_"+deviceID);
		} else {
			// A null or empty deviceID is replaced by the fixed suffix.
			buld.append("_"+"XXXXXX");
		}	
		Log.v("IAP", "setOrder:"+buld);
		return buld.toString();
	}
}

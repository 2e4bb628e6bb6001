package com.fenvorix.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.fenvorix.purchase.common.PurchaseHandler;

/**
 * 구매 처리를 위한 기본 액티비티.<br>
 * 마켓 종류에 따라 결제로직이 바뀔경우 참고해서 보강하면 됨.
 */
public class Purchase extends Activity implements PurchaseHandler {
	/**
	 * 테스트를위한 디버그 메세지 설정
	 */
	public static boolean USE_PURCHASE_DEBUG = false;

	/**
	 * 오더아이디 를 서버에서 처리할때 오더아이디를 생성해준다.
	 */
	public static boolean USE_PURCHASE_ORDERID = false;
	
	
	/**
	 * 구매요청 완료 후 리턴값. (디폴트값 -1)
	 */
	public static int retItem = -1;

	/** 파람 BP_IP */
	public static String BP_IP = null;
	/** 파람 BP_PORT */
	public static int BP_PORT = 0;
	
	/** 파람 APP_ID */
	public static String APP_ID = null;

	/**
	 * These fields are static, so every Purchase instance and subclass shares them, and the last
	 * initPurchase or setter call wins.
	 */
	public static String PID = null;
	public static String PNAME = null;
	public static byte[] param = null;
	public static byte[] retParam = null;
	private static String PublicKey = null; 
	/**
	 * 마켓 코드
	 */
	public static String Market = null;

	/**
	 * 주문번호.
	 */
	public static String orderID = null;

	/** 액티비티 */
	public static Activity mainActivity = null;


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 마켓코드를 세팅한다.
	 * @param code 마켓코드
	 */
	public void setMarket(String code) {
		Market = code;	
	}
	
	/**
	 * split takes a regular expression, so metacharacters in regex need escaping. A null msg or a
	 * bad pattern is caught and printed, and the method returns null.
	 */
	public String[] parser(String msg, String regex)
	{ 
		String[] returnPids = null;

		try {
			String[] pids = msg.split(regex);
			if(pids == null) return null;
			returnPids = pids;
		}catch(Exception e){
			e.printStackTrace();
		}
		return returnPids;
	}

	/**
	 * 결제 초기화.
	 * 
	 * @param _AppID App Identifier
	 * @param _PID PID
	 * @param _BP_IP 포스탁 IP 
	 * @param _BP_PORT 포스탁 PORT
	 */
	public void initPurchase(String _AppID, String _PID, String _BP_IP, int _BP_PORT) {
		APP_ID = _AppID;
		PID = _PID;
		BP_IP = _BP_IP;
		BP_PORT = _BP_PORT;
	}

	/**
	 * 아이템 저장 처리
	 * @param _PID 상품코드.
	 * @param _param 추가 파라메터.
	 */
	public void setBuyItem(String _PID, byte[] _param) {}
	
	/**
	 * 구매 요청.
	 * 
	 */
	public void requestPurchase(String _PID) {
		// When PID is null the parse returns null and _PID is used. Otherwise _PID is ignored and
		// PID becomes the first "@" token, e.g. "A@B" gives "A".
		String[] tempPid = parser(PID, "@");
		if(tempPid == null) PID = _PID;
		else {
			for(int i=0; i<tempPid.length; i++) {
				Log.v("INAPP", "requestPurchase PID / PNAME :"+tempPid[i]);
			}
			PID = tempPid[0];
		}
		
		orderID = null;
		/*
		 * orderID	
		 * 오더아이디를 서버에서 처리할경우 입력
		 */
		if(PID != null) {
			if(USE_PURCHASE_ORDERID) {
				// This yields Market plus "_10000000", e.g. "XX_10000000" for the test market. It
				// is set only when the flag is on and PID is non-null; otherwise orderID stays
				// null.
				orderID = Market + "_" + Math.round(10000000f);
			}
		}
	}

	/**
	 * 핸들 메세지
	 */
	public void sendMessage(Message msg) {}
	
	/**
	 * 구매결과 전달 처리
	 * @param _errorCode 구매결과
	 * @param _parm 추가 파라메터.
	 */
	public void setBuyEvent(int _errorCode, int _parm) {}

	/**
	 * 중복구매 여부를 반환한다. <br>
	 * @return 중복구매 여부
	 */
	public static String getPurchased()
	{
		return "not_purchased";
	}
	
	/** 중복구매자의 상품 재구매 여부 리셋 함수. */
	public static void reSetPurchased()
	{}
	
	
	/**
	 * 상품 구매 과정을 로그로 보여준다.<br>
	 * 주의:로그가 보기 귀찮으면 setPurchaseDebug(false); 적용한다.<br>
	 * @param isUseLog : 준비/구매/확인 로그를 보여줄것인가?
	 */
	public void setPurchaseDebug(boolean isUseLog)
	{
		USE_PURCHASE_DEBUG = isUseLog;
	}
	public String getPublicKey(){
		// PublicKey is static, so setting it on any instance changes it for all.
		return Purchase.PublicKey;
	}
	public void setPublicKey(String setPublicKey){
		Purchase.PublicKey = setPublicKey;
	}
	
	
	/**
	 * 테스트용 주문번호를 반환한다.<br>
	 * @return 주문번호
	 */
	public String getOrderID()
	{
		// Each call overwrites orderID with the fixed test value, replacing any value from
		// requestPurchase or setOrderID.
		orderID="TEST_ORDERID";
		Log.v("Purchase", "getOrderID():"+orderID);
		
		return orderID;
	}
	
	/**
	 * 	
		오더아이디를 서버에서 처리할경우 입력
		( 기본적으로 사용하지 않는다. )<br> 
	 * @param use
	 */
	public void setPurchaseOrderID(boolean use)
	{
		USE_PURCHASE_ORDERID = use;
	}
	
	/**
	 * 메인 액티비티를 연결해준다.<br>
	 * @param main Activity
	 */
	public void setActivity(Activity main)
	{
		mainActivity = main;
	}

	/**
	 * 타 결제 사업자의 주문번호를 사용할경우  설정하면 된다.
	 * @param id 주문번호
	 */
	public void setOrderID(String id)
	{
		orderID = id;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("Key", "onActivityResult 1");
		super.onActivityResult(requestCode, resultCode, data);
	}

}

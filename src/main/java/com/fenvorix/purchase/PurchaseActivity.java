package com.fenvorix.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.fenvorix.purchase.common.MarketCode;

import java.net.InetAddress;
import java.net.Socket;

/**
 * 테스트 마켓용 구매 처리 액티비티.<br>
 */
public class PurchaseActivity extends Purchase {

	/** 소켓연결 */
	public static Socket cs = null;

	/**
	 * 액티비티 생성
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		// Sets the shared static Market to "XX", replacing any code set earlier.
		setMarket(MarketCode.TEST_APP_STORE);
		super.onCreate(savedInstanceState);
		
		// Debug uses this static reference as the context for its toasts and dialogs.
		setActivity(this);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * 핸들 메세지
	 */
	public void sendMessage(Message msg) {}
	
	/**
	 * 결제 초기화.
	 * 
	 * @param _AppID App Identifier
	 * @param _PID PID
	 * @param _BP_IP 포스탁 IP
	 * @param _BP_PORT 포스탁 PORT
	 */

	public void initPurchase(String _AppID, String _PID, String _BP_IP, int _BP_PORT) 
	{
		super.initPurchase(_AppID, _PID, _BP_IP, _BP_PORT);
	}
	
	/**
	 * 아이템 저장 처리.
	 * @param _PID 상품코드.
	 * @param _param 추가 파라메터.
	 */
	public void setBuyItem(String _PID, byte[] _param) {
		// Clears the previous result state before a new buy starts.
		retItem = -1;
		
		PID = _PID;
		param = null;
		if(_param != null) {
			// Arrays of 2 bytes or fewer are dropped, so param stays null for them.
			if(_param.length > 2) param = _param;
		}
		retParam = null;

		// This local array hides the static byte[] param. Only index 0 is filled, so index 1 stays
		// null.
		String param[] = new String[2];
		param[0] = PID;
		
		Message msg = new Message();
		msg.what = BUY_ITEM;
		msg.obj = param;
		// The sendMessage defined here is empty, so the message has no effect unless a subclass
		// overrides it.
		sendMessage(msg); // Event Post -> buy
	}
	
	/**
	 * 구매 요청.
	 * 
	 */
	public void requestPurchase(String _PID)
	{
		super.requestPurchase(_PID);
		// The dialog shows _PID, but the check uses PID, which may be the first token kept from
		// initPurchase.
		if(PID != null) showDialog("SUCCESS", "[CODE:REQUEST(+"+_PID+")]", 0);
		else showDialog("ERROR", "[CODE:REQUEST(null itemCode)]", -1);
	}

    /**
     * 화면에 결과 출력
     * @param result
     */
    private void showDialog(String title, String result, final int errorCode) {
    	// 결과 다이얼로그
    	AlertDialog.Builder b = new AlertDialog.Builder(this);
    	b.setTitle(title);
    	b.setMessage(result);
    	b.setNeutralButton("OK", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			dialog.dismiss();
				// The result reaches setBuyEvent only after the user taps OK: 0 for success, -1
				// for a null PID.
				setBuyEvent(errorCode, 0);
    		}
    	});
    	b.show();
    }
    
    /**
	 * 구매결과 전달 처리.
	 * @param _errorCode 구매결과
	 * @param _parm 추가 파라메터.
	 */
	public void setBuyEvent(int _errorCode, int _parm) {}
	
	/*
     * BP 서버로 데이터를 전송한다. 기본 구현은 null 을 반환한다.
     */
    protected byte[] sendBPData(byte[] data) {
     return null;
    }
    
    /** 구매완료후 Receipt를 콜백하는 방식 */
	public void onItemListPurchaseComplete(String receipt) {	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.v("Key", "onActivityResult 2");
		super.onActivityResult(requestCode, resultCode, data);
	}

//<- 소켓 통신 --------------------------------------------------------------------------------------------------> //  
    public class TCPclient implements Runnable {
		/*
		 * (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
            // This does network I/O, so on Android it must run off the main thread.
            try {
                InetAddress serverAddr = InetAddress.getByName(BP_IP);
                Log.d("TCP", "C: Connecting...");
                Socket socket = new Socket(serverAddr, BP_PORT);
                try {
                	socket.getOutputStream().write(param, 0, param.length);
                	socket.getOutputStream().flush();
                	Log.d("TCP", "C: Sent.");
                	
                	Log.d("TCP", "C: Done.");
                	Log.d("TCP", "C: Read.");
                	// A single read of up to 1024 bytes. retParam gets the whole buffer, and any
                	// bytes past those actually read are zero.
                	byte[] buff = new byte[1024];
                	try {
                	if(socket.getInputStream().read(buff) > 0) {
                		retParam = buff;
                	}
                	} catch(Exception e) { e.printStackTrace(); }
                } catch(Exception e) {
                	Log.e("TCP", "C: Error1", e);
                } finally {
                	// The socket is closed whether the write or the read succeeds or fails.
                	socket.close();
                }
            } catch(Exception e) {
                Log.e("TCP", "C: Error2", e);
            }
		}
    }
}

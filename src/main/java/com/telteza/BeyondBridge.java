/*
 * Answers string-keyed property queries and setting commands with Android device, telephony,
 * media, network and purchase data. getSystemProperty0 handles the contact and order keys locally
 * first. Once a "carrier" query has set carrier_socket, every other key is sent over that socket,
 * and local answers are used only when the reply carries no value. The same socket serves
 * net_connect and net_disconnect. KEYPAD and HD_KEYPAD_HIDDEN values written through
 * setSystemProperty0 are read back by getSystemProperty0. The class also reports the active
 * network type, opens URLs in a viewer app and reads the main class name from an app info
 * resource.
 */
package com.telteza;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.telteza.contact.AddressList;
import com.telteza.util.SimpleTokenizer;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.kwis.msf.io.Message;
import org.kwis.msf.io.Socket;
import org.kwis.msf.io.URL;

public class BeyondBridge {
	/**
	 * Return codes of getActiveNetType, which also returns -1 for any other active connection
	 * type.
	 */
	public static int NET_TYPE_NONE = 0;
	public static int NET_TYPE_WIFI = 1;
	public static int NET_TYPE_MOBILE = 2;

	/**
	 * Last values stored by setSystemProperty0 for KEYPAD and HD_KEYPAD_HIDDEN, returned as
	 * decimal strings by getSystemProperty0; both start at 0.
	 */
	private static int KEYPAD = 0;
	private static int HD_KEYPAD_HIDDEN = 0;
	
	/**
	 * Null until a "carrier" query finds the carrier: endpoint; once set, property queries,
	 * net_connect and net_disconnect go through it first.
	 */
	static Socket carrier_socket = null;
	static int build_mode = -1;
	
	
	/**
	 * CODE:  system property 얻기.
	 * System property 는 항상 String 이다.
	 * @param command :  property name
	 * @return : property value 를 string 으로 return
	 */
	public static String getSystemProperty0(String command) {
		Log.v("CODE", "getSystemProperty0:" + command );
		
		String c;
		
		 //Android app 용 프로퍼티들을 먼저 체크한다.
		if(command.equals("MY_CONTACT")){//전화번호목록 get
			Log.v("CODE", "getSystemProperty0: MY_CONTACT 1"  );
			c = AddressList.getContactList( CletActivity.mainActivity );
			Log.v("CODE", "MY_CONTACT:"+c  );
			if(c.equals(""))
			{
				Log.v("CODE", "MY_CONTACT null"  );
				c ="";
			}
			
		} 
		else if(command.equals("BILL_ORDERID")){//order id get
			Log.v("CODE", "getSystemProperty0: 2"  );
			c = ""+CletActivity.getOrderID0();
			Log.v("CODE", "BILL_ORDERID:"+c  );
			// The text "not_purchased" means there is no order, and it is reported as an empty
			// string.
			if(c.equals("not_purchased"))//처리안됨
			{
				Log.v("CODE", "order not_purchased"  );
				c="";
			}
	
		}
		else {
			// carrier socket 을 만들었다면 거기로 팬다.
			if (carrier_socket!= null) {
				// The command name travels as the message address, and the reply is read back from
				// the same Message after recv.
				Message m = new Message(command, null, 0,0);
				try {
					carrier_socket.recv(m);
					int ret_i = m.getAddressInt();
					// A value of -1 means there is no numeric reply, so the string reply is tried
					// next; if that is also null, control falls through to the local lookups below
					// instead of returning.
					if(ret_i != -1) {
						c = Integer.toString(ret_i);
						return c;
					}
					else {
				
						c = m.getAddress();
						if(c!=null) {
							if(command.equals("PHONENUMBER")) 
								c = reformPhoneNumber(c);
						
							return c;
						}
					}
				} catch (Exception e) {
					// Any socket failure answers "" without trying the local values.
					return "";
				}
			}
			
			// android system 관련 프로퍼티들이다.
			if (command.equals("carrier")) {
				c = "BEYOND";
				
				// If URL.find throws, c stays "BEYOND" and the socket stays null; if only
				// getPeerAddress throws, the socket is kept and c stays "BEYOND".
				try {
					carrier_socket = URL.find("carrier:");
					c= carrier_socket.getPeerAddress();
				} catch (Exception e) {}
			}
				
			else if(command.equals("license"))
			{
				try {
					// Only the presence of the class is tested; Class.forName throws rather than
					// returning null when the class is absent, so absence ends in "NO".
					Class justclass = Class.forName( "com.telteza.license.LicenseChecker" );
					if(justclass != null)
						return "YES";
				}
				 catch (Exception e) {
				
				}
				return "NO";
			}
			else if(command.equals("VOLUMELEVEL"))//볼륨 레벨 get
			{
				int ret = MediaBridge.volume_get();
				c = Integer.toString(ret);
			}
			else if (command.equals("SUPPORT_VIBRATION")) {
				c = "yes";
			} 
			else if(command.equals("VIBRATORLEVEL"))//진동 레벨 get
			{
				c = Integer.toString(1);
			}
			else if(command.equals("MEDIADEVICES"))//미디어 장치 목록 get
			{
				c = MediaBridge.getAvailableDevices();
			}
			else if (command.equals("SUPPORT_SENSOR")) {
				c = "yes";
			} 
			else if(command.equals("PHONEMODEL"))//모델명 get
			{
				c = Build.MODEL;
			}
			else if(command.equals("OSType"))//OS명 get
			{
				c = "Android";
			}
			else if(command.equals("PHONENUMBER"))//전화번호 get
			{
				TelephonyManager m = (TelephonyManager)JletActivity.context.getSystemService(Context.TELEPHONY_SERVICE);
				String ret =  m.getLine1Number();
				Log.i("TEST", "phone number = " + ret);
				// reformPhoneNumber turns a null or empty line number into "".
				c = reformPhoneNumber(ret);
			}
			else if(command.equals("KEYPAD")) //keypad mode 전달받기
			{
				c =  Integer.toString(KEYPAD);				
			}
			else if(command.equals("HD_KEYPAD_HIDDEN")) //keypad mode 전달받기
			{
				c =  Integer.toString(HD_KEYPAD_HIDDEN);				
			}
			
			else if(command.equals("PRODUCT"))//제품명 get
			{
				c = Build.PRODUCT;
			}
			else if(command.equals("main_class"))//main class명 get
			{
				c = getMainClass();
			}
			else if(command.equals("app_id"))//application 아이디 get
			{
				c = AppProperty.getString(command);
			}
			else if(command.equals("locale"))//언어 get
			{
				c = Locale.getDefault().toString();
			}
			else if(command.equals("OS_VERSION"))//플랫폼 버전 get
			{
				c = ""+Build.VERSION.SDK_INT;
			}
			else if(command.equals("BILL_RECEIPT"))//영수증 get
			{
				c = ""+CletActivity.getPurchased();
				if(c.equals("not_purchased"))
					c="";
			}
			else if(command.equals("USER_DATA"))
			{
				Log.v("CODE", "USER_DATA:"+CletActivity.userData  );
				if(CletActivity.userData == null)
					c = "";
				else
					c = CletActivity.userData;
			}
			else if(command.equals("DEVICEID"))
			{
			    final TelephonyManager tm = (TelephonyManager) JletActivity.context.getSystemService(JletActivity.context.TELEPHONY_SERVICE);
			    
			    final String tmDevice, tmSerial, androidId;
			    tmDevice = tm.getDeviceId();
			    tmSerial = tm.getSimSerialNumber();

			    androidId = Settings.Secure.getString(JletActivity.context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);

			    // 값이 없는 항목은 0 으로 해시한다.
			    int androidIdHash = androidId == null ? 0 : androidId.hashCode();
			    int deviceHash = tmDevice == null ? 0 : tmDevice.hashCode();
			    int serialHash = tmSerial == null ? 0 : tmSerial.hashCode();
			    // The Android ID hash becomes the high 64 bits; the device hash, shifted into the
			    // top half of the low 64 bits, is ORed with the SIM serial hash.
			    UUID deviceUuid = new UUID(androidIdHash, ((long)deviceHash << 32) | serialHash);
			    String deviceId = deviceUuid.toString();
			    
				// A non-empty telephony device ID is returned as is; the UUID is used only when
				// that ID is null or empty.
				if(tmDevice != null && tmDevice.length()>0)
			    	c = tmDevice;
				else
				{
					Log.e("UniqueDeviceIDActivity", "UUID: " + deviceId);
					c = deviceId;
				}
			}
			else if(command.equals("DEVICEID_ALL"))
			{
			    final TelephonyManager tm = (TelephonyManager) JletActivity.context.getSystemService(JletActivity.context.TELEPHONY_SERVICE);
			    
			    final String tmDevice, tmSerial, androidId;
			    // A null value concatenates as the text "null", so the result always has three
			    // prefixed parts joined by "@", for example "did:null@snb:null@aid:...".
			    tmDevice = "did:" + tm.getDeviceId();
			    tmSerial = "snb:" + tm.getSimSerialNumber();

			    androidId = "aid:" +Settings.Secure.getString(JletActivity.context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			    String deviceId = tmDevice + "@" + tmSerial + "@" + androidId;
			    Log.e("UniqueDeviceIDActivity", "UUID: " + deviceId);
				c = deviceId;
					
			}
			else
				return null;
		}
		// Unknown keys have already returned null, which differs from the "" given for known keys
		// that have no value.
		return c;
	}
	
	/**
	 * Strips a leading '+', then replaces a leading "82" with "0": "+821012345678" becomes
	 * "821012345678" and then "01012345678"; null or empty input yields "".
	 */
	private static String reformPhoneNumber(String number){
		String ret =number;
		if(number !=null && number.length()>0){
			if(number.charAt(0)=='+')
				ret = number.substring(1, number.length());
			if(ret.startsWith("82"))
				ret = "0"+ret.substring(2, ret.length());
		}else{
			ret ="";
		}
		
		return ret;
	}
	
	/**
	 * Returns true only for the commands it recognises and handles; unknown commands return false
	 * and change nothing.
	 */
	public static boolean setSystemProperty0(String command, String val)
	{
		boolean success = false;

		if (command.equals("SENSOR_TRACKING")) {
			// Values other than "start" and "stop" change nothing but still report success.
			if(val.equals("start"))
				JletActivity.instance.enableSensor(true, false);
			else if(val.equals("stop"))
				JletActivity.instance.enableSensor(false, false);
			success = true;
		}
		
		else if(command.equals("KEYPAD")) //keypad hide 처리용
		{
			// Integer.parseInt throws NumberFormatException on non-numeric val, and the exception
			// propagates to the caller.
			KEYPAD = Integer.parseInt(val);
			success = true;
		}
		else if(command.equals("HD_KEYPAD_HIDDEN")) //keypad hide 처리용
		{
			HD_KEYPAD_HIDDEN = Integer.parseInt(val);
			success = true;
		}
		
		else if(command.equals("FULLSCREEN_L")) //가로모드 풀스크린 전환
		{
			JletActivity.instance.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			success = true;
		}
		else if(command.equals("BILL_CONFIRM"))//과금 확인
		{
			// Success is reported as soon as the request is posted, whatever sendEmptyMessage
			// returns.
			BeyondActivity.getHandler2().sendEmptyMessage(BeyondActivity.REQ_BILL_CONFIRM);//과금 확인
			success = true;
		}else if(command.equals("TEXT_ENCODING"))//언어처리 설정
		{
			if(val!=null)
			{
				CletActivity.setTextEncodeing(val);
				success = true;
			}
			else
				success = false;
		}
		
		return success;
	}

	
	/**
	 * The command is not examined: any non-null byte array is decoded with the KSC5601 charset and
	 * replaces CletActivity.userData, which the USER_DATA query returns; null returns false and
	 * leaves userData unchanged.
	 */
	public static boolean setSystemProperty1(String command, byte[] val)
	{
		boolean success = false;
		
		if(val != null){
		
		 try {
			CletActivity.userData = new String(val, "KSC5601");
			success = true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		}
		
		return success;
	}
	
	/**
	 * CODE: network연결을 만든다.
	 */
	public static synchronized int net_connect() {
		// Returns 1 when there is no carrier socket; otherwise it returns the integer in the
		// reply, or 0 if recv throws.
		int ret_int = 0;

		if (carrier_socket == null) {
			ret_int = 1;
		} else {

			Message m = new Message("net_connect", null, 0,0);
			try {
				carrier_socket.recv(m);
				ret_int = m.getAddressInt();
			} catch (Exception e) { }
		}
		
		return ret_int;
	}
	
	/**
	 * CODE: network연결을 종료한다.
	 */
	public static synchronized void net_disconnect() {

		if (carrier_socket != null) {

			// Failures are swallowed and nothing is reported back.
			Message m = new Message("net_disconnect", null, 0,0);
            	           
			try {
				carrier_socket.recv(m);
			} catch (Exception e) { }
		}
	}
		
    //////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 현재 인터넷이 켜져 있는지 구해온다.
     * @return 인터넷 환경. WiFi와 Mobile 을 구분
     */
    public static int getActiveNetType() {
        int netType = NET_TYPE_NONE;
        
        ConnectivityManager cm = (ConnectivityManager)JletActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        // When there is no active network info, the result is NET_TYPE_NONE.
        NetworkInfo an = cm.getActiveNetworkInfo();
        if (an == null) netType = NET_TYPE_NONE;
        else if (an.getType() == ConnectivityManager.TYPE_WIFI) netType = NET_TYPE_WIFI;
        else if (an.getType() == ConnectivityManager.TYPE_MOBILE) netType = NET_TYPE_MOBILE;
        else netType = -1;
        
        return netType;
    }
    
    /**
     * 인터넷 브라우저를 이용하여 전달받은 url 페이지를 오픈
     * @param url 이동할 URL 주소.
     */
    public static void openURL(String url) {
    	// The URL goes to whichever app handles ACTION_VIEW for it.
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	JletActivity.context.startActivity(intent);    	
    }

	private static String getMainClass() {
		String s = null;
		String str = null;
		byte[] barr;
		InputStream is;
		try {
			is = URL.find("resource:/appinfo.des").getInputStream();
			barr = new byte[is.available()];
			is.read(barr);
			is.close();
			str = new String(barr, 0, barr.length);

		} catch (Exception e) { }
		if (str != null) {
			// Scans the newline-separated lines for the first one starting with "main_class:" and
			// returns the rest, so "main_class:com.a.Main" gives "com.a.Main"; if no line matches,
			// the result is null.
			SimpleTokenizer st = new SimpleTokenizer(str, '\n');
			String config = "main_class:";
			String strTmp;
			while (true) {
				strTmp = st.next();
				if (strTmp == null) break;
				if (strTmp.startsWith(config)) {
					System.out.println(strTmp);
					s = strTmp.substring(config.length());
					break;
				}
			}
		}
		return s;
	}

	/**
	 * checkAbleBuy always returns false, and buyItem below always returns 0, whatever the itemId.
	 */
	public static boolean checkAbleBuy(String itemId) {
		return false;
	}
	
	public static int buyItem(String itemId){
		return 0;
	}
}

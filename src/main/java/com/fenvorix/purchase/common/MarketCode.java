package com.fenvorix.purchase.common;

/**
 * 마켓 코드관리 클래스
 *
 */
public final class MarketCode {
	
	/**
	 * 테스트용 App
	 */
	static public final String TEST_APP_STORE = "XX";
 	/**
 	 * 한국 T-STORE
 	 */
	static public final String KOREA_T_STORE = "KS";
	/**
	 * 한국 NHN-MARKET
	 */
	static public final String KOREA_NHN_MARKET = "KN";
	/**
	 * 한국 OLLEH-MARKET
	 */
	static public final String KOREA_OLLEH_MARKET = "KT";
	/**
	 * 한국 Google Market
	 */
	static public final String KOREA_GOOGLE_MARKET = "KG";
	/**
	 * 일본 Google Market
	 */
	static public final String JAPAN_GOOGLE_MARKET = "JG";
	/**
	 * 일본 T-STORE
	 */
	static public final String JAPAN_T_STORE = "JS";
	/**
	 * 일본 APP-STORE
	 */
	static public final String JAPAN_APP_STORE = "JA";
	/**
	 * 한국 N-STORE
	 */
	static public final String KOREA_N_STORE = "KN";
	/**
	 * 한국 OZ-STORE
	 */
	static public final String KOREA_OZ_STORE = "KL";
	/**
	 * 한국 APP-STORE
	 */
	static public final String KOREA_APP_STORE = "KA";
	/**
	 * 한국 한게임
	 */
	static public final String KOREA_HANGAME = "KH";
	/**
	 * 태국
	 */
	static public final String THAI_GOOGLE_MARKET = "TG";
	/**
	 * 일본 한게임
	 */
	static public final String JAPAN_HANGAME = "JH";

}

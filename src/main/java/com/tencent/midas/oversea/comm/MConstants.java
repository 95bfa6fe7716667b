/*
 * Shared constants for the payment code: environment names, server path templates, result codes,
 * Handler message codes for the pay channel flow, error feedback codes and an image URL prefix.
 * The path templates carry a %s placeholder to be filled in before use, and AP_LOG_DATA also takes
 * its value as a query parameter. APPay posts the pay channel codes as Message.what values, so a
 * handler can tell events apart only while those values stay distinct.
 */
package com.tencent.midas.oversea.comm;

public class MConstants {
	
	public static final String REPORT_DOMAIN = "szmg.qq.com";
	public static final String TestEnv = "test";
	public static final String ReleaseEnv = "release";

	public static final String AP_OVERSEA_COMM_FCG = "/v1/r/%s/mobile_overseas_common";
	/**
	 * Each sandbox path equals its release counterpart; only the log report pair differs, in its
	 * second path segment.
	 */
	public static final String AP_OVERSEA_COMM_SANDBOX_FCG = "/v1/r/%s/mobile_overseas_common";
	public static final String AP_QUERY_MP_FCG = "/v1/r/%s/mobile_mp_info";
	public static final String AP_QUERY_MP_SANDBOX_FCG = "/v1/r/%s/mobile_mp_info";
	public static final String AP_LOGIN_REPORT_FCG = "/v1/r/%s/appbind";
	public static final String AP_LOGIN_REPORT_SANDBOX_FCG = "/v1/r/%s/appbind";
	public static final String AP_LOG_DATA = "/cgi-bin/log_data.fcg?offer_id=%s";
	public static final String AP_LOG_REPORT_FCG = "/v1/800/%s/log_data";
	public static final String AP_LOG_REPORT_SANDBOX_FCG = "/v1/r/%s/log_data";

	/**
	 * RET_OK is 0 and RET_ERROR is -1.
	 */
	public static final int RET_OK = 0;

	public static final int RET_ERROR = -1;
	public static final int RET_LOG_INVALID = 1018;
	
	//////////pay channel >>>>>>>>>>////////////////
	public static final int MSG_PAYCHANNEL_CANCEL = 3017;
	/**
	 * The pay channel codes run from 3017 to 3033 in steps of one, skipping 3032, and
	 * MSG_COMM_LOGIN_ERROR follows at 3034. A new code must not reuse any of these values.
	 */
	public static final int MSG_PAYCHANNEL_INIT = 3018;
	public static final int MSG_PAYCHANNEL_INIT_SUCC = 3019;
	public static final int MSG_PAYCHANNEL_INIT_ERROR = 3020;
	public static final int MSG_PAYCHANNEL_PREPAY_SUCC = 3021;
	public static final int MSG_PAYCHANNEL_PREPAY_ERROR = 3022;
	public static final int MSG_PAYCHANNEL_GET_ORDER_SUCC = 3023;
	public static final int MSG_PAYCHANNEL_GET_ORDER_ERROR = 3024;
	public static final int MSG_PAYCHANNEL_RECOVERY = 3025;
	public static final int MSG_PAYCHANNEL_PROVIDE_SUCC = 3026;
	public static final int MSG_PAYCHANNEL_PROVIDE_ERROR = 3027;
	public static final int MSG_PAYCHANNEL_POSTPAY_SUCC = 3028;
	public static final int MSG_PAYCHANNEL_POSTPAY_ERROR = 3029;
	public static final int MSG_PAYCHANNEL_PAY_SUCC = 3030;
	public static final int MSG_PAYCHANNEL_PAY_ERROR = 3031;
	public static final int MSG_PAYCHANNEL_PAY_UNKNOWN = 3033;
	//////////pay channel <<<<<<<<<<<////////////////

	//////////communication >>>>>>>>>>////////////////
	public static final int MSG_COMM_LOGIN_ERROR = 3034;
	//////////communication <<<<<<<<<<///////////////
	
	/////////error feedback >>>>>>>>>>>>///////////////
	public static final int ERROR_5017 = 5017;
	/**
	 * Error codes are named after their numeric values, except ERROR_PROP_FORBID, which is 5020.
	 */
	public static final int ERROR_1138 = 1138;
	public static final int ERROR_PROP_FORBID = 5020;
	/////////error feedback <<<<<<<<<<<<<<<<///////////////
	 
	/////////URLs>>>>>>>>>>>/////////
	public static final String COUNTRY_IMG_URL_PREFIX = "http://imgcache.qq.com/bossweb/midas/MidasRes/xhdpi/unipay_abroad_q";
	/////////URLs <<<<<<<<<///////////////
	
}

/*
 * Holds compile-time String constants for the SDK: identifiers, keys and codes for the social, ad,
 * analytics and store services, plus product, language, user mode, game and platform codes. Each
 * field is public static final and initialised with a literal, so the compiler may inline the
 * values into classes that read them, and those classes need rebuilding after a change.
 */
package com.lanrato.riversdk.core.config;

/**
 * 项目配置参数
 */
public class SDKConfig {
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String PRODUCTID     = "117";
    /** google play api key */
    public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

    public static final String LANGUAGE      = "6";

    public static final String USER_MODE      = "1";
    public static final String LOCATION      = "";

    public static final String GAMECODE = "zlby";
    public static final String ADWORDS_APP_ID = "";
    public static final String ADWORDS_APP_INSTALL_LABEL = "";
    /**
     * Kept as a decimal-formatted String rather than a number, so any reader has to parse it
     * itself.
     */
    public static final String ADWORDS_APP_INSTALL_VALUE = "0.00";

    public static final String ADWORDS_PURCHASE_LABEL = "";
    public static final String GA_USER_ID = "";

    public static final String PASSPORTKEY = "YOUR_PASSPORT_KEY";

    public static final String SECRETKEY = "YOUR_SECRET_KEY";
    public static final String PTCODE = "global";
    public static final String APPFLYER_KEY = "YOUR_APPSFLYER_KEY";

    public static final String CHARTBOOST_APP_ID = "";
    public static final String CHARTBOOST_APP_SIGNATURE = "";

    public static final String INMOBI_APP_ID = "";

    // #onestore#
    public static final String ONESTORE_APPID = "YOUR_ONESTORE_APP_ID";
    public static final String ONESTORE_API_KEY = "YOUR_ONESTORE_API_KEY";

}

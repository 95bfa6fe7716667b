/*
 * Holds the SDK's shared string constants: storage paths built from the device's external storage
 * directory, fully qualified class names kept as text, the name injected into H5 pages, Twitter
 * and Facebook key strings, and the log tag.
 */
package com.lanrato.riversdk.global.constant;

import android.os.Environment;

/**
 * Every field is static final, and SDCARD_PATH is read from Environment once, when the class is
 * first initialised, so ROOT_PATH is fixed from then on. For example, an external storage root of
 * /storage/emulated/0 gives ROOT_PATH /storage/emulated/0/Android/data/global37. The class names
 * are plain strings, so renaming or moving those classes does not update them.
 */
public class GlobalSdkConstant {

    /**
     * The path of sdcard
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The root path of sdcard
     */
    public static final String ROOT_PATH = SDCARD_PATH + "/Android/data/global37";

    /**
     * 游戏服务端 Google Play login Client ID 的标识
     */
    public static final String GOOGLE_PLAY_SERVER_CLIENT_ID = "google_play_server_client_id";

    /**
     * 登录页面类名
     */
    public static final String LOGIN_VIEW_PATH = "com.lanrato.riversdk.global.login.view.GlobalLoginContentView";

    /**
     * JSMethod类名
     */
    public static final String WEBVIEW_JS_METHOD_PATH = "com.lanrato.riversdk.global.webview.model.GlobalJSMethod";

    /**
     * WVActivityPresenter类名
     */
    public static final String WEBVIEW_ACTIVITY_PRESENTER_CLASS_PATH = "com.lanrato.riversdk.global.webview.presenter.WVActivityPresenter";


    /**
     * 最基础的WebContentView类名
     */
    public static final String WEBCONTENTVIEW_CLASS_PATH = "com.lanrato.riversdk.global.webview.view.GlobalWebContentView";

    /**
     * 充值view 类名
     */
    public static final String PURCHASE_VIEW_PATH = "com.lanrato.riversdk.global.purchase.view.GlobalPurchaseView";


    /**
     * 注入到H5的内部方法名
     */
    public static final String WEBVIEW_INJECT_JS_METHOD_NAME = "sdkCtrl";


    /**
     * TWITTER标识
     */
    public static final String TWITTER_CONSUMER_KEY = "com.twitter.sdk.android.CONSUMER_KEY";
    public static final String TWITTER_CONSUMER_SECRET = "com.twitter.sdk.android.CONSUMER_SECRET";

    /**
     * FB服务器验证key
     */
    public static final String FB_SECRETKEY = "YOUR_FB_SECRET_KEY";

    /**
     * logtag标识
     */
    public static final String LOG_TAG = "RiverSDK_GLOBAL";



}

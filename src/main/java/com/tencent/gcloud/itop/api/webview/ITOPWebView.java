package com.tencent.gcloud.itop.api.webview;

/**
 * Every method is native, so the native library that implements them must be loaded before any
 * call here, or the call fails with UnsatisfiedLinkError.
 */
public class ITOPWebView {

    /**
     * webview 回调注册
     *
     * @param observer
     */
    public static native void setWebViewObserver(ITOPWebViewObserver observer);

    /**
     * 调用WEBVIEW的JS接口
     *
     * @param jsonParams
     */
    public static native void callJS(String jsonParams);

    /**
     * 获取URL编码
     *
     * @param url
     * @return
     */
    public static native String getEncodeUrl(String url);

    /**
     * 打开网页资源
     *
     * @param url        ：网页的URL
     * @param screenType ：横竖屏的开关，可取值：
     *                   WEBVIEW_SCREEN_DEFAULT
     *                   WEBVIEW_SCREEN_PORTRAIT
     *                   WEBVIEW_SCREEN_LANDSCAPE
     * @param isFullScreen ：是否允许全屏显示
     * @param enc_url    ：是否做URL编码
     * @param extraJson  ：额外的JSON参数
     */
    public static native void openUrl(String url, int screenType, boolean isFullScreen, boolean enc_url, String extraJson, boolean bX5closeButton);
}

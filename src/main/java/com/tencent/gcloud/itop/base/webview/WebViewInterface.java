package com.tencent.gcloud.itop.base.webview;

import com.tencent.gcloud.itop.api.webview.ITOPWebViewReqInfo;

/**
 * 内置浏览器
 */
public interface WebViewInterface {
    /**
     * webView返回的时候通知用户时需要传递的callbackID
     */
    String KEY_OBSERVER_ID = "ITOP_KEY_OBSERVER_ID";
    /**
     * webView返回的时候通知用户时需要传递的seqID
     */
    String KEY_SEQ_ID = "ITOP_KEY_SEQ_ID";

    /**
     * 打开webView
     * @param reqInfo 配置信息
     * @param seqID 序列号
     * @param observerID 回调ID
     */
    void openUrl(ITOPWebViewReqInfo reqInfo, String seqID, int observerID);

    /**
     * game和js交互
     * @param js 执行脚本
     */
    void callJS(String js);

    /**
     * 分享回调
     * @param param 附加参数
     */
    void onShareCallback(String param);
}

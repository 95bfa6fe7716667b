/*
 * Contract for web view result callbacks; ITOPWebView.setWebViewObserver registers the
 * implementation that receives each ITOPWebViewRet.
 */
package com.tencent.gcloud.itop.api.webview;

public interface ITOPWebViewObserver {
    void onWebViewOptNotify(ITOPWebViewRet ret);
}

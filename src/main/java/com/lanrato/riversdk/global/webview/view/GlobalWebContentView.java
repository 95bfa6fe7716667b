/*
 * A full-size WebView inside a FrameLayout with JavaScript on, so the page can reach the
 * GlobalJSMethod bridge under the injected name. It loads the address found in the hosting
 * activity's intent.
 */
package com.lanrato.riversdk.global.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lanrato.riversdk.core.webveiew.activity.SDKWebViewActivity;
import com.lanrato.riversdk.global.constant.GlobalSdkConstant;
import com.lanrato.riversdk.global.webview.model.GlobalJSMethod;

/**
 * 网页页面内容: a WebView on the page's address, with GlobalJSMethod injected as
 * GlobalSdkConstant.WEBVIEW_INJECT_JS_METHOD_NAME.
 */
public class GlobalWebContentView extends FrameLayout {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public GlobalWebContentView(Activity activity) {
        super(activity);
        WebView webView = new WebView(activity);
        // Without JavaScript the page could not call the injected bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The bridge gets this same activity, so a logout from the page finishes this screen.
        webView.addJavascriptInterface(new GlobalJSMethod(activity), GlobalSdkConstant.WEBVIEW_INJECT_JS_METHOD_NAME);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The extra is read once, at construction; if the intent lacks it, the URL is null.
        webView.loadUrl(activity.getIntent().getStringExtra(SDKWebViewActivity.WEBVIEW_URL));
    }
}

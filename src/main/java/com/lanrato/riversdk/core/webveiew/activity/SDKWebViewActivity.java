package com.lanrato.riversdk.core.webveiew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.activity.SDKLoginActivity;

/**
 * SDK 网页页面: shows the content view class the intent's IVIEW_CLASS_PATH names (built with this
 * activity, it loads the intent's WEBVIEW_URL) and tells the ShowViewCallback it was started with
 * when it shows and when it is closed.
 */
public class SDKWebViewActivity extends Activity {

    public static final String IVIEW_CLASS_PATH = "IVIEW_CLASS_PATH";
    public static final String WEBVIEW_URL = "WEBVIEW_URL";

    /** The callback of the last page started; one page shows at a time. */
    private static ShowViewCallback showViewCallback;

    /**
     * Each start replaces the callback, so only the most recently started page reports show and
     * dismiss.
     */
    public static void start(Activity activity, String url, String viewClassPath, ShowViewCallback callback) {
        showViewCallback = callback;
        Intent intent = new Intent(activity, SDKWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(IVIEW_CLASS_PATH, viewClassPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On false the page returns here and onViewShow is not called.
        if (!SDKLoginActivity.showContentView(this)) {
            return;
        }
        // A screen rebuilt after a configuration change was already reported.
        if (savedInstanceState == null && showViewCallback != null) {
            showViewCallback.onViewShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy for a configuration change is not a close, so only a finishing activity
        // reports the dismiss.
        if (isFinishing() && showViewCallback != null) {
            showViewCallback.onViewDismiss();
        }
    }
}

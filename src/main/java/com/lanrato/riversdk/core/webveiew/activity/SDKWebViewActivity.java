package com.lanrato.riversdk.core.webveiew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.callback.ShowViewCallback;

/**
 * SDK 网页页面: shows the content view class the intent's IVIEW_CLASS_PATH names (built with this
 * activity, it loads the intent's WEBVIEW_URL) and tells the ShowViewCallback it was started with
 * when it shows and when it is closed.
 */
public class SDKWebViewActivity extends Activity {

    private static final String TAG = "SDKWebViewActivity";
    public static final String IVIEW_CLASS_PATH = "IVIEW_CLASS_PATH";
    public static final String WEBVIEW_URL = "WEBVIEW_URL";

    /** The callback of the last page started; one page shows at a time. */
    private static ShowViewCallback showViewCallback;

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
        String classPath = getIntent().getStringExtra(IVIEW_CLASS_PATH);
        try {
            View contentView = (View) Class.forName(classPath).getConstructor(Activity.class).newInstance(this);
            setContentView(contentView);
        } catch (Exception e) {
            LogHelper.e(TAG, "no content view " + classPath + ": " + e);
            finish();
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
        if (isFinishing() && showViewCallback != null) {
            showViewCallback.onViewDismiss();
        }
    }
}

/*
 * JavaScript bridge object for the SDK's web page: the page calls logout or switchAccount on a
 * WebView thread, and both hop to the UI thread and ask the login manager to log out the current
 * user type. Every outcome closes the hosting activity and reports to one static callback shared
 * by all instances. That callback must be set before the page calls in; otherwise the page still
 * closes but no one hears the result.
 */
package com.lanrato.riversdk.global.webview.model;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注入到H5的方法 (GlobalSdkConstant.WEBVIEW_INJECT_JS_METHOD_NAME): the page's logout or
 * switch-account logs the user out, closes the page and tells the game through the SDK's
 * switch-account callback (1, or the failure's code with "msg").
 */
public class GlobalJSMethod {

    /** The game's switch-account callback, set through RiverSDKApi.sqSDKSetSwitchAccountCallback. */
    private static SDKCallback switchAccountCallback;

    /**
     * The activity that hosts the WebView; it is finished after every logout outcome, success or
     * not.
     */
    private final Activity activity;

    /**
     * Static, so one callback serves every bridge instance and a later call replaces the earlier
     * one; passing null silences reports.
     */
    public static void setSwitchAccountCallback(SDKCallback callback) {
        switchAccountCallback = callback;
    }

    public GlobalJSMethod(Activity activity) {
        this.activity = activity;
    }

    /**
     * doLogout touches the activity and the login manager, so it is moved onto the UI thread.
     */
    @JavascriptInterface
    public void logout() {
        // The page calls in on its JavaScript thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogout();
            }
        });
    }

    @JavascriptInterface
    public void switchAccount() {
        // Takes the same path as logout, so the game receives identical results and cannot tell
        // which call the page made.
        logout();
    }

    private void doLogout() {
        // All three outcomes end in done, so the page closes even when logout fails or errors.
        GlobalLoginManager.getInstance().logout(activity, UserInformation.getInstance().getCurUserType(),
                new ResultCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(int code, Map<String, String> data) {
                        // The success code is replaced by 1, and null data becomes an empty map so
                        // the callback never sees null: onSuccess(0, null) gives onResult(1, {}).
                        done(1, data == null ? new HashMap<String, String>() : data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The code passes through unchanged and the message is wrapped:
                        // onFailure(-2, "x") gives onResult(-2, {"msg": "x"}).
                        done(code, msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        done(code, msg);
                    }
                });
    }

    private void done(int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        done(code, params);
    }

    private void done(int code, Map<String, String> params) {
        // finish() only schedules the close, so the callback below still runs inside this call.
        activity.finish();
        if (switchAccountCallback != null) {
            switchAccountCallback.onResult(code, params);
        }
    }
}

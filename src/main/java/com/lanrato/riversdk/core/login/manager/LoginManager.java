/*
 * Abstract base for the SDK's login flows, with one process-wide callback shared by every
 * subclass. setLoginCallback stores the game's login callback in a static volatile field, so a
 * value set on one thread is seen on another, and a later set replaces the earlier one. Subclasses
 * implement the flows: showing the screen, auto, normal and third-party login, registration,
 * logout, and forwarding activity results. Failed steps are written to the warning log through
 * report.
 */
package com.lanrato.riversdk.core.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;

import java.util.Map;

/**
 * 登录管理
 */
public abstract class LoginManager {

    private static final String TAG = "LoginManager";

    /**
     * The game's login callback: a login done on the login screen goes to it.
     */
    private static volatile ResultCallback<Map<String, String>> loginCallback;

    public static ResultCallback<Map<String, String>> getLoginCallback() {
        return loginCallback;
    }

    public static void setLoginCallback(ResultCallback<Map<String, String>> callback) {
        loginCallback = callback;
    }

    /**
     * Logs a failed login step: type 1 the platform SDK failed, 2 the passport request failed.
     */
    public static void report(Context context, int type, String platform, String error) {
        // Any type other than 1, such as 0 or 3, is logged as "request"; nothing is sent anywhere,
        // only logged.
        LogHelper.w(TAG, "login failed (" + (type == 1 ? "sdk" : "request") + ") " + platform + ": " + error);
    }

    /**
     * Whether the type logs in through a third platform: Facebook, Google or Twitter.
     */
    protected boolean isThirdPlatLogin(UserType userType) {
        // Every other type gives false; for example NORMAL_TYPE, ANYNOMOUS_TYPE, MIGRATE_CODE and
        // NULL_TYPE.
        return userType == UserType.FACEBOOK_TYPE || userType == UserType.GOOGLE_TYPE
                || userType == UserType.TWITTER_TYPE;
    }

    public abstract void presentLoginView(Activity activity);

    public abstract void autoLogin(Activity activity, ResultCallback<Map<String, String>> callback);

    public abstract void normalLogin(Activity activity, DataBundle bundle, ResultCallback<Map<String, String>> loginCallback);

    public abstract void register(Activity activity, DataBundle bundle, ResultCallback<Map<String, String>> loginCallback);

    public abstract void doLoginAction(Activity activity, UserType loginType, DataBundle bundle,
                                       ResultCallback<Map<String, String>> callback);

    public abstract boolean canAutoLogin(Context context);

    public abstract void logout(Context context, UserType userType, ResultCallback<Map<String, String>> callback);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}

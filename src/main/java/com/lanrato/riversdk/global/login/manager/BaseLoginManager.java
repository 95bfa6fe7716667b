/*
 * Logs a user in by exchanging a device ID, a migration code or a Facebook, Google Play or Twitter
 * sign-in for a session from the passport server. Each server call sends a Bundle plus an MD5 sign
 * of platform values, game code, timestamp and configured secret key, and every reply goes through
 * handleCallbackSuccess. On result 1 that method stores the profile through GlobalLoginDao;
 * otherwise failure handlers fall back to anonymous login or re-run platform sign-in after expiry
 * codes. Logout clears stored state before disconnecting the platform, and onActivityResult must
 * be forwarded so the platform SDKs can finish sign-in.
 */
package com.lanrato.riversdk.global.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.DeviceUUIDFactory;
import com.lanrato.riversdk.common.utils.NetUtil;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.manager.LoginManager;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.net.DoRequestUtil;
import com.lanrato.riversdk.functions.facebook.FacebookWrapper;
import com.lanrato.riversdk.functions.googleplay.login.GPLoginProxy;
import com.lanrato.riversdk.functions.twitter.TwitterApi;
import com.lanrato.riversdk.global.constant.GlobalUrlConstant;
import com.lanrato.riversdk.global.login.dao.GlobalLoginDao;
import com.lanrato.riversdk.global.model.GlobalUserInformation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录管理基类
 */
public class BaseLoginManager extends LoginManager {
    public static final String TAG = "BaseLoginManager";
    /**
     * Bundle key for the migration-code password, read by migrateCodeLogin and sent as the "pw"
     * parameter.
     */
    public static final String MIGRATE_CODE_PWD = "MIGRATE_CODE_PWD";
    /**
     * Bundle key for the migration code itself, read by migrateCodeLogin.
     */
    public static final String MIGRATE_CODE = "MIGRATE_CODE";
    /**
     * Compared with the server's ERROR_CODE in handleFacebookRequestFailed to trigger a Facebook
     * logout and re-sign-in.
     */
    public static final String FACEBOOK_TOKEN_EXPIRE_CODE = "190";   // Facebook token过期
    /**
     * Compared with the server's ERROR_CODE in handleTwitterRequestFailed to clear the Twitter
     * session and sign in again.
     */
    public static final String TWITTER_SESSION_EXPIRE_CODE = "89";   // Twitter session 过期
    public static final String USERTYPE = "USERTYPE";
    public static final String LOGIN_USERNAME = "LOGIN_USERNAME";
    public static final String LOGIN_PWD = "LOGIN_PWD";
    /**
     * Bundle key for the Facebook login behaviour int; facebookAuth uses 1 when the key is absent
     * or the bundle is null.
     */
    public static final String FB_LOGINBEHAVIOR = "FB_LOGINBEHAVIOR";

    @Override
    public void presentLoginView(final Activity activity) {

    }

    @Override
    public void autoLogin(Activity activity, ResultCallback<Map<String, String>> callback) {

    }

    /**
     * Empty here, yet doLoginAction routes NORMAL_TYPE to this method, so account/password login
     * does nothing unless a subclass overrides it.
     */
    @Override
    public void normalLogin(Activity activity, DataBundle bundle, ResultCallback<Map<String, String>> loginCallback) {

    }

    @Override
    public void register(Activity activity, DataBundle bundle, ResultCallback<Map<String, String>> loginCallback) {

    }

    /**
     * Entry point for every login type. It checks connectivity once, then hands off to the
     * matching auth or request method, which reports back through the same callback.
     */
    @Override
    public void doLoginAction(final Activity activity, final UserType loginType, final DataBundle bundle,
            final ResultCallback<Map<String, String>> callback) {
        LogHelper.i(TAG, "doLoginAction loginType = " + loginType);
        // With no network the callback gets onError(10001, ...) at once and no request is made.
        // The same 10001 code is used below for every failed server request.
        if (!NetUtil.hasNetwork(activity)) {
            String msg = activity.getString(ResourceUtils.getStringId(activity, "g1_network_error_notice"));
            callback.onError(10001, msg);
        } else {
            switch (loginType) {
                case NORMAL_TYPE:
                    normalLogin(activity, bundle, callback);
                    break;
                case ANYNOMOUS_TYPE:
                    directLogin(activity, callback);
                    break;
                case FACEBOOK_TYPE:
                    facebookAuth(activity, bundle, callback);
                    break;
                case GOOGLE_TYPE:
                    googlePlayAuth(activity, callback);
                    break;
                case TWITTER_TYPE:
                    twitterAuth(activity, callback);
                    break;
                case MIGRATE_CODE:
                    migrateCodeLogin(activity, bundle, callback);
                    break;
            }
        }
    }

    /**
     * Anonymous login keyed by a device ID. It marks the third platform as "mac", signs the
     * request and posts it to direct_login; the reply is handled as ANYNOMOUS_TYPE.
     */
    protected void directLogin(final Activity activity, final ResultCallback<Map<String, String>> loginCallback) {
        UserInformation.getInstance().setThirdPlatform("mac");
        String timestamp = CommonUtils.getSystemTimeMillis();
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        String gpid = SDKInformation.getInstance().getGpid();
        if (StringVerifyUtil.isEmpty(gpid)) {// SDKInformation里获取不到时,用设备UUID生成并保存
            // The generated UUID is saved back through setGpid, so later anonymous and
            // migration-code logins reuse the same ID instead of creating a new one.
            gpid = new DeviceUUIDFactory(activity).getDeviceUUID().toString();
            SDKInformation.getInstance().setGpid(activity, gpid);
        }
        // The same ID is sent both as loginId and as gpid.
        String loginId = gpid;
        // Order matters: the server must hash the same concatenation. For example, loginId "abc",
        // gameCode "g1", timestamp "1000" and key "k" give "abcg11000k" before MD5.
        String sign = loginId + gameCode + timestamp + secretKey;
        String encryptionSign = MD5Util.getMd5(sign);

        Bundle paramData = new Bundle();
        paramData.putString("loginId", loginId);
        paramData.putString("timeStamp", timestamp);
        paramData.putString("gpid", gpid);
        paramData.putString("gameCode", gameCode);
        paramData.putString("gameId", gameId);
        paramData.putString("sign", encryptionSign);
        RequestEntity httpRequestEntity = new RequestEntity(paramData);
        String url = GlobalUrlConstant.getPassportHost() + "direct_login";
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject result) {
                handleCallbackSuccess(activity, UserType.ANYNOMOUS_TYPE, result, loginCallback);
            }

            @Override
            public void callbackError(String error) {
                // Server-side failures are reported at level 2; platform SDK failures in the auth
                // methods use level 1.
                LoginManager.report(activity.getApplicationContext(), 2, "dirlogin", error);
                loginCallback.onError(10001, error);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, url, httpRequestEntity, true, netCallback);
    }

    /**
     * Runs the Facebook SDK sign-in, then passes the access token to facebookLogin for the server
     * exchange. Failure and cancel end the flow through onFailure.
     */
    protected void facebookAuth(final Activity activity, DataBundle bundle, final ResultCallback<Map<String, String>> callback) {
        int loginBehaviour = 1;
        // The bundle is null when the call comes from autoLogin or a token-expiry retry, so the
        // default behaviour 1 is kept.
        if (bundle != null){
            loginBehaviour = bundle.getIntData(FB_LOGINBEHAVIOR, 1);
        }
        FacebookWrapper.getInstance().facebookLogin(activity, false, loginBehaviour, new FacebookWrapper.FBCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                String accessToken = data.getString("accessToken");
                // The literal text "businessToken" goes out as the business token, so it also
                // becomes part of the sign.
                String businessToken = "businessToken";
                facebookLogin(activity, accessToken, businessToken, callback);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // An empty SDK error message falls back to the localized network-error text, so
                // the caller always gets a message.
                if (StringVerifyUtil.isEmpty(errorMsg)) {
                    errorMsg = activity.getString(ResourceUtils.getStringId(activity,"g1_network_error_notice"));
                }
                LoginManager.report(activity.getApplicationContext(),1,"facebook",errorMsg);
                // Failure gives code 0 and cancel gives -1, so callers can tell a user cancel from
                // an error.
                callback.onFailure(0, errorMsg);
            }

            @Override
            public void onCancel() {
                String msg = activity.getString(ResourceUtils.getStringId(activity, "g1_sdk_cancel_text"));
                callback.onFailure(-1, msg);
            }
        });
    }

    /**
     * Public so the Facebook token can be exchanged directly. It tags the third platform as "fb",
     * signs and posts to facebook/sdk_login, and handles the reply as FACEBOOK_TYPE.
     */
    public void facebookLogin(final Activity activity, final String accessToken, final String businessToken, final ResultCallback<Map<String, String>> callback) {
        UserInformation.getInstance().setThirdPlatform("fb");
        String timestamp = CommonUtils.getSystemTimeMillis();
        String fb_appid = SDKInformation.getInstance().getSdkConfigMap().getStringData("FACEBOOK_APP_ID");
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        // Sign order is app id, business token, access token, game code, timestamp, secret key;
        // the server must rebuild it in exactly this order.
        String sign = fb_appid + businessToken + accessToken + gameCode + timestamp + secretKey;
        final String encryptionSign = MD5Util.getMd5(sign);
        Bundle paramData = new Bundle();
        paramData.putString("accessToken", accessToken);
        paramData.putString("appId", fb_appid);
        paramData.putString("businessToken", businessToken);
        paramData.putString("timeStamp", timestamp);
        paramData.putString("gameCode", gameCode);
        paramData.putString("gameId", gameId);
        paramData.putString("sign", encryptionSign);
        RequestEntity httpRequestEntity = new RequestEntity(paramData);
        String url = GlobalUrlConstant.getPassportHost() + "facebook/sdk_login";
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject info) {
                handleCallbackSuccess(activity, UserType.FACEBOOK_TYPE, info, callback);
            }

            @Override
            public void callbackError(String error) {
                LoginManager.report(activity.getApplicationContext(),2,"facebook",error);
                callback.onError(10001, error);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, url, httpRequestEntity, true, netCallback);
    }

    /**
     * Google Play sign-in with the server client ID from string resources. The returned auth code
     * and ID token go on to googlePlayLogin, and an SDK failure passes its own code through to
     * onFailure.
     */
    protected void googlePlayAuth(final Activity activity, final ResultCallback<Map<String, String>> callback) {
        String server_client_id = activity.getString(ResourceUtils.getStringId(activity, "google_play_server_client_id"));
        GPLoginProxy.getInstance().login(activity, server_client_id, new GPLoginProxy.LoginCallback() {
            @Override
            public void onSuccess(Bundle data) {
                String code = data.getString("authCode");
                String idToken = data.getString("idToken");
                googlePlayLogin(activity, code, idToken, callback);
            }

            @Override
            public void onFailure(int errCode, String error) {
                LoginManager.report(activity.getApplicationContext(),1,"google",error);
                callback.onFailure(errCode, error);
            }
        });
    }

    /**
     * Tags the third platform as "google" and posts the auth code and ID token, signed as code +
     * idToken + gameCode + timestamp + secretKey, to google/sdk_login.
     */
    public void googlePlayLogin(final Activity activity, final String code, final String idToken, final ResultCallback<Map<String, String>> callback) {
        UserInformation.getInstance().setThirdPlatform("google");
        String timestamp = CommonUtils.getSystemTimeMillis();
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        String sign = code + idToken + gameCode + timestamp + secretKey;
        final String encryptionSign = MD5Util.getMd5(sign);

        Bundle paramData = new Bundle();
        paramData.putString("code", code);
        paramData.putString("idToken", idToken);
        paramData.putString("timeStamp", timestamp);
        paramData.putString("gameCode", gameCode);
        paramData.putString("gameId", gameId);
        paramData.putString("sign", encryptionSign);
        RequestEntity httpRequestEntity = new RequestEntity(paramData);

        String url = GlobalUrlConstant.getPassportHost() + "google/sdk_login";
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject info) {
                handleCallbackSuccess(activity, UserType.GOOGLE_TYPE, info, callback);
            }

            @Override
            public void callbackError(String error) {
                LoginManager.report(activity.getApplicationContext(),2,"google",error);
                callback.onError(10001, error);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, url, httpRequestEntity, true, netCallback);
    }

    /**
     * Twitter sign-in through TwitterApi. Only the token and secret from the result are used
     * further on, though the user ID and name are read as well.
     */
    protected void twitterAuth(final Activity activity, final ResultCallback<Map<String, String>> callback) {
        TwitterApi.getInstance().login(activity, new TwitterApi.TwitterCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                String userId = data.getString("LOGIN_USERID");
                String userName = data.getString("LOGIN_USERNAME");
                String token = data.getString("LOGIN_TOKEN");
                String secret = data.getString("LOGIN_SECRET");
                // Also called again by handleTwitterRequestFailed after the session is cleared, so
                // one Twitter login can run through this path twice.
                twitterLogin(activity, userId, userName, token, secret, callback);
            }

            @Override
            public void onFailed(String errMsg) {
                LoginManager.report(activity.getApplicationContext(),1,"twitter",errMsg);
                callback.onFailure(0, errMsg);
            }
        });
    }

    /**
     * Tags the third platform as "tw" and posts the token and secret as authToken and authSecret.
     * The user ID and name are accepted but are neither signed nor sent.
     */
    public void twitterLogin(final Activity activity, final String userId, final String userName,
                             final String token, final String secret, final ResultCallback<Map<String, String>> callback) {
        UserInformation.getInstance().setThirdPlatform("tw");
        String timestamp = CommonUtils.getSystemTimeMillis();
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        String sign = token + secret + gameCode + timestamp + secretKey;
        final String encryptionSign = MD5Util.getMd5(sign);

        Bundle paramData = new Bundle();
        paramData.putString("timeStamp", timestamp);
        paramData.putString("authToken", token);
        paramData.putString("authSecret", secret);
        paramData.putString("gameCode", gameCode);
        paramData.putString("gameId", gameId);
        paramData.putString("sign", encryptionSign);
        RequestEntity httpRequestEntity = new RequestEntity(paramData);
        String url = GlobalUrlConstant.getPassportHost() + "twitter/sdk_login";
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject info) {
                handleCallbackSuccess(activity, UserType.TWITTER_TYPE, info, callback);
            }

            @Override
            public void callbackError(String error) {
                LoginManager.report(activity.getApplicationContext(),2,"twitter",error);
                callback.onError(10001, error);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, url, httpRequestEntity, true, netCallback);
    }

    /**
     * Logs in with a migration code and password from the bundle. The bundle must be non-null,
     * because it is dereferenced straight away.
     */
    protected void migrateCodeLogin(final Activity activity, DataBundle bundle, final ResultCallback<Map<String, String>> callback) {
        final String migrateCode = bundle.getStringData(MIGRATE_CODE);
        final String pwd = bundle.getStringData(MIGRATE_CODE_PWD);
        UserInformation.getInstance().setThirdPlatform("migrate_code");
        String timestamp = CommonUtils.getSystemTimeMillis();
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        // Unlike directLogin, a missing gpid is not generated here; the older cached value from
        // GlobalLoginDao is read instead.
        String gpid = SDKInformation.getInstance().getGpid();
        if (StringVerifyUtil.isEmpty(gpid)) {// 如果SDKInformation里获取不到,使用旧的缓存方式
            gpid = GlobalLoginDao.getInstance().getGPId(activity);
        }
        // The password is sent as "pw" but is not part of the sign; only the code, gpid, game
        // code, timestamp and secret key are hashed.
        String sign = migrateCode + gpid + gameCode + timestamp + secretKey;
        final String encryptionSign = MD5Util.getMd5(sign);
        Bundle paramData = new Bundle();
        paramData.putString("timeStamp", timestamp);
        paramData.putString("code", migrateCode);
        paramData.putString("pw", pwd);
        paramData.putString("loginId", gpid);
        paramData.putString("gameCode", gameCode);
        paramData.putString("gameId", gameId);
        paramData.putString("sign", encryptionSign);
        RequestEntity httpRequestEntity = new RequestEntity(paramData);
        String url = GlobalUrlConstant.getPassportHost() + "migrate_code";
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject info) {
                // Goes through the migration-specific handler so the login-state flag is set
                // before the common success or failure handling.
                handleMgCodeLoginCallbackSucc(activity, info, callback);
            }

            @Override
            public void callbackError(String error) {
                LoginManager.report(activity.getApplicationContext(),2,"migrate_code",error);
                callback.onError(10001, error);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, url, httpRequestEntity, true, netCallback);
    }

    /***
     * 迁移码请求 回调
     * @param activity
     * @param result 返回的JSON, "result" 为1表示成功
     * @param callback
     */
    protected void handleMgCodeLoginCallbackSucc(final Activity activity, JSONObject result, final ResultCallback<Map<String, String>> callback) {
        LogHelper.i(TAG, " handleMgCodeLoginCallbackSucc  result = " + ((result == null) ? "null" : result.optString("result")));
        if (result != null) {
            int code = result.optInt("result");
            if (code == 1) {
                //服务器请求成功才保存迁移码为已登录
                GlobalLoginDao.getInstance().setMigrateCodeLoginState(activity, true);
            }
        }
        // Called for every reply, even a failed or null one, because handleCallbackSuccess decides
        // between success and failure itself.
        handleCallbackSuccess(activity, UserType.MIGRATE_CODE, result, callback);
    }

    /**
     * Shared reply handler for every server login. A "result" of 1 stores the profile and reports
     * success; any other value goes to loginFailedCallback. A null reply reaches neither branch.
     */
    protected void handleCallbackSuccess(final Activity activity, final UserType requestType, JSONObject info, final ResultCallback<Map<String, String>> callback) {
        LogHelper.i(TAG, " handleCallbackSuccess userType = " + requestType + " result = " + ((info == null) ? "null" : info.optString("result")));
        if (info != null) {
            // optInt gives 0 when "result" is missing or not numeric, so such a reply is treated
            // as a failure.
            int code = info.optInt("result");
            String message = info.optString("msg");
            JSONObject data = info.optJSONObject("data");
            if (code == 1) {// 成功
                // Profile and bind info are written before the caller is told of success, so the
                // stored state is already current when onSuccess runs.
                GlobalLoginDao.getInstance().updateUserProfileInApps(activity.getApplicationContext(), requestType, data);// 缓存用户信息
                GlobalLoginDao.getInstance().updateUserProfileInMemory(activity.getApplicationContext(), "", "", requestType);// 更新用户信息
                GlobalLoginDao.getInstance().updateUserBindInfo(activity.getApplicationContext(), requestType, data);
                loginSuccessCallback(requestType, message,data, callback);
            } else {
                loginFailedCallback(activity, requestType, message,data, callback);// 登录失败处理
            }
        }
    }

    /**
     * 登录成功处理
     * @param userType
     * @param msg
     * @param info
     * @param callback
     */
    protected void loginSuccessCallback(UserType userType, String msg, JSONObject info, ResultCallback<Map<String, String>> callback) {
        // Copies fixed keys from the server's "data" object into a flat map. optString gives ""
        // for any missing key, so every key is always present in the map.
        Map<String, String> callbackParams = new HashMap<String, String>();
        String uid = info.optString("UID");
        String timestamp = info.optString("TIMESTAMP");
        String loginAccount = info.optString("LOGIN_ACCOUNT");
        String gameToken = info.optString("GAME_TOKEN");
        String loginToken = info.optString("LOGIN_TOKEN");
        String sid = info.optString("SID");
        // USER_TYPE holds the enum's toString form, the same form that autoLogin later reads back
        // through UserType.toUserType.
        callbackParams.put("USER_TYPE", userType.toString());
        callbackParams.put("UID", uid);
        callbackParams.put("msg", msg);
        callbackParams.put("TIMESTAMP", timestamp);
        callbackParams.put("LOGIN_ACCOUNT", loginAccount);
        callbackParams.put("GAME_TOKEN", gameToken);
        callbackParams.put("LOGIN_TOKEN", loginToken);
        callbackParams.put("SID", sid);
        // Success is always reported with code 1.
        callback.onSuccess(1, callbackParams);
    }

    /**
     * 登录失败处理
     * @param activity
     * @param type
     * @param msg
     * @param jsonData
     * @param callback
     */
    protected void loginFailedCallback(final Activity activity, UserType type, String msg, JSONObject jsonData, final ResultCallback<Map<String, String>> callback) {
        // Picks the failure path from ERROR_CODE inside "data". With no data object, or no special
        // case matching, the caller gets onFailure(0, msg).
        String error_code = null;
        if (jsonData != null){
            error_code = jsonData.optString("ERROR_CODE");
            // Error code 1 is checked first, so a third-party reply with code 1 never reaches the
            // Twitter or Facebook expiry handlers.
            if ("1".equals(error_code) && isThirdPlatLogin(type)) {// 第三方登录返回错误码1时改走匿名登录
                handleLoginErrorCode1(activity, type, callback);
            } else if (type == UserType.TWITTER_TYPE) {
                handleTwitterRequestFailed(activity, error_code, msg, callback);
            } else if (type == UserType.FACEBOOK_TYPE) {
                handleFacebookRequestFailed(activity, error_code, msg, callback);
            } else {
                callback.onFailure(0, msg);
            }
        } else {
            callback.onFailure(0, msg);
        }
    }

    /**
     * 第三方登录时服务器返回错误码为1: 改走匿名登录并断开第三方平台账号
     * @param activity
     * @param requestType
     * @param callback
     */
    protected void handleLoginErrorCode1(Activity activity, UserType requestType, ResultCallback<Map<String, String>> callback) {
        // The caller's callback is handed to directLogin, so the caller gets the anonymous login
        // result in place of the third-party one. The platform logout result goes to no-op
        // listeners and is dropped.
        directLogin(activity, callback);
        platformLogout(activity, requestType, new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(int code, Map<String, String> data) {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onError(int code,String message) {

            }

        });
    }

    // Facebook失败
    protected void handleFacebookRequestFailed(final Activity activity, String error_code, String msg, final ResultCallback<Map<String, String>> callback) {
        // On token expiry it logs out of Facebook and, once that succeeds, starts facebookAuth
        // again with a null bundle, so login behaviour 1 is used. Any other error code ends in
        // onFailure(0, msg).
        if (FACEBOOK_TOKEN_EXPIRE_CODE.equals(error_code)) {// 处理Facebook业务token 过期
            platformLogout(activity, UserType.FACEBOOK_TYPE, new ResultCallback<Map<String, String>>() {
                @Override
                public void onSuccess(int code, Map<String, String> data) {
                    facebookAuth(activity, null, callback);
                }

                @Override
                public void onFailure(int code, String message) {
                    // A logout failure or error goes straight to the original caller, with its
                    // code and message unchanged.
                    callback.onFailure(code, message);
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
        } else {
            callback.onFailure(0, msg);
        }
    }

    // Twitter请求失败
    protected void handleTwitterRequestFailed(Activity activity, String error_code, String msg, ResultCallback<Map<String, String>> callback) {
        if (TWITTER_SESSION_EXPIRE_CODE.equals(error_code)) {// 处理Twitter session token 过期
            // The active session is cleared first so that twitterAuth starts a new sign-in instead
            // of reusing the expired one.
            TwitterApi.getInstance().clearActiveSession();
            twitterAuth(activity, callback);
        } else {
            callback.onFailure(0, msg);
        }
    }

    @Override
    public boolean canAutoLogin(Context activity) {
        // 取决于自动登录标识
        return GlobalLoginDao.getInstance().getAutoLoginFlag(activity);
    }

    /**
     * Local login state is cleared before the platform logout, so it is gone even if the platform
     * logout fails.
     */
    @Override
    public void logout(Context context, UserType userType, ResultCallback<Map<String, String>> callback) {
        clearLoginInfo(context);
        platformLogout(context, userType, callback);//第三方平台logout处理
    }

    /**
     * Resets both user-information singletons and the stored login data, and turns off auto-login.
     * The stored user type becomes NULL_TYPE, which autoLogin treats as anonymous.
     */
    protected void clearLoginInfo(Context context) {
        UserInformation.getInstance().resetUserInformation();
        GlobalUserInformation.getInstance().resetUserInformation();
        GlobalLoginDao.getInstance().clearRealtimeLoginData(context);// 清除当前登录相关的数据
        GlobalLoginDao.getInstance().setAutoLoginFlag(context, false);// 清除自动登录标识
        GlobalLoginDao.getInstance().setUserType(context, UserType.NULL_TYPE);
    }

    /**
     * Disconnects the platform account for the given type; the callback may be null. Facebook,
     * Twitter and the default case report success straight away, but Google reports later through
     * the proxy's callback.
     */
    public void platformLogout(Context context, UserType userType, final ResultCallback<Map<String, String>> callback) {
        // Success always carries this empty map, since logout has no data to return.
        final Map<String, String> callbackParams = new HashMap<String, String>();
        switch (userType) {
            case FACEBOOK_TYPE://断开Facebook的账号
                FacebookWrapper.getInstance().logoutByFB();
                if (callback != null) {
                    callback.onSuccess(1, callbackParams);
                }
                break;
            case GOOGLE_TYPE://断开GP的账号
                // For GOOGLE_TYPE the context must be an Activity, or this cast throws
                // ClassCastException; logout passes on whatever context it was given.
                Activity activity = (Activity) context;
                String server_client_id = activity.getString(ResourceUtils.getStringId(activity, "google_play_server_client_id"));
                GPLoginProxy.getInstance().logout(activity, server_client_id, new GPLoginProxy.LoginCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess(1, callbackParams);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            // The code is prefixed to the message, for example code 12 and message
                            // "x" give "[12]x".
                            callback.onFailure(code, "[" + code + "]" + msg);
                        }
                    }
                });
                break;
            case TWITTER_TYPE://断开twitter的账号
                TwitterApi.getInstance().clearActiveSession();
                if (callback != null) {
                    callback.onSuccess(1, callbackParams);
                }
                break;
            default:// 其它类型无需断开第三方平台账号
                if (callback != null) {
                    callback.onSuccess(1, callbackParams);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // All three SDKs get every result and each one decides for itself whether the request code
        // is its own. The host Activity must forward its results here or the platform sign-ins
        // will not finish.
        FacebookWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        GPLoginProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        TwitterApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

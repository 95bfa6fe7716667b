/*
 * Links and unlinks Facebook, Google Play and Twitter accounts to the signed-in SDK user through
 * one lazily created instance. A public bind or unbind call first asks GlobalLoginManager to log
 * out of the chosen platform, and only when that succeeds does it dispatch by UserType. Binding
 * runs the platform's own login to get tokens, signs them together with the current user's id,
 * login token, game code, timestamp and secret key, and posts them to the passport host. Unbinding
 * skips the platform login and posts a signed request straight away. Replies go through shared
 * handlers that store bind data via GlobalLoginDao and report a flat string map to the caller's
 * ResultCallback.
 */
package com.lanrato.riversdk.global.login.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.manager.BindManager;
import com.lanrato.riversdk.core.login.model.UserType;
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
 * 账号绑定管理实现类
 * <p>
 * 负责处理账号绑定相关逻辑
 *
 */
public class GlobalBindManagerImpl extends BindManager {

    public static final String TAG = "GlobalBindManagerImpl";

    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to a partly constructed object.
     */
    private static volatile GlobalBindManagerImpl instance = null;

    private GlobalBindManagerImpl(){
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static GlobalBindManagerImpl getInstance(){
        if(instance == null){
            synchronized (GlobalBindManagerImpl.class){
                if(instance == null){
                    instance = new GlobalBindManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The bind itself only starts from the logout callback's onSuccess, so it always runs after
     * the platform session has been cleared. Logout failures and errors are passed to the caller
     * unchanged, and in that case no bind is attempted.
     */
    public void bindPlatform(final Activity activity, final UserType userType, final ResultCallback<Map<String, String>> callback) {
        // 绑定之前先调用对应的平台登出方法
        GlobalLoginManager.getInstance().platformLogout(activity, userType, new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(int requestCode, Map<String, String> paramData) {
                bind(activity, userType, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 账号绑定
     *
     * @param activity
     * @param userType Facebook | GooglePlay | Twitter
     * @param callback
     */
    private void bind(Activity activity, UserType userType, ResultCallback<Map<String, String>> callback){
        // Each platform branch starts an asynchronous login or request and returns at once. The
        // result reaches the callback later from that flow.
        switch(userType){
            case FACEBOOK_TYPE:
                bindFacebook(activity, callback);
                break;

            case GOOGLE_TYPE:
                bindGooglePlay(activity, callback);
                break;

            case TWITTER_TYPE:
                bindTwitter(activity, callback);
                break;

            default:
                break;
        }
    }

    /**
     * Same pattern as bindPlatform: the platform logout must succeed before the server unbind
     * request is sent, and its failure or error codes are forwarded as they are.
     */
    public void unBindPlatform(final Activity activity, final UserType userType, final ResultCallback<Map<String, String>> callback) {
        // 解除绑定之前先调用对应的平台登出方法
        GlobalLoginManager.getInstance().platformLogout(activity, userType, new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(int requestCode, Map<String, String> paramData) {
                unbind(activity, userType, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 账号解绑
     *
     * @param userType Facebook | GooglePlay | Twitter
     * @param callback
     */
    private void unbind(Activity activity, UserType userType, ResultCallback<Map<String, String>> callback) {
        // All three branches end in requestServerUnbind and differ only in the URL path and the
        // UserType passed along.
        switch(userType) {
            case FACEBOOK_TYPE:
                unBindFacebook(activity, callback);
                break;

            case GOOGLE_TYPE:
                unBindGoogle(activity, callback);
                break;

            case TWITTER_TYPE:
                unBindTwitter(activity, callback);
                break;
        }
    }

    /**
     * Facebook绑定
     *
     * @param activity
     * @param callback
     */
    private void bindFacebook(final Activity activity, final ResultCallback<Map<String, String>> callback){
        // A successful Facebook login supplies the access token that the server bind request
        // needs. Failure and cancel are both reported through onFailure, with code 0 and code -1
        // respectively.
        FacebookWrapper.getInstance().facebookLogin(activity, false, 1, new FacebookWrapper.FBCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                String accessToken = result.getString("accessToken");
                // The fixed text "businessToken" goes into the sign source and into the request
                // body, so both must keep the same value.
                String businessToken = "businessToken";

                // 向服务端发送 Facebook 绑定
                requestServerFacebookBind(activity, accessToken, businessToken, callback);
            }

            @Override
            public void onFailed(int resultCode, String errorMsg) {
                // An empty platform error message is replaced with the localized network error
                // notice, so the caller always gets readable text.
                if(StringVerifyUtil.isEmpty(errorMsg)){
                    errorMsg = activity.getString(ResourceUtils.getStringId(activity, "g1_network_error_notice"));
                }

                callback.onFailure(0, errorMsg);
            }

            @Override
            public void onCancel() {
                // Cancelling the Facebook login is reported as failure code -1 with the localized
                // cancel text, which lets callers tell it apart from the code 0 failures.
                String errorMsg = activity.getString(ResourceUtils.getStringId(activity, "g1_sdk_cancel_text"));

                callback.onFailure(-1, errorMsg);
            }
        });
    }

    /**
     * GooglePlay绑定
     *
     * @param activity
     * @param callback
     */
    private void bindGooglePlay(final Activity activity, final ResultCallback<Map<String, String>> callback){
        // 服务端 client id
        String server_client_id = activity.getString(ResourceUtils.getStringId(activity, "google_play_server_client_id"));

        // 执行GooglePlay登录
        GPLoginProxy.getInstance().login(activity, server_client_id, new GPLoginProxy.LoginCallback(){
            @Override
            public void onSuccess(Bundle info) {
                // The auth code and the ID token from the Google Play login are both signed and
                // sent. The server receives the auth code under the key "code".
                String authCode = info.getString("authCode");
                String idToken = info.getString("idToken");

                // 向服务端发送Google 绑定
                requestServerGoogleBind(activity, authCode, idToken, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Google Play login failures keep their own error code and message rather than
                // being mapped to 0.
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Twitter绑定
     *
     * @param activity
     * @param callback
     */
    private void bindTwitter(final Activity activity, final ResultCallback<Map<String, String>> callback){
        //Twitter登录
        TwitterApi.getInstance().login(activity, new TwitterApi.TwitterCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle info) {
                // Only the token and the secret are passed on to the server request.
                String userid = info.getString("LOGIN_USERID");
                String username = info.getString("LOGIN_USERNAME");
                String token = info.getString("LOGIN_TOKEN");
                String secret = info.getString("LOGIN_SECRET");

                // 发送 Twitter 绑定到服务端
                requestServerTwitterBind(activity, token, secret, callback);
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailure(0, errorMsg);
            }
        });
    }

    /**
     * Facebook解绑
     *
     * @param activity
     * @param callback
     */
    private void unBindFacebook(Activity activity, ResultCallback<Map<String, String>> callback){
        // The unbind URL is the passport host followed by a platform-specific path. The three
        // unbind methods differ only in this path and in the UserType.
        String unBindUrl = GlobalUrlConstant.getPassportHost() + "facebook/sdk_unbind";
        requestServerUnbind(activity, unBindUrl, UserType.FACEBOOK_TYPE, callback);
    }

    /**
     * GooglePlay解绑
     *
     * @param activity
     * @param callback
     */
    private void unBindGoogle(Activity activity, ResultCallback<Map<String, String>> callback){
        String unBindUrl = GlobalUrlConstant.getPassportHost() + "google/sdk_unbind";
        requestServerUnbind(activity, unBindUrl, UserType.GOOGLE_TYPE, callback);
    }

    /**
     * Twitter解绑
     *
     * @param activity
     * @param callback
     */
    private void unBindTwitter(Activity activity, ResultCallback<Map<String, String>> callback){
        String unBindUrl = GlobalUrlConstant.getPassportHost() + "twitter/sdk_unbind";
        requestServerUnbind(activity, unBindUrl, UserType.TWITTER_TYPE, callback);
    }

    /**
     * Facebook绑定
     *
     * @param activity
     * @param callback
     */
    private void requestServerFacebookBind(final Activity activity, String accessToken, String businessToken, final ResultCallback<Map<String, String>> callback){
        LogHelper.i(TAG, "requestServerFacebookBind");

        // The third-platform marker is set before the request is sent, so it stays changed
        // whatever the server answers.
        UserInformation.getInstance().setThirdPlatform("fb");

        // Type "1" marks the request as a bind, as in the Google and Twitter requests.
        String type = "1";
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameServerId = UserInformation.getInstance().getServerId();
        String timeStamp = CommonUtils.getSystemTimeMillis();
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");

        String facebook_app_id = SDKInformation.getInstance().getSdkConfigMap().getStringData("FACEBOOK_APP_ID");
        String uid = UserInformation.getInstance().getUserId();
        String loginToken = UserInformation.getInstance().getLoginToken();
        // sign = MD5(appId + businessToken + accessToken + uid + loginToken + gameCode + timeStamp + secretKey);
        String signSrc = facebook_app_id + businessToken + accessToken + uid + loginToken + gameCode + timeStamp + secretKey;
        // The server checks this MD5, so the order of concatenation must match its formula
        // exactly. Java string concatenation turns a null field into the text "null" rather than
        // failing.
        String encryptionSign = MD5Util.getMd5(signSrc);

        Bundle requestBundle = new Bundle();
        requestBundle.putString("timeStamp", timeStamp);
        requestBundle.putString("accessToken", accessToken);
        requestBundle.putString("businessToken", businessToken);
        requestBundle.putString("appId", facebook_app_id);
        requestBundle.putString("loginToken", loginToken);
        requestBundle.putString("uid", uid);
        requestBundle.putString("sign", encryptionSign);
        requestBundle.putString("type", type);
        requestBundle.putString("gameServerId", gameServerId);
        requestBundle.putString("gameId", gameId);
        requestBundle.putString("gameCode", gameCode);

        // The RequestEntity wraps every bundle field, including the sign. Any field added to the
        // sign source also has to be sent here for the server to rebuild the same hash.
        RequestEntity requestEntity = new RequestEntity(requestBundle);
        String fbBindUrl = GlobalUrlConstant.getPassportHost() + "facebook/sdk_bind";
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject response) {
                handleBindSuccess(activity, response, UserType.FACEBOOK_TYPE, callback);
            }

            @Override
            public void callbackError(String errorMsg) {
                // Transport-level failures use fixed code 10001 through onError. Server-side
                // rejections arrive later through onFailure with code 0.
                callback.onError(10001, errorMsg);
            }
        };
        // The response is delivered asynchronously to netCallback, which passes it to
        // handleBindSuccess tagged with FACEBOOK_TYPE.
        DoRequestUtil.getInstance().doPostRequest(activity, fbBindUrl, requestEntity, true, netCallback);
    }

    /**
     * Google绑定
     *
     * @param activity
     * @param authCode
     * @param idToken
     * @param callback
     */
    private void requestServerGoogleBind(final Activity activity, String authCode, String idToken, final ResultCallback<Map<String, String>> callback){
        LogHelper.d(TAG, "requestServerGoogleBind");

        // Same shared-state update as in the Facebook request, this time with the marker "google".
        UserInformation.getInstance().setThirdPlatform("google");

        // 请求参数
        // [user]
        String type = "1"; //"1"：绑定
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String gameServerId = UserInformation.getInstance().getServerId();
        String timeStamp = CommonUtils.getSystemTimeMillis();
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String uid = UserInformation.getInstance().getUserId();
        String loginToken = UserInformation.getInstance().getLoginToken();
        // sign = MD5(authCode + idToken + uid + loginToken + gameCode + timeStamp + secretKey)
        String signSrc = "" + authCode + idToken + uid + loginToken + gameCode + timeStamp + secretKey;
        // The sign source is authCode, idToken, uid, loginToken, gameCode, timeStamp and secretKey
        // joined in that order. For example, with "a", "b", "7", "t", "g", "123" and "k" it hashes
        // "ab7tg123k".
        String encryptionSign = MD5Util.getMd5(signSrc);

        Bundle requestBundle = new Bundle();
        // [user]
        requestBundle.putString("timeStamp", timeStamp);
        requestBundle.putString("idToken", idToken);
        requestBundle.putString("code", authCode);
        requestBundle.putString("uid", uid);
        requestBundle.putString("loginToken", loginToken);
        // [other]
        requestBundle.putString("sign", encryptionSign);
        requestBundle.putString("type", type);
        requestBundle.putString("gameServerId", gameServerId);
        requestBundle.putString("gameId", gameId);
        requestBundle.putString("gameCode", gameCode);

        RequestEntity requestEntity = new RequestEntity(requestBundle);
        // 绑定地址
        String googleBindUrl = GlobalUrlConstant.getPassportHost() + "google/sdk_bind";

        // 绑定请求回调
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject response) {
                handleBindSuccess(activity, response, UserType.GOOGLE_TYPE, callback);
            }

            @Override
            public void callbackError(String errorMsg) {
                callback.onError(10001, errorMsg);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, googleBindUrl, requestEntity, true, netCallback);
    }

    /**
     * Twitter绑定
     *
     * @param activity
     * @param authToken
     * @param authSecret
     * @param callback
     */
    private void requestServerTwitterBind(final Activity activity, String authToken, String authSecret, final ResultCallback<Map<String, String>> callback){
        LogHelper.i(TAG, "requestServerTwitterBind");

        // Sets the marker "tw" before the request, as the other bind requests do with their own
        // markers.
        UserInformation.getInstance().setThirdPlatform("tw");

        // 请求参数
        String type = "1"; //"1"：绑定
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameServerId = UserInformation.getInstance().getServerId();
        String timeStamp = CommonUtils.getSystemTimeMillis();
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");

        String uid = UserInformation.getInstance().getUserId();
        String loginToken = UserInformation.getInstance().getLoginToken();

        //sign = MD5(authToken + authSecret + uid + loginToken + gameCode + timeStamp + secretKey)
        String signSrc = authToken + authSecret + uid + loginToken + gameCode + timeStamp + secretKey;
        // The Twitter token and secret head the sign source, followed by the same user and game
        // fields that the Google and Facebook signs use.
        String encryptionSign = MD5Util.getMd5(signSrc);

        Bundle requestBundle = new Bundle();
        //User
        requestBundle.putString("timeStamp", timeStamp);
        requestBundle.putString("uid", uid);
        requestBundle.putString("loginToken", loginToken);
        requestBundle.putString("authToken", authToken);
        requestBundle.putString("authSecret", authSecret);
        //其它参数
        requestBundle.putString("sign", encryptionSign);
        requestBundle.putString("type", type);
        requestBundle.putString("gameServerId", gameServerId);
        requestBundle.putString("gameId", gameId);
        requestBundle.putString("gameCode", gameCode);

        RequestEntity requestEntity = new RequestEntity(requestBundle);
        // 绑定地址
        String twBindUrl = GlobalUrlConstant.getPassportHost() + "twitter/sdk_bind";

        // 绑定请求回调
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject response) {
                handleBindSuccess(activity, response, UserType.TWITTER_TYPE, callback);
            }

            @Override
            public void callbackError(String errorMsg) {
                callback.onError(10001, errorMsg);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, twBindUrl, requestEntity, true, netCallback);
    }

    /**
     * 向服务端发送解绑请求
     *
     * @param activity
     * @param url Facebook[facebook/sdk_unbind] | GooglePlay[google/sdk_unbind] | Twitter[twitter/sdk_unbind]
     * @param callback
     */
    private void requestServerUnbind(final Activity activity, String url, final UserType userType, final ResultCallback<Map<String, String>> callback){
        // The unbind request carries no platform token and no type field. The URL alone selects
        // the platform.
        LogHelper.i(TAG, "requestServerUnbind");
        // [user]
        String gameId = SDKInformation.getInstance().getSdkConfigMap().getStringData("PRODUCTID");
        String gameCode = SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE");
        String gameServerId = UserInformation.getInstance().getServerId();
        String timeStamp = CommonUtils.getSystemTimeMillis();
        String secretKey = SDKInformation.getInstance().getSdkConfigMap().getStringData("SECRETKEY");
        // [user]
        String uid = UserInformation.getInstance().getUserId();
        String loginToken = UserInformation.getInstance().getLoginToken();
        // sign = MD5( uid + loginToken + gameCode + timeStamp + secretKey ).
        String signSrc = uid + loginToken + gameCode + timeStamp + secretKey;
        // The sign uses only user and game fields. For example, uid "7", loginToken "t", gameCode
        // "g", timeStamp "123" and secretKey "k" give MD5 of "7tg123k".
        String encryptionSign = MD5Util.getMd5(signSrc);

        Bundle requestBundle = new Bundle();
        //User
        requestBundle.putString("timeStamp", timeStamp);
        requestBundle.putString("uid", uid);
        requestBundle.putString("sign", encryptionSign);
        requestBundle.putString("loginToken", loginToken);
        //其它参数
        requestBundle.putString("gameServerId", gameServerId);
        requestBundle.putString("gameId", gameId);
        requestBundle.putString("gameCode", gameCode);

        RequestEntity requestEntity = new RequestEntity(requestBundle);
        // 回调
        NetCallback<JSONObject> netCallback = new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject response) {
                // The application context, not the activity, is passed on to the DAO update.
                handleUnbindSuccess(activity.getApplicationContext(), response, userType, callback);
            }

            @Override
            public void callbackError(String errorMsg) {
                callback.onError(10001, errorMsg);
            }
        };
        DoRequestUtil.getInstance().doPostRequest(activity, url, requestEntity, true, netCallback);
    }

    /**
     * 处理绑定成功回调
     *
     * @param activity
     * @param response
     * @param userType
     * @param resultCallback
     */
    private void handleBindSuccess(final Activity activity, JSONObject response, UserType userType, ResultCallback<Map<String, String>> resultCallback){
        // optInt returns 0 when "result" is missing or not numeric, so a malformed reply counts as
        // a failure.
        int result = response.optInt("result");
        String msg = response.optString("msg");
        JSONObject dataObj = response.optJSONObject("data");

        // Only a result of exactly 1 counts as success. Any other value, including 0 or 2, goes to
        // the failure path.
        boolean isSuccess = (result == 1);
        if(isSuccess){
            // Bind data is stored before the result map is built. createBindInfoParams then reads
            // the bind flags and names from GlobalUserInformation.
            GlobalLoginDao.getInstance().updateUserBindInfo(activity.getApplicationContext(), userType, dataObj);

            // Success is reported with request code 1, which is the same code the unbind path
            // uses.
            resultCallback.onSuccess(1, createBindInfoParams(userType, msg, dataObj));
        }else{
            // A failed reply can still carry a data object, which the Twitter branch reads for an
            // error code.
            bindFailedCallback(activity, userType, msg, dataObj, resultCallback);
        }
    }

    private void bindFailedCallback(final Activity activity, UserType userType, String msg, JSONObject dataObj, ResultCallback<Map<String, String>> resultCallback){
        // Only Twitter gets special handling on failure. Facebook and Google failures go straight
        // to onFailure with code 0 and the server's message.
        if(userType == UserType.TWITTER_TYPE){
            handleTwitterRequestFailed(activity, dataObj, msg, resultCallback);
        }else{
            resultCallback.onFailure(0, msg);
        }
    }

    /**
     * A missing data object, or any ERROR_CODE other than the session-expiry code, ends in
     * onFailure with code 0.
     */
    private void handleTwitterRequestFailed(Activity activity, JSONObject dataObj, String msg, ResultCallback<Map<String, String>> resultCallback){
        if(dataObj != null){
            String error_code = dataObj.optString("ERROR_CODE");
            // 错误码为89时，清除Twitter会话后重新绑定
            if(BaseLoginManager.TWITTER_SESSION_EXPIRE_CODE.equals(error_code)){
                // The active session is cleared before bindTwitter runs again, so the retry
                // performs a fresh Twitter login. If the server keeps returning the expiry code,
                // the loop repeats once per attempt.
                TwitterApi.getInstance().clearActiveSession();
                bindTwitter(activity, resultCallback);
            }else{
                resultCallback.onFailure(0, msg);
            }
        }else{
            resultCallback.onFailure(0, msg);
        }
    }

    /**
     * 处理解绑成功回调
     *
     * @param applicationContext
     * @param response 服务器返回的JSON数据
     * @param userType Facebook | GooglePlay | Twitter
     * @param callback 返回客户端回调接口
     */
    private void handleUnbindSuccess(Context applicationContext, JSONObject response, UserType userType, ResultCallback<Map<String, String>> callback){
        // Uses the same reply format as handleBindSuccess: an integer result, a message, and an
        // optional data object.
        int result = response.optInt("result");
        String msg = response.optString("msg");
        JSONObject dataObj = response.optJSONObject("data");

        // As with binding, only result 1 counts as success.
        boolean isSuccess = (result == 1);
        if(isSuccess){
            // Bind state is updated before the map is built, so the flags reported in the map are
            // read after the update.
            GlobalLoginDao.getInstance().updateUserBindInfo(applicationContext, userType, dataObj);
            Map<String , String> unbindParams = createBindInfoParams(userType, msg, dataObj);

            boolean isBindGP = "1".equals(GlobalUserInformation.getInstance().isBindGooglePlay());
            boolean isBindFB = "1".equals(GlobalUserInformation.getInstance().isBindFacebook());
            boolean isBindTW = "1".equals(GlobalUserInformation.getInstance().isBindTwitter());
            //判断解绑的平台即为登录的平台，则需要当前登录账号登出，并记录当前登录平台为匿名登录
            if(userType == UserInformation.getInstance().getCurUserType()){
                // ISLOGOUT "1" tells the caller that the account it unbound was the current login
                // type. The current type is then switched to anonymous. For example, unbinding
                // Google while logged in through Google gives ISLOGOUT "1".
                unbindParams.put("ISLOGOUT", "1");
                UserInformation.getInstance().setCurUserType(UserType.ANYNOMOUS_TYPE);
            }else{
                unbindParams.put("ISLOGOUT", "0");
            }

            // When the data object is null, unbindParams starts empty, so the map holds only the
            // ISLOGOUT entry.
            callback.onSuccess(1, unbindParams);
        }else{
            // A rejected unbind reports code 0 with the server's message, and the stored bind
            // state is left as it was.
            callback.onFailure(0, msg);
        }
    }

    /**
     * 组装账号绑定/解绑后的信息
     *
     * @param userType
     * @param msg
     * @param dataObj
     * @return
     */
    private Map<String , String> createBindInfoParams(UserType userType, String msg, JSONObject dataObj){
        // A new HashMap is built on each call, so callers may add entries, as handleUnbindSuccess
        // does with ISLOGOUT.
        Map<String, String> params = new HashMap<>();
        // When the data object is null, the message and all six bind fields are left out, even
        // though the message itself is available.
        if(dataObj != null){
            params.put("msg", msg);
            params.put("IS_BIND_GP", GlobalUserInformation.getInstance().isBindGooglePlay());
            params.put("GP_NAME", GlobalUserInformation.getInstance().getGpName());
            params.put("IS_BIND_FB", GlobalUserInformation.getInstance().isBindFacebook());
            params.put("FB_NAME", GlobalUserInformation.getInstance().getFbName());
            params.put("IS_BIND_TW", GlobalUserInformation.getInstance().isBindTwitter());
            params.put("TW_NAME", GlobalUserInformation.getInstance().getTwName());
        }

        // Values come from GlobalUserInformation rather than from dataObj, and the bind flags keep
        // the string form the rest of the code compares against "1".
        return params;
    }

}

/*
 * Account-and-password login strategy. autoLogin reads the stored user type, and for normal
 * accounts also the saved credentials, then hands them to the inherited doLoginAction; if auto
 * login is not possible it opens the login screen instead. normalLogin and register build the same
 * signed POST request and differ only in endpoint and in how they treat empty input. Both pass
 * server replies to handleCallbackSuccess, which stores the profile and then reports success or
 * failure through the inherited callbacks.
 */
package com.lanrato.riversdk.global.login.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.activity.SDKLoginActivity;
import com.lanrato.riversdk.core.login.manager.LoginManager;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.net.DoRequestUtil;
import com.lanrato.riversdk.global.constant.GlobalUrlConstant;
import com.lanrato.riversdk.global.login.dao.GlobalLoginDao;

import java.util.Map;

import org.json.JSONObject;

public class NormalLoginManagerImpl extends BaseLoginManager {

    /**
     * 可自动登录的用户直接登录，否则弹出登录界面
     *
     * @param activity
     */
    @Override
    public void autoLogin(Activity activity, ResultCallback<Map<String, String>> loginCallback) {
        // When auto login is not possible, only the login view is shown, and loginCallback is not
        // called on this path.
        boolean canLogin = canAutoLogin(activity);
        if (!canLogin) {
            LogHelper.i("BaseLoginManager", "doAutoLoginAction canAutoLogin=" + canLogin);
            presentLoginView(activity);
        } else {
            String curUserTypeStr = GlobalLoginDao.getInstance().getUserType(activity);
            UserType curUserType = UserType.NULL_TYPE;
            // With no stored type, curUserType stays NULL_TYPE and then becomes NORMAL_TYPE. A
            // device with no saved type therefore tries account login with the last saved account
            // and password.
            if (StringVerifyUtil.isNotEmpty(curUserTypeStr)) {
                curUserType = UserType.toUserType(curUserTypeStr);
            }
            if (curUserType == UserType.NULL_TYPE) {
                curUserType = UserType.NORMAL_TYPE;
            }
            // A migrate code is used once: the migrated account now logs in as the device's guest.
            if (curUserType == UserType.MIGRATE_CODE) {
                curUserType = UserType.ANYNOMOUS_TYPE;
                // The change is persisted, so later auto logins go straight to guest login without
                // passing through MIGRATE_CODE again.
                GlobalLoginDao.getInstance().setUserType(activity, UserType.ANYNOMOUS_TYPE);
            }
            DataBundle params = new DataBundle();
            // Only NORMAL_TYPE gets credentials. Every other type is passed an empty bundle.
            if (curUserType == UserType.NORMAL_TYPE) {
                String EGS37Account = GlobalLoginDao.getInstance().getLastLoginAccount(activity);
                String EGS37Pwd = GlobalLoginDao.getInstance().getLastLoginPwd(activity);
                params.putStringData("LOGIN_USERNAME", EGS37Account);
                params.putStringData("LOGIN_PWD", EGS37Pwd);
            }
            doLoginAction(activity, curUserType, params, loginCallback);
        }
    }

    @Override
    public void presentLoginView(Activity activity) {
        Intent intent = new Intent(activity, SDKLoginActivity.class);
        // The login activity is given the view class as a fully qualified name string. Renaming or
        // moving that class breaks this at runtime, not at compile time.
        intent.putExtra("IVIEW_CLASS_PATH", "com.lanrato.riversdk.global.login.view.GlobalLoginContentView");
        activity.startActivity(intent);
    }

    /**
     * 普通账号密码登录
     */
    @Override
    public void normalLogin(final Activity activity, final DataBundle params, final ResultCallback<Map<String, String>> loginCallback) {
        // A null params is treated like empty strings, so it ends in the else branch.
        final String EGS37Account = (params == null) ? "" : params
                .getStringData("LOGIN_USERNAME", "");
        final String EGS37Pwd = (params == null) ? "" : params.getStringData(
                "LOGIN_PWD", "");

        if (!(StringVerifyUtil.isEmpty(EGS37Account) || StringVerifyUtil.isEmpty(EGS37Pwd))) {
            // The third-platform value is set before the request is sent and stays set even if the
            // request fails.
            UserInformation.getInstance().setThirdPlatform("mac");
            // 每次请求获取时间戳
            String timeStamp = CommonUtils.getSystemTimeMillis();
            // 获取游戏code
            String gameCode = SDKInformation.getInstance()
                    .getSdkConfigMap().getStringData("GAMECODE");
            // 获取游戏标识
            String gameId = SDKInformation.getInstance()
                    .getSdkConfigMap().getStringData("PRODUCTID");
            // 获取密钥
            String secretKey = SDKInformation.getInstance()
                    .getSdkConfigMap().getStringData("SECRETKEY");
            // 拼接参数
            String signSrc = EGS37Account + EGS37Pwd + gameCode + timeStamp
                    + secretKey;

            // The sign source joins account, password, game code, timestamp and secret key with no
            // separators, in that fixed order. For example, "ab", "cd", "g", "100" and "k" give
            // "abcdg100k". The secret key is never sent; only its hash is. Changing the order or
            // adding a field breaks the match with the server.
            String signStr = MD5Util.getMd5(signSrc);

            // http请求参数
            Bundle httpBundle = new Bundle();
            httpBundle.putString("loginName", EGS37Account);
            httpBundle.putString("loginPwd", EGS37Pwd);
            // The timeStamp sent must be the same value that went into the sign.
            httpBundle.putString("timeStamp", timeStamp);
            httpBundle.putString("gameCode", gameCode);
            httpBundle.putString("gameId", gameId);
            httpBundle.putString("sign", signStr);
            RequestEntity httpRequestEntity = new RequestEntity(httpBundle);

            String loginUrl = GlobalUrlConstant.getPassportHost() + "login/sdk_login";

            NetCallback<JSONObject> callback = new NetCallback<JSONObject>() {

                @Override
                public void callbackSuccess(JSONObject jsonObject) {
                    // A network success only means a reply arrived. handleCallbackSuccess decides
                    // from the reply's result field whether the login worked.
                    NormalLoginManagerImpl.this.handleCallbackSuccess(activity, UserType.NORMAL_TYPE, EGS37Account,
                            EGS37Pwd, jsonObject, loginCallback);
                }

                @Override
                public void callbackError(String errorString) {
                    // The error is reported with code 2 and tag "dirlogin", and the caller then
                    // gets onError with code 10001.
                    LoginManager.report(activity.getApplicationContext(),
                            2, "dirlogin", errorString);

                    loginCallback.onError(10001, errorString);
                }
            };

            DoRequestUtil.getInstance().doPostRequest(activity, loginUrl, httpRequestEntity, true, callback);

        } else {
            // Unlike register, empty credentials open the login view and never call loginCallback.
            LogHelper.i("BaseLoginManager", "normalLogin the username or pwd is empty!");
            // 用户名或密码为空，弹出登录界面
            presentLoginView(activity);
        }
    }

    /**
     * 普通注册
     *
     * @param params        注册参数
     * @param loginCallback 回调
     */
    @Override
    public void register(final Activity activity, final DataBundle params, final ResultCallback<Map<String, String>> loginCallback) {
        // The request is built exactly as in normalLogin. Only the endpoint and the empty-input
        // branch differ.
        final String EGS37Account = ((params == null) ? "" : params
                .getStringData("LOGIN_USERNAME", ""));
        final String EGS37Pwd = ((params == null) ? "" : params
                .getStringData("LOGIN_PWD", ""));
        if (!(StringVerifyUtil.isEmpty(EGS37Account) || StringVerifyUtil.isEmpty(EGS37Pwd))) {
            UserInformation.getInstance().setThirdPlatform("mac");
            // 每次请求获取时间戳
            String timeStamp = CommonUtils.getSystemTimeMillis();
            // 获取游戏code
            String gameCode = SDKInformation.getInstance()
                    .getSdkConfigMap().getStringData("GAMECODE");
            // 获取游戏标识
            String gameId = SDKInformation.getInstance()
                    .getSdkConfigMap().getStringData("PRODUCTID");
            // 获取密钥
            String secretKey = SDKInformation.getInstance()
                    .getSdkConfigMap().getStringData("SECRETKEY");
            // 拼接参数
            String signSrc = EGS37Account + EGS37Pwd + gameCode + timeStamp
                    + secretKey;

            String signStr = MD5Util.getMd5(signSrc);

            // http请求参数
            Bundle httpBundle = new Bundle();
            httpBundle.putString("loginName", EGS37Account);
            httpBundle.putString("loginPwd", EGS37Pwd);
            httpBundle.putString("timeStamp", timeStamp);
            httpBundle.putString("gameCode", gameCode);
            httpBundle.putString("gameId", gameId);
            httpBundle.putString("sign", signStr);
            RequestEntity httpRequestEntity = new RequestEntity(httpBundle);
            String registeUrl = GlobalUrlConstant.getPassportHost() + "register/sdk_register";
            NetCallback<JSONObject> callback = new NetCallback<JSONObject>() {

                @Override
                public void callbackSuccess(JSONObject jsonObject) {
                    // A successful registration is handled like a NORMAL_TYPE login. The new
                    // credentials are stored, and the caller gets the login success callback.
                    NormalLoginManagerImpl.this.handleCallbackSuccess(activity, UserType.NORMAL_TYPE, EGS37Account,
                            EGS37Pwd, jsonObject, loginCallback);
                }

                @Override
                public void callbackError(String errorString) {
                    // Registration failures use the same report tag and error code as login
                    // failures.
                    LoginManager.report(activity.getApplicationContext(),
                            2, "dirlogin", errorString);

                    loginCallback.onError(10001, errorString);
                }
            };

            DoRequestUtil.getInstance().doPostRequest(activity, registeUrl, httpRequestEntity, true, callback);

        } else {
            LogHelper.i("BaseLoginManager", "register the username or pwd is empty!");
            // Empty input is reported through onFailure with code 0, and no login view is shown.
            loginCallback.onFailure(0, "register the username or pwd is empty!");
        }
    }

    /**
     * Shared by login and registration to turn the server's JSON reply into stored state and a
     * caller callback.
     */
    private void handleCallbackSuccess(Activity activity, UserType loginType, String EGS37Account, String EGS37Pwd, JSONObject result, ResultCallback<Map<String, String>> loginCallback) {
        LogHelper.i("BaseLoginManager", " handleCallbackSuccess userType = " + loginType +
                " username = " + EGS37Account +
                " result = " + (result == null ? "null" : result.toString()));
        // A null reply produces no callback at all.
        if (result != null) {
            // optInt returns 0 when "result" is missing or not a number, so only an explicit 1
            // counts as success.
            int resultCode = result.optInt("result");
            String msg = result.optString("msg");
            JSONObject data = result.optJSONObject("data");
            if (resultCode == 1) {
                // The profile is written to app storage first and then to memory, and both happen
                // before loginSuccessCallback runs.
                GlobalLoginDao.getInstance().updateUserProfileInApps(activity, loginType, data);
                GlobalLoginDao.getInstance().updateUserProfileInMemory(activity, EGS37Account, EGS37Pwd, loginType);
                loginSuccessCallback(loginType, msg, data, loginCallback);
            } else {
                // data may be null here, since optJSONObject returns null when "data" is absent or
                // not an object. It is passed on unchanged.
                loginFailedCallback(activity, loginType, msg, data, loginCallback);
            }
        }
    }

}

/*
 * Holds the one login strategy chosen for the game and forwards login, logout, registration and
 * activity-result calls to it. init must run first: it picks the strategy from a user mode string,
 * and until then every forwarding method does nothing and never calls its callback.
 * switchPlatAccount logs out of the platform account and, only on success, logs in again with the
 * same bundle. The two callback2Game overloads turn a raw login result, given as a Map or as JSON,
 * into the key set handed to the game, adding device, game code and channel data.
 */
package com.lanrato.riversdk.global.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.BaseCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.global.login.dao.GlobalLoginDao;
import com.lanrato.riversdk.global.login.view.WelcomeDialog;
import com.lanrato.riversdk.global.model.GlobalUserInformation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GlobalLoginManager {

    public static final String TAG = "GlobalLoginManager";

    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * reference to an object that is only partly built.
     */
    private static volatile GlobalLoginManager instance = null;
    /**
     * Set only by init and replaced on each call. While it is null, each forwarding method returns
     * without calling back.
     */
    private BaseLoginManager loginManager;

    private GlobalLoginManager() {
    }

    /**
     * 单例获取GlobalLoginManager
     *
     * @return 返回 GlobalLoginManager
     */
    public static GlobalLoginManager getInstance() {
        if (instance == null) {
            synchronized (GlobalLoginManager.class) {
                // The second check inside the lock matters when two threads both pass the outer
                // check: only the first one creates the instance.
                if (instance == null) {
                    instance = new GlobalLoginManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context, String gameUserMode) {
        String userMode = gameUserMode;
        // An empty mode falls back to the stored mode, and a non-empty mode is stored. For
        // example, init(ctx, "1") stores "1", so a later init(ctx, "") reads "1" and again picks
        // normal login.
        if (StringVerifyUtil.isEmpty(userMode)) {
            userMode = GlobalLoginDao.getInstance().getUserMode(context);
        } else {
            GlobalLoginDao.getInstance().setUserMode(context, userMode);
        }
        // "1" 为普通登录模式，其余为直接登录模式
        if ("1".equals(userMode)) {
            loginManager = new NormalLoginManagerImpl();
        } else {
            loginManager = new DirectLoginManagerImpl();
        }
    }

    /**
     * 自动登录
     *
     * @param activity
     */
    public void autoLogin(Activity activity, ResultCallback<Map<String, String>> loginCallback) {
        if (loginManager != null) {
            loginManager.autoLogin(activity, loginCallback);
        }
    }

    public void doLoginAction(Activity activity, UserType userType, DataBundle params,
                              ResultCallback<Map<String, String>> loginCallback) {
        LogHelper.i(TAG, "login");
        if (loginManager != null) {
            loginManager.doLoginAction(activity, userType, params, loginCallback);
        }
    }

    public void presentLoginView(Activity activity) {
        if (loginManager != null) {
            loginManager.presentLoginView(activity);
        }
    }

    public void logout(Context context, UserType logoutType,
                       ResultCallback<Map<String, String>> logoutCallback) {
        LogHelper.i(TAG, "logout userType = " + logoutType);
        if (loginManager != null) {
            loginManager.logout(context, logoutType, logoutCallback);
        }
    }

    public void platformLogout(Context context, UserType userType,
                               ResultCallback<Map<String, String>> logoutCallback) {
        LogHelper.i(TAG, "platformLogouts userType = " + userType);
        if (loginManager != null) {
            loginManager.platformLogout(context, userType, logoutCallback);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (loginManager != null) {
            loginManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void register(Activity activity, String registAccount, String registPwd,
                         ResultCallback<Map<String, String>> loginCallback) {
        if (loginManager != null) {
            // The bundle keys match the ones NormalLoginManagerImpl.register reads. If init has
            // not run, loginCallback is never called.
            DataBundle params = new DataBundle();
            params.putStringData("LOGIN_USERNAME", registAccount);
            params.putStringData("LOGIN_PWD", registPwd);
            loginManager.register(activity, params, loginCallback);
        }
    }

    public void showWelcomeToast(final Activity activity) {
        showWelcomeToast(activity, null);
    }

    public void showWelcomeToast(final Activity activity, final WelcomeDialog.FinishCallback callback) {
        // If the activity is not valid, no dialog is shown and callback is never invoked.
        if (CommonUtils.isValidActivity(activity)) {
            String displayName = GlobalUserInformation.getInstance().getDisplayName();
            WelcomeDialog dialog = new WelcomeDialog(activity, callback);
            // The display name is preferred. An empty one falls back to the login account.
            if (StringVerifyUtil.isNotEmpty(displayName)) {
                dialog.show(displayName);
            } else {
                dialog.show(UserInformation.getInstance().getLoginAccount());
            }
        }
    }

    /**
     * 切换平台账号
     */
    public void switchPlatAccount(final Activity activity, final DataBundle dataBundle, final ResultCallback<Map<String, String>> callback) {
        // dataBundle must not be null. Its USERTYPE picks the account to log out here, and
        // doSwitchAccountAction reads the same key again, so logout and the new login use the same
        // user type.
        String userTypeStr = dataBundle.getStringData("USERTYPE");
        final UserType userType = UserType.toUserType(userTypeStr);
        platformLogout(activity, userType, new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(int requestCode, Map<String, String> params) {
                // The new login starts only after platform logout succeeds. Failure and error are
                // passed to the caller unchanged, with their request codes.
                doSwitchAccountAction(activity, dataBundle, callback);
            }

            @Override
            public void onFailure(int requestCode, String errorMsg) {
                callback.onFailure(requestCode, errorMsg);
            }

            @Override
            public void onError(int requestCode, String msg) {
                callback.onError(requestCode, msg);
            }
        });
    }

    // 平台登出后以新的账号类型登录
    private void doSwitchAccountAction(Activity activity, DataBundle params, ResultCallback<Map<String, String>> callback) {
        String loginTypeTmp = params.getStringData("USERTYPE");
        UserType loginType = UserType.toUserType(loginTypeTmp);
        LogHelper.i(TAG, "doSwitchAccountAction loginType = " + loginType);
        // If no strategy is set, the switch ends here with no callback, even though the logout
        // already happened.
        if (loginManager != null) {
            loginManager.doLoginAction(activity, loginType, params, callback);
        }
    }

    /**
     * 登录登出回调
     *
     * @param loginResult   要返回给游戏的参数
     * @param baseCallback   回调到游戏的回调
     */
    public void callback2Game(Map<String, String> loginResult, BaseCallback baseCallback) {
        // Internal result keys are renamed to the keys the game expects. Keys absent from
        // loginResult are looked up through Map.get, so they usually end up as null values.
        final Map<String, String> callbackContent = new HashMap<>();
        callbackContent.put("userType", loginResult.get("USER_TYPE"));
        callbackContent.put("msg", loginResult.get("msg"));
        callbackContent.put("userId", loginResult.get("UID"));
        callbackContent.put("sign", loginResult.get("GAME_TOKEN"));
        callbackContent.put("timeStamp", loginResult.get("TIMESTAMP"));
        callbackContent.put("device", SDKInformation.getInstance().getDeviceType());

        callbackContent.put("gameCode", SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE"));
        String sidKey = "SID";
        String sid = "";
        // SID defaults to "" when absent, unlike the other fields.
        if (loginResult.containsKey(sidKey)) {
            sid = loginResult.get(sidKey);
        }
        callbackContent.put("SID", sid);

        DataBundle dataBundle = SDKInformation.getInstance().getMetaDataBundle();
        String platForm = dataBundle.getStringData("RiverSDK.PublishPlatform");
        callbackContent.put("channelId", platForm);

        // The code passed is always 1, whatever msg or the other fields hold.
        baseCallback.onResult(1, callbackContent);

    }

    /**
     * 登录登出回调，参数来自 JSONObject
     *
     * @param jsonObject    要返回给游戏的参数
     * @param baseCallback   回调到游戏的回调
     */
    public void callback2Game(JSONObject jsonObject, BaseCallback baseCallback) {
        final Map<String, String> callbackContent = new HashMap<>();
        // JSONObject.optString returns "" for a missing key, so this overload yields empty strings
        // where the Map overload yields nulls. SID needs no containsKey check here for that
        // reason.
        callbackContent.put("userType", jsonObject.optString("USER_TYPE"));
        callbackContent.put("msg", jsonObject.optString("msg"));
        callbackContent.put("userId", jsonObject.optString("UID"));
        callbackContent.put("sign", jsonObject.optString("GAME_TOKEN"));
        callbackContent.put("timeStamp", jsonObject.optString("TIMESTAMP"));
        callbackContent.put("device", SDKInformation.getInstance().getDeviceType());

        callbackContent.put("gameCode", SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE"));
        String sidKey = "SID";
        String sid = jsonObject.optString(sidKey);
        callbackContent.put("SID", sid);

        DataBundle dataBundle = SDKInformation.getInstance().getMetaDataBundle();
        String platForm = dataBundle.getStringData("RiverSDK.PublishPlatform");
        callbackContent.put("channelId", platForm);

        baseCallback.onResult(1, callbackContent);
    }

}

package com.lanrato.riversdk.functions.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/**
 * Facebook SDK 封装
 */
public class FacebookWrapper {

    private static volatile FacebookWrapper instance = null;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FacebookWrapper() {
    }

    public static FacebookWrapper getInstance() {
        if (instance == null) {
            synchronized (FacebookWrapper.class) {
                if (instance == null) {
                    instance = new FacebookWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Facebook 操作回调
     */
    public interface FBCallback<T> {
        void onSuccess(T data);

        void onFailed(int errorCode, String errorMsg);

        void onCancel();
    }

    /**
     * Facebook 登录. Unless forceLogin, a current access token is handed back at once; otherwise the
     * Facebook login screen asks for public_profile. loginBehaviour: 2 the Facebook app only, 3 the
     * web only, anything else the app with the web as fallback. The success bundle holds
     * "accessToken".
     */
    public void facebookLogin(Activity activity, boolean forceLogin, int loginBehaviour, final FBCallback<Bundle> callback) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (!forceLogin && current != null) {
            callback.onSuccess(toBundle(current));
            return;
        }
        LoginBehavior behavior = LoginBehavior.NATIVE_WITH_FALLBACK;
        if (loginBehaviour == 2) {
            behavior = LoginBehavior.NATIVE_ONLY;
        } else if (loginBehaviour == 3) {
            behavior = LoginBehavior.WEB_ONLY;
        }
        LoginManager.getInstance().setLoginBehavior(behavior);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callback.onSuccess(toBundle(loginResult.getAccessToken()));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFailed(0, error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    private Bundle toBundle(AccessToken accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("accessToken", accessToken.getToken());
        return bundle;
    }

    /**
     * Facebook 登出: drops the current access token.
     */
    public void logoutByFB() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Hands an activity result to the Facebook SDK; results of other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}

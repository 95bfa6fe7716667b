/*
 * Stand-in for the Facebook SDK's LoginManager: a login starts the stand-in Facebook screen for a
 * result; a name it returns becomes the current AccessToken ("<name>.<random hex>", user id the
 * name) and goes to onSuccess; a cancelled screen goes to onCancel, an error to onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import standin.signin.SignInScreen;

public class LoginManager {

    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Stored but never read, so every behavior opens the same screen, whereas the Facebook SDK
     * uses it to choose between the Facebook app and web login.
     */
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(SignInScreen.EXTRA_ACCOUNT)) {
                    String name = data.getStringExtra(SignInScreen.EXTRA_ACCOUNT);
                    // Unlike the SDK's server-issued token, this one is made locally from the
                    // chosen name and 32 random hex digits.
                    AccessToken token = new AccessToken(name + "." + UUID.randomUUID().toString().replace("-", ""), name);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    String error = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ERROR);
                    callback.onError(new FacebookException(error == null ? "login failed" : error));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

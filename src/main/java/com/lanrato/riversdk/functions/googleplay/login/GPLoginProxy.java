/*
 * Signs the player in and out of Google, using a client that requests both an ID token and a
 * server auth code for the given server client ID. A remembered account is reported at once.
 * Otherwise the sign-in screen is launched with RC_SIGN_IN, and the callback waits in
 * loginCallback until the host activity forwards the result to onActivityResult. Logout runs
 * asynchronously and reports through its own callback.
 */
package com.lanrato.riversdk.functions.googleplay.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanrato.riversdk.common.utils.ResourceUtils;

/**
 * Google Play 登录代理
 */
public class GPLoginProxy {

    /**
     * The host activity must pass this request code unchanged to onActivityResult, or a login
     * never completes.
     */
    public static final int RC_SIGN_IN = 9001;
    private static volatile GPLoginProxy instance = null;

    /**
     * The pending login callback. It is set only when the sign-in screen is launched and cleared
     * as soon as the result is read. A second login started before the first result replaces it.
     */
    private LoginCallback loginCallback;

    private GPLoginProxy() {
    }

    public static GPLoginProxy getInstance() {
        if (instance == null) {
            synchronized (GPLoginProxy.class) {
                if (instance == null) {
                    instance = new GPLoginProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Google 登录/登出回调
     */
    public interface LoginCallback {
        void onSuccess(Bundle bundle);

        void onFailure(int code, String msg);
    }

    /**
     * The ID token and the server auth code are both requested for the same serverClientId. A new
     * client is built on each call.
     */
    private GoogleSignInClient getClient(Activity activity, String serverClientId) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestServerAuthCode(serverClientId)
                .build();
        return GoogleSignIn.getClient(activity, options);
    }

    /**
     * Google 登录: a signed-in account is handed back at once, else the Google sign-in screen is
     * started. The success bundle holds "authCode" and "idToken"; a cancel is code -1 with
     * g1_sdk_cancel_text, another failure the Google status code.
     */
    public void login(Activity activity, String serverClientId, LoginCallback callback) {
        // Any remembered account counts, and its stored auth code and ID token are handed back as
        // they are.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            callback.onSuccess(toBundle(account));
            return;
        }
        loginCallback = callback;
        activity.startActivityForResult(getClient(activity, serverClientId).getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Google 登出
     */
    public void logout(Activity activity, String serverClientId, final LoginCallback callback) {
        getClient(activity, serverClientId).signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.onSuccess(new Bundle());
                } else {
                    Exception e = task.getException();
                    // Failures that are not ApiException report code 0.
                    int code = (e instanceof ApiException) ? ((ApiException) e).getStatusCode() : 0;
                    callback.onFailure(code, e.getMessage());
                }
            }
        });
    }

    /**
     * Reads the Google sign-in screen's result; results of other request codes are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or results arriving when no login is waiting, are left
        // alone.
        if (requestCode != RC_SIGN_IN || loginCallback == null) {
            return;
        }
        // The callback is cleared before the result is read, so a repeated RC_SIGN_IN result is
        // ignored.
        LoginCallback callback = loginCallback;
        loginCallback = null;
        try {
            // getResult throws ApiException for any failed status, including a cancel.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            callback.onSuccess(toBundle(account));
        } catch (ApiException e) {
            // For example, SIGN_IN_CANCELLED gives (-1, localized cancel text). Any other status,
            // such as a network error, passes its Google code through.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                callback.onFailure(-1, activity.getString(ResourceUtils.getStringId(activity, "g1_sdk_cancel_text")));
            } else {
                callback.onFailure(e.getStatusCode(), e.getMessage());
            }
        }
    }

    private Bundle toBundle(GoogleSignInAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString("authCode", account.getServerAuthCode());
        bundle.putString("idToken", account.getIdToken());
        return bundle;
    }
}

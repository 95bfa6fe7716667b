/*
 * Stand-in for Google sign-in's GoogleSignIn: reads the stand-in Google screen's answer. A name
 * becomes the signed-in account (with a server client id asked for: id token
 * "<name>.<random hex>" and a random server auth code); no answer is SIGN_IN_CANCELLED, an error
 * SIGN_IN_FAILED.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

import standin.signin.SignInScreen;

public class GoogleSignIn {

    private static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Kept only in memory, so this is null after a restart, unlike the SDK, which restores the
     * last account from storage.
     */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    static synchronized void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedIn = account;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ACCOUNT);
        if (name == null) {
            String error = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ERROR);
            return new Task<GoogleSignInAccount>(null, error == null
                    ? new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "sign-in cancelled")
                    : new ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED, error));
        }
        GoogleSignInAccount account;
        if (data.getStringExtra("serverClientId") == null) {
            account = new GoogleSignInAccount(null, null);
        } else {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            account = new GoogleSignInAccount(name + "." + nonce, UUID.randomUUID().toString());
        }
        setLastSignedInAccount(account);
        return new Task<GoogleSignInAccount>(account, null);
    }
}

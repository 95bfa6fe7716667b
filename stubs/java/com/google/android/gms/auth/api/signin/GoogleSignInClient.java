/*
 * Stand-in for Google sign-in's GoogleSignInClient: its sign-in intent opens the stand-in Google
 * screen; signOut forgets the signed-in account, and fails with NETWORK_ERROR (7) on a device with
 * no network.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class).putExtra("serverClientId", options.serverClientId);
    }

    public Task<Void> signOut() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network.getActiveNetworkInfo() == null) {
            return new Task<Void>(null, new ApiException(7, "network error"));
        }
        GoogleSignIn.setLastSignedInAccount(null);
        return new Task<Void>(null, null);
    }
}

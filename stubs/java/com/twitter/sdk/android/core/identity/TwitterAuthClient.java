/*
 * Stand-in for the Twitter Kit's TwitterAuthClient: authorize starts the stand-in Twitter screen
 * for a result; a name it returns becomes the active session (token "<name>.<random hex>", a random
 * secret, user id from the name); a cancelled screen or an error is a failure.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

import standin.signin.SignInScreen;

public class TwitterAuthClient {

    public static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> pending;

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        String name = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ACCOUNT);
        if (resultCode == Activity.RESULT_OK && name != null) {
            // The token and secret are random hex made here, not issued by Twitter through OAuth.
            TwitterAuthToken token = new TwitterAuthToken(name + "." + UUID.randomUUID().toString().replace("-", ""),
                    UUID.randomUUID().toString().replace("-", ""));
            // The user id is the name's hash with its sign bit cleared, not a Twitter id; a hash
            // of -1 gives 2147483647.
            TwitterSession session = new TwitterSession(token, name.hashCode() & 0x7fffffffL, name);
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<TwitterSession>(session));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            String error = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ERROR);
            callback.failure(new TwitterException("Authorization failed: " + error));
        }
    }
}

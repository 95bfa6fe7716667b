package com.lanrato.riversdk.functions.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Twitter 接口封装
 */
public class TwitterApi {

    private static volatile TwitterApi instance = null;
    private final TwitterAuthClient authClient = new TwitterAuthClient();
    /**
     * Whether the last authorization screen was cancelled, so its failure reads as a cancel.
     */
    private boolean canceled;

    private TwitterApi() {
    }

    public static TwitterApi getInstance() {
        if (instance == null) {
            synchronized (TwitterApi.class) {
                if (instance == null) {
                    instance = new TwitterApi();
                }
            }
        }
        return instance;
    }

    /**
     * Twitter 操作回调
     */
    public interface TwitterCallback<T> {
        void onSuccess(T data);

        void onFailed(String errMsg);
    }

    /**
     * Twitter 登录: the active session is handed back at once, else Twitter authorization is
     * started. The success bundle holds LOGIN_USERID, LOGIN_USERNAME, LOGIN_TOKEN and LOGIN_SECRET;
     * a cancel fails with g1_sdk_cancel_text.
     */
    public void login(final Activity activity, final TwitterCallback<Bundle> callback) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // Any active session is returned without showing authorization again.
        if (session != null) {
            callback.onSuccess(toBundle(session));
            return;
        }
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                callback.onSuccess(toBundle(result.data));
            }

            @Override
            public void failure(TwitterException exception) {
                // A cancel becomes a failure with the localized cancel text; other failures carry
                // Twitter's message.
                callback.onFailed(canceled
                        ? activity.getString(ResourceUtils.getStringId(activity, "g1_sdk_cancel_text"))
                        : exception.getMessage());
            }
        });
    }

    private Bundle toBundle(TwitterSession session) {
        Bundle bundle = new Bundle();
        // The numeric user id is passed on as a decimal string.
        bundle.putString("LOGIN_USERID", String.valueOf(session.getUserId()));
        bundle.putString("LOGIN_USERNAME", session.getUserName());
        bundle.putString("LOGIN_TOKEN", session.getAuthToken().token);
        bundle.putString("LOGIN_SECRET", session.getAuthToken().secret);
        return bundle;
    }

    /**
     * Forgets the active Twitter session.
     */
    public void clearActiveSession() {
        // The next login then goes through authorization again.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    /**
     * Hands an activity result to Twitter authorization; results of other request codes are
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == authClient.getRequestCode()) {
            // Must come before authClient.onActivityResult, because that call runs the failure
            // callback, which reads this flag.
            canceled = resultCode == Activity.RESULT_CANCELED;
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }
}

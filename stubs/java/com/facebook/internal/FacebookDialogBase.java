/*
 * Stand-in for the Facebook SDK's FacebookDialogBase: show starts the stand-in dialog screen
 * (standin.share.ShareScreen) for a result with the text the content sends; its answer goes to the
 * registered callback (sent: onSuccess with the new id, cancelled: onCancel, else onError).
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import standin.share.ShareScreen;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** The text the dialog sends for this content. */
    protected abstract String textOf(CONTENT content);

    /** The result made from the new id the dialog answered. */
    protected abstract RESULT resultOf(String id);

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        ((CallbackManager.Impl) callbackManager).register(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(ShareScreen.EXTRA_ID)) {
                    callback.onSuccess(resultOf(data.getStringExtra(ShareScreen.EXTRA_ID)));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    String error = data == null ? null : data.getStringExtra(ShareScreen.EXTRA_ERROR);
                    callback.onError(new FacebookException(error == null ? "dialog failed" : error));
                }
            }
        });
    }

    public void show(CONTENT content) {
        Intent intent = new Intent(activity, ShareScreen.class);
        intent.putExtra(ShareScreen.EXTRA_TEXT, textOf(content));
        // Always opens the local ShareScreen, unlike the SDK, which picks the Facebook app or a
        // web dialog.
        activity.startActivityForResult(intent, requestCode);
    }
}

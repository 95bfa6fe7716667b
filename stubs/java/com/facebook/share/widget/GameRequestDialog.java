/*
 * Stand-in for the Facebook SDK's GameRequestDialog: the dialog screen sends the request's message
 * to the friends the player picks (a request without a message is an error).
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {

    public static final int REQUEST_CODE = 0xface + 2;

    public GameRequestDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    @Override
    protected String textOf(GameRequestContent content) {
        // Only the message is sent. The title is dropped, though the SDK passes it to its dialog.
        return content.getMessage();
    }

    @Override
    protected Result resultOf(String id) {
        return new Result(id);
    }

    public static class Result {
        private final String requestId;

        public Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}

package com.tencent.midas.http.core;

import android.os.Handler;

/**
 * Hands a response to its callback on the given handler's thread.
 */
public class Delivery {

    private final Handler handler;

    public Delivery(Handler handler) {
        this.handler = handler;
    }

    public void deliverResult(final Response response, final Callback callback) {
        // Posted, so the callback runs later on the handler's thread and never inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}

package com.tencent.midas.http.core;

/**
 * Receives the response of an enqueued call, through a Delivery.
 */
public interface Callback {

    /**
     * Runs on the Delivery's handler thread, not on the worker thread.
     */
    void onResponse(Response response);
}

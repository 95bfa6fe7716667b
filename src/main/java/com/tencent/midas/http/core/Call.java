package com.tencent.midas.http.core;

/**
 * A request ready to run, synchronously (execute) or on the dispatcher (enqueue). The
 * ...WithNoCustomInterceptor forms run only the built-in interceptors.
 */
public interface Call {

    Response execute();

    Response executeWithNoCustomInterceptor();

    /**
     * Returns at once; the call runs on the dispatcher's threads and the callback gets the
     * response later.
     */
    void enqueue(Callback callback);

    void enqueueWithNoCustomInterceptor(Callback callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();
}

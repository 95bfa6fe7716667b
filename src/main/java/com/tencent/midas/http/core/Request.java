package com.tencent.midas.http.core;

/**
 * Base of every request a call runs. A request can be stopped; interceptors check isStopped().
 */
public abstract class Request {

    /**
     * Optional: when set, an async call hands its response to this delivery instead of the
     * network manager's.
     */
    public Delivery delivery;

    /**
     * Volatile because stopRequest may be called on a thread other than the worker running the
     * call.
     */
    private volatile boolean stopped = false;

    public void stopRequest() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}

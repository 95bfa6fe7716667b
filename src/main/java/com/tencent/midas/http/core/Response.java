package com.tencent.midas.http.core;

/**
 * What a call's interceptor chain produces for its request.
 */
public class Response {

    /**
     * Set by an interceptor that failed, so the chain skips the interceptors after it.
     */
    public boolean needBreakOtherInterceptors = false;

    /**
     * True when the request was stopped while its call ran.
     */
    public boolean isStopped = false;

    /**
     * The server's HTTP status; 0 while no answer was received.
     */
    public int resultCode = 0;

    /**
     * The server's answer body; null while no answer was received.
     */
    public String resultContent;

    private Request request;

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Clears the flag so this response no longer skips the interceptors after it.
     */
    public void resetNeedBreakOtherInterceptors() {
        needBreakOtherInterceptors = false;
    }
}

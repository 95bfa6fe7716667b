package com.tencent.midas.http.core;

/**
 * One step of a call's interceptor chain: works on the request and hands on the response for the
 * next step. Setting needBreakOtherInterceptors on the response skips the steps after it.
 */
public interface Interceptor {

    /**
     * curResponse comes from the step before, and the response returned here goes to the next
     * step.
     */
    Response intercept(Request request, Response curResponse);
}

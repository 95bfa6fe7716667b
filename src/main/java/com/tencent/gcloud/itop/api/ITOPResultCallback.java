package com.tencent.gcloud.itop.api;

/**
 * ITOPResultCallback
 */
public interface ITOPResultCallback<T extends ITOPRet> {
    /**
     * onResult
     *
     * @param ret result
     */
    void onResult(T ret);
}

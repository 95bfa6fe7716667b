/*
 * Base for internal callbacks that carry the invoke sequence id of the call they answer and
 * receive a typed result through onNotify.
 */
package com.tencent.gcloud.itop.base;

import com.tencent.gcloud.itop.api.ITOPResultCallback;
import com.tencent.gcloud.itop.api.ITOPRet;

public abstract class ITOPInnerCallback<T> implements ITOPResultCallback<ITOPRet> {
    /**
     * Starts as an empty string, so getInvokeSeqId returns "" rather than null after the
     * no-argument constructor.
     */
    protected String mInvokeSeqId = "";

    public ITOPInnerCallback(String invokeSeqId) {
        this.mInvokeSeqId = invokeSeqId;
    }

    public ITOPInnerCallback() {

    }

    public String getInvokeSeqId() {
        return mInvokeSeqId;
    }

    public abstract void onNotify(T result);
}

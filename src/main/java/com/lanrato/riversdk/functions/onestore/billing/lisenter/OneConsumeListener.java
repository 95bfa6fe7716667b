/*
 * Adapts the store client's consume callbacks to the SDK's PurchaseListener. A non-null
 * PurchaseData is passed straight through. Each of the four failure callbacks is forwarded to the
 * shared ExceptionHandler with code 10004, the label "Consume Purchases" and the listener. Both
 * collaborators arrive through the constructor and are never replaced. When exceptionHandler is
 * null, failures are dropped and the listener gets no callback.
 */
package com.lanrato.riversdk.functions.onestore.billing.lisenter;

import android.support.annotation.NonNull;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.ExceptionHandler;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.PurchaseClient;
import com.valralio.iap.api.PurchaseData;

/**
 * 消耗商品的异步操作回调监听器
 */
public class OneConsumeListener implements PurchaseClient.ConsumeListener {
    public static final String TAG = "OneConsumeListener";
    private ExceptionHandler exceptionHandler;
    private PurchaseListener<PurchaseData> listener;

    public OneConsumeListener(ExceptionHandler exceptionHandler, @NonNull PurchaseListener<PurchaseData> listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PurchaseData purchaseData) {
        // Success needs both a result and a listener; a null purchaseData is reported as a
        // failure, so the caller never sees onSuccess with a null purchase.
        if (null != purchaseData && null != listener) {
            listener.onSuccess(purchaseData);
        } else {
            LogHelper.w(TAG, "consume onSuccess but purchaseData is null!");
            // The else branch is also reached when listener itself is null, so it is checked again
            // before reporting.
            if (null != listener) {
                listener.onFailure(10004, "정의되지 않는 에러");
            }
        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // The listener is handed over so the handler can report the failure back to the same
            // caller.
            exceptionHandler.handleErrorResult(10004, "Consume Purchases", result, listener);
        }
    }

    @Override
    public void onErrorRemoteException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleRemoteException(10004, "Consume Purchases", listener);
        }
    }

    @Override
    public void onErrorSecurityException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleSecurityException(10004, "Consume Purchases", listener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleNeedUpdate(10004, "Consume Purchases", listener);
        }
    }
}

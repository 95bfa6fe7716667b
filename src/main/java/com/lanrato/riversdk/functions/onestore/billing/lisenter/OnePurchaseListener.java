/*
 * Turns the store client's purchase-flow callbacks into calls on the SDK's PurchaseListener. A
 * completed purchase is delivered as its PurchaseData. Failures are routed to the ExceptionHandler
 * with code 10003 and the label "Start Purchase", together with the listener it should notify.
 * Nothing reaches the listener on an error path unless an exceptionHandler was supplied.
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
 * 启动商品支付界面的异步操作回调监听器
 * Description: 启动商品支付界面的异步操作回调监听器
 */
public class OnePurchaseListener implements PurchaseClient.PurchaseFlowListener {

    public static final String TAG = "PurchaseListener";
    private ExceptionHandler exceptionHandler;
    private PurchaseListener<PurchaseData> listener;


    public OnePurchaseListener(ExceptionHandler exceptionHandler, @NonNull PurchaseListener<PurchaseData> listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PurchaseData purchaseData) {
        // A success callback without data is not trusted as a purchase: it is logged and converted
        // into onFailure with code 10003 and a fixed Korean message.
        if (null != purchaseData && null != listener) {
            listener.onSuccess(purchaseData);
        } else {
            LogHelper.w(TAG, "purchase onSuccess but purchaseData is null!");
            // Also reached when only listener is null, which is why it is tested again here.
            if (null != listener) {
                listener.onFailure(10003, "정의되지 않는 에러");
            }
        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // The IapResult is passed through unchanged, so any interpretation of the store's
            // response code happens in the handler.
            exceptionHandler.handleErrorResult(10003, "Start Purchase", result, listener);
        }
    }

    @Override
    public void onErrorRemoteException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleRemoteException(10003, "Start Purchase", listener);
        }
    }

    @Override
    public void onErrorSecurityException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleSecurityException(10003, "Start Purchase", listener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleNeedUpdate(10003, "Start Purchase", listener);
        }
    }
}

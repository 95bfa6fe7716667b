package com.lanrato.riversdk.functions.onestore.billing.lisenter;

import android.support.annotation.NonNull;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.ExceptionHandler;
import com.lanrato.riversdk.functions.onestore.billing.StatusCode;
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


    /**
     * The ExceptionHandler may be null; then errors are silently dropped.
     */
    public OnePurchaseListener(ExceptionHandler exceptionHandler, @NonNull PurchaseListener<PurchaseData> listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PurchaseData purchaseData) {
        // A null purchaseData turns into a failure rather than a success with no data.
        if (null != purchaseData && null != listener) {
            listener.onSuccess(purchaseData);
        } else {
            LogHelper.w(TAG, "purchase onSuccess but purchaseData is null!");
            if (null != listener) {
                listener.onFailure(StatusCode.PURCHASE_FAILED, "정의되지 않는 에러");
            }
        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // Errors from the purchase flow are tagged PURCHASE_FAILED and "Start Purchase".
            exceptionHandler.handleErrorResult(StatusCode.PURCHASE_FAILED, "Start Purchase", result, listener);
        }
    }

    @Override
    public void onErrorRemoteException() {
        if (null != exceptionHandler) {
            // Same code and label as onError so callers treat all purchase failures alike.
            exceptionHandler.handleRemoteException(StatusCode.PURCHASE_FAILED, "Start Purchase", listener);
        }
    }

    @Override
    public void onErrorSecurityException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleSecurityException(StatusCode.PURCHASE_FAILED, "Start Purchase", listener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleNeedUpdate(StatusCode.PURCHASE_FAILED, "Start Purchase", listener);
        }
    }
}

/*
 * Reports whether in-app billing is available through the store client's billing-supported
 * callbacks. A positive answer has no payload and reaches the listener as onSuccess(null). Each of
 * the four error callbacks is forwarded to the ExceptionHandler with code 10000, the label
 * "Billing Supported" and the listener. If exceptionHandler is null, an unsupported or failed
 * check produces no callback, and a caller waiting on the listener gets no answer.
 */
package com.lanrato.riversdk.functions.onestore.billing.lisenter;

import android.support.annotation.NonNull;

import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.ExceptionHandler;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.PurchaseClient;

/**
 * 启动OneStore服务的异步操作回调监听器
 * Description: 启动OneStore服务的异步操作回调监听器
 */
public class OneServiceConnectLisenter implements PurchaseClient.BillingSupportedListener {

    public static final String TAG = "OneServiceConnectLisenter";
    private ExceptionHandler exceptionHandler;
    private PurchaseListener listener;

    public OneServiceConnectLisenter(ExceptionHandler exceptionHandler, @NonNull PurchaseListener listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (null != listener) {
            // The null argument only means billing is supported; there is no result object to
            // deliver.
            listener.onSuccess(null);
        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // The failing IapResult is handed over untouched, together with the listener, so the
            // handler decides how the failure is reported.
            exceptionHandler.handleErrorResult(10000, "Billing Supported", result, listener);
        }
    }

    @Override
    public void onErrorRemoteException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleRemoteException(10000, "Billing Supported", listener);
        }
    }

    @Override
    public void onErrorSecurityException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleSecurityException(10000, "Billing Supported", listener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleNeedUpdate(10000, "Billing Supported", listener);
        }
    }
}

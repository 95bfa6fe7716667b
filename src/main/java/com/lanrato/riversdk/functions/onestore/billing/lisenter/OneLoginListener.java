/*
 * Adapts the store client's login-flow callbacks to a raw PurchaseListener. Success carries no
 * data, so the listener receives onSuccess(null). Each of the four error callbacks is forwarded to
 * the ExceptionHandler with code 10002, the label "Login" and the listener, so the handler can
 * report back. With a null exceptionHandler, errors are not reported at all.
 */
package com.lanrato.riversdk.functions.onestore.billing.lisenter;

import android.support.annotation.NonNull;

import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.ExceptionHandler;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.PurchaseClient;

/**
 * 启动OneStore登录界面的异步操作回调监听器
 * Description: 启动OneStore登录界面的异步操作回调监听器
 */
public class OneLoginListener implements PurchaseClient.LoginFlowListener {
    private ExceptionHandler exceptionHandler;
    private PurchaseListener listener;

    public OneLoginListener(ExceptionHandler exceptionHandler, @NonNull PurchaseListener listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (null != listener) {
            // The null argument only signals completion, because the login flow hands back no
            // payload.
            listener.onSuccess(null);
        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // Every error path uses the same code and label, so callers can tell login failures
            // apart only through what the handler derives from the IapResult.
            exceptionHandler.handleErrorResult(10002, "Login", result, listener);
        }
    }

    @Override
    public void onErrorRemoteException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleRemoteException(10002, "Login", listener);
        }
    }

    @Override
    public void onErrorSecurityException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleSecurityException(10002, "Login", listener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleNeedUpdate(10002, "Login", listener);
        }
    }
}

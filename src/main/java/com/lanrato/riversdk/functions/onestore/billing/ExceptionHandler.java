/*
 * Turns OneStore billing failures into PurchaseListener.onFailure calls. Each public method logs a
 * warning that includes the caller's position label, then reports a code and message only when a
 * listener is supplied. Disconnects and cancels use the fixed codes 11002 and 11006, while the
 * other cases pass on the caller's resultCode. The security, remote and update cases prefix their
 * ErrorMessage text with position and a colon.
 */
package com.lanrato.riversdk.functions.onestore.billing;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.valralio.iap.api.IapResult;

public class ExceptionHandler {
    
    public static final String TAG = "OneStoreExceptionHandler";
    
    public void handleServiceDisconnected(PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "onServiceDisconnected");
        if (purchaseListener != null) {
            purchaseListener.onFailure(11002,
                    ErrorMessage.SERVICE_DISCONNECTED);
        }
    }

    /**
     * Builds the message as code, colon, description: a result with code 3 and description "x"
     * gives "3:x". A null result falls back to UNKNOWN_ERROR. The listener always receives the
     * caller's resultCode, not result.getCode().
     */
    public void handleErrorResult(int resultCode, String position, IapResult result, PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "onError position = " + position);
        if (purchaseListener != null) {
            StringBuffer sb = new StringBuffer();
            if (result != null) {
                LogHelper.w(TAG, "onError position = " + position + " result = " + result.toString());
                sb.append(result.getCode() + ":");
                sb.append(result.getDescription());

            } else {
                LogHelper.w(TAG, "onError position = " + position + " result is null!");
                sb.append(ErrorMessage.UNKNOWN_ERROR);
            }

            purchaseListener.onFailure(resultCode, sb.toString());
        }
    }

    private void handleInitFailed(int responseCode) {
        if (responseCode == IapResult.RESULT_NEED_LOGIN.getCode()) {
        }

        if (responseCode == IapResult.RESULT_NEED_UPDATE.getCode()) {
        }
    }

    public void handleUnknownError(int resultCode, String position, PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "unkown error position = " + position);
        if (purchaseListener != null) {

            purchaseListener.onFailure(resultCode,
                    ErrorMessage.UNKNOWN_ERROR);
        }
    }

    /**
     * Cancellation arrives through onFailure like any error, so listeners can tell it apart only
     * by code 11006 or by the message.
     */
    public void handleCanceled(String position, PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "User Cancel position = " + position);
        if (purchaseListener != null) {
            purchaseListener.onFailure(11006,
                    ErrorMessage.USER_CANCEL);
        }
    }

    public void handleSecurityException(int resultCode, String position, PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "onErrorSecurityException position = " + position);
        if (purchaseListener != null) {

            purchaseListener.onFailure(resultCode,
                    position + ":" + ErrorMessage.SERVICE_SECURITY_EXCEPTION);
        }
    }

    public void handleRemoteException(int resultCode, String position, PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "onErrorRemoteException position = " + position);
        if (purchaseListener != null) {
            purchaseListener.onFailure(resultCode,
                    position + ":" + ErrorMessage.SERVICE_REMOTE_EXCEPTION);
        }
    }

    public void handleNeedUpdate(int resultCode, String position, PurchaseListener purchaseListener) {
        LogHelper.w(TAG, "onErrorNeedUpdateException position = " + position);
        if (purchaseListener != null) {
            purchaseListener.onFailure(resultCode,
                    position + ":" + ErrorMessage.SERVICE_NEED_UPDATED);
        }
    }

}

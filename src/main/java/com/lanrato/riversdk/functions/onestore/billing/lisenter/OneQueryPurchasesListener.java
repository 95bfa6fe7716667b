/*
 * Delivers the store client's query of unconsumed purchases to a PurchaseListener holding a list
 * of PurchaseData. A non-empty list is forwarded. Both null and empty results collapse to
 * onSuccess(null), and the productType argument only appears in logs. Errors take the shared
 * ExceptionHandler path with code 10001 and the label "Query Purchases". They are lost when no
 * handler was given.
 */
package com.lanrato.riversdk.functions.onestore.billing.lisenter;

import android.support.annotation.NonNull;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.ExceptionHandler;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.PurchaseClient;
import com.valralio.iap.api.PurchaseData;

import java.util.List;

/**
 * 获取未消耗的商品信息的异步操作回调监听器
 * Description: 获取未消耗的商品信息的异步操作回调监听器
 */
public class OneQueryPurchasesListener implements PurchaseClient.QueryPurchaseListener {

    public static final String TAG = "OneQueryPurchasesListener";
    private ExceptionHandler exceptionHandler;
    private PurchaseListener<List<PurchaseData>> listener;

    public OneQueryPurchasesListener(ExceptionHandler exceptionHandler, @NonNull PurchaseListener<List<PurchaseData>> listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<PurchaseData> purchaseDataList, String productType) {
        // productType is logged here and not passed on, so the listener cannot tell which product
        // type the list belongs to.
        LogHelper.d(TAG, "query purchase onSuccess, productType = " + productType);
        // Without a listener, the result is only logged and then discarded.
        if (null != listener) {
            // A null result and an empty one both become onSuccess(null), so callers test for null
            // only. For example, a list of size 0 yields null, while a list of size 2 is logged as
            // "size = 2" and passed on as is.
            if (purchaseDataList != null && purchaseDataList.size() > 0) {
                LogHelper.d(TAG, "query finished purchaseDataList size = " + purchaseDataList.size());
                listener.onSuccess(purchaseDataList);
            } else {
                listener.onSuccess(null);
            }

        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // Failures go to the handler rather than the listener directly, so the listener hears
            // about them only through the handler.
            exceptionHandler.handleErrorResult(10001, "Query Purchases", result, listener);
        }
    }

    @Override
    public void onErrorRemoteException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleRemoteException(10001, "Query Purchases", listener);
        }
    }

    @Override
    public void onErrorSecurityException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleSecurityException(10001, "Query Purchases", listener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        if (null != exceptionHandler) {
            exceptionHandler.handleNeedUpdate(10001, "Query Purchases", listener);
        }
    }
}

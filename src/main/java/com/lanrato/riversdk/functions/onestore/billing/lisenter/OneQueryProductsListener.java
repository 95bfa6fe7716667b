/*
 * Relays the store client's product-detail query results to a PurchaseListener holding a list of
 * ProductDetail. Success passes the list straight through. Each error callback goes to the
 * ExceptionHandler with code 10001 and the label "Query Purchases", the same pair used by
 * OneQueryPurchasesListener, so those two values alone do not separate a product query from a
 * purchase query. A null exceptionHandler silences all errors.
 */
package com.lanrato.riversdk.functions.onestore.billing.lisenter;

import android.support.annotation.NonNull;

import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.ExceptionHandler;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.ProductDetail;
import com.valralio.iap.api.PurchaseClient;

import java.util.List;

/**
 * 获取商品详细信息的异步操作回调监听器
 * Description: 获取商品详细信息的异步操作回调监听器
 */
public class OneQueryProductsListener implements PurchaseClient.QueryProductsListener {
    public static final String TAG = "OneQueryProductsListener";
    private ExceptionHandler exceptionHandler;
    private PurchaseListener<List<ProductDetail>> listener;

    public OneQueryProductsListener(ExceptionHandler exceptionHandler, @NonNull PurchaseListener<List<ProductDetail>> listener) {
        this.exceptionHandler = exceptionHandler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<ProductDetail> productDetails) {
        // Unlike the purchase-query listener, the list is forwarded as received, so callers must
        // cope with both null and empty lists.
        if (null != listener) {
            listener.onSuccess(productDetails);
        }
    }

    @Override
    public void onError(IapResult result) {
        if (null != exceptionHandler) {
            // The listener is passed along so the handler's failure report reaches the same caller
            // that would have received the product list.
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

package com.lanrato.riversdk.core.purchase.listener;

import java.util.Map;

/**
 * The answer of a store request: a success with its data, a failure with its code, a cancel, or an
 * error with extra details.
 */
public interface PurchaseListener<T> {
    void onSuccess(T result);

    /**
     * onFailure carries the store's own response code and message. onError adds a map of extra
     * details.
     */
    void onFailure(int responseCode, String debugMessage);

    void onCancel();

    void onError(int errorCode, String message, Map<String, Object> additionalInfo);
}

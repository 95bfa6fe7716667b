package com.lanrato.riversdk.core.callback;

/**
 * The answer of an HTTP request: the parsed reply, or an error text.
 */
public interface NetCallback<T> {
    /**
     * Called with the parsed reply; errors come as text only.
     */
    void callbackSuccess(T result);

    void callbackError(String error);
}

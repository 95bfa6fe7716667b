package com.lanrato.riversdk.core.callback;

/**
 * The result of an SDK step: a success with its data, a refusal, or an error.
 */
public interface ResultCallback<T> {
    /**
     * RiverSDKApi answers the game with 1 whatever code arrives here.
     */
    void onSuccess(int code, T data);

    void onFailure(int code, String msg);

    void onError(int code, String msg);
}

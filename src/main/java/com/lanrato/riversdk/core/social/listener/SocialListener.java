/*
 * Reports one of four outcomes; only onError carries extra details in a map.
 */
package com.lanrato.riversdk.core.social.listener;

import java.util.Map;

/**
 * 社交平台的结果回调
 */
public interface SocialListener<T> {

    void onFailure(int resultCode, String reason);

    void onSuccess(T data);

    void onCancel();

    void onError(int errorCode, String message, Map<String, Object> bundle);
}

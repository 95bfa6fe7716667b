package com.lanrato.riversdk.core.callback;

/**
 * The callback the game hands to each SDK call.
 */
public interface SDKCallback extends BaseCallback {
}

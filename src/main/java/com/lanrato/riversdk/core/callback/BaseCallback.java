package com.lanrato.riversdk.core.callback;

import java.util.Map;

/**
 * A result for the game: a state code (1 is success) and its parameters.
 */
public interface BaseCallback {
    /**
     * Codes other than 1 are failures; RiverSDKApi then puts the text under "msg".
     */
    void onResult(int stateCode, Map<String, String> params);
}

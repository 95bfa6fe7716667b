package com.lanrato.riversdk.core.controler;

import android.app.Activity;
import android.content.Intent;

import com.lanrato.riversdk.common.log.LogHelper;

/**
 * Inbound intents of the game's activity.
 */
public class IntentRequest {

    /**
     * Logs what the game was started with; the SDK needs nothing more of it.
     */
    public static void handleInboundIntent(Activity activity, Intent intent) {
        // A null intent logs nothing; a missing action or data is logged as "null".
        if (intent != null) {
            LogHelper.i("IntentRequest", "inbound intent action=" + intent.getAction() + " data=" + intent.getDataString());
        }
    }
}

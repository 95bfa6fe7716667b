/*
 * Stand-in for the XG push SDK's XGPushConfig: keeps and logs the settings it is given.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {
    public static boolean foreignPushEnable;
    public static boolean fcmPushEnable;
    public static boolean debug;
    public static long accessId;
    public static String accessKey;

    /**
     * Each setter in this stub only stores and logs its value, ignoring the context that the SDK
     * uses.
     */
    public static void setForeiginPushEnable(Context context, boolean enable) {
        foreignPushEnable = enable;
        Log.i("XGPush", "foreign push " + enable);
    }

    public static void enableFcmPush(Context context, boolean enable) {
        fcmPushEnable = enable;
        Log.i("XGPush", "fcm push " + enable);
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
        Log.i("XGPush", "debug " + enable);
    }

    public static void setAccessId(Context context, long id) {
        accessId = id;
        Log.i("XGPush", "access id " + id);
    }

    public static void setAccessKey(Context context, String key) {
        accessKey = key;
        Log.i("XGPush", "access key " + key);
    }
}

package com.tencent.gcloud.itop.tools;

import android.util.Log;

/**
 * Log output of the iTOP Java side, all under one tag.
 */
public class ITOPLog {
    /**
     * Every line goes under this one tag.
     */
    private static final String TAG = "ITOP";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

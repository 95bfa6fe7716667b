package com.tencent.midas.http.core;

import android.util.Log;

/**
 * Log output of Midas's HTTP layer, one line a call under the caller's tag.
 */
public class HttpLog {

    public static void d(String tag, String msg) {
        // valueOf logs "null" for a null message instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * A static logging wrapper that writes every message under the one LOG_TAG constant, folding the
 * caller's tag into the message text. i, d and v print only while the shared LOGENABLE flag is on.
 * w, e and the underscore variants always print, and the underscore variants frame the message
 * between separator lines via format.
 */
package com.tencent.midas.oversea.comm;

import android.text.TextUtils;
import android.util.Log;

public class APLog {
    /**
     * Static and off by default, so i, d and v stay silent process-wide until setLogEnable(true)
     * is called.
     */
    private static boolean LOGENABLE = false;
    private static final String LOG_TAG = "TencentPay";

    public static void setLogEnable(boolean b) {
        LOGENABLE = b;
    }

    public static boolean getLogEnable() {
        return LOGENABLE;
    }

    public static void i(String tag, String msg) {
        if (LOGENABLE) {
            Log.i(LOG_TAG, tag + " | " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOGENABLE) {
            Log.d(LOG_TAG, tag + " | " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LOGENABLE) {
            Log.v(LOG_TAG, tag + " | " + msg);
        }
    }

    public static void w(String tag, String msg) {
    	Log.w(LOG_TAG, tag + " | " + msg);
    }

    public static void e(String tag, String msg) {
    	Log.e(LOG_TAG, tag + " | " + msg);
    }

    public static void i_(String tag, String msg) {
        // Unlike i, no " | " goes between tag and message, and the tag is followed by nothing when
        // msg is empty.
        Log.i(LOG_TAG, tag + format(msg));
    }

    public static void d_(String tag, String msg) {
        Log.d(LOG_TAG, tag + format(msg));
    }

    public static void e_(String tag, String msg) {
    	Log.e(LOG_TAG, tag + format(msg));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike and returns "". Otherwise "abc" becomes newline,
     * rule, newline, "abc", newline, rule, newline.
     */
    public static String format(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            String line = "_______________________________________________________________________________________________________________________________________________________________________________________________________________";
            sb.append("\n").append(line).append("\n").append(str);
            sb.append("\n").append(line).append("\n");
            return sb.toString();
        }
    }
}

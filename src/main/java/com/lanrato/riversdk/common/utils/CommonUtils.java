package com.lanrato.riversdk.common.utils;

import android.app.Activity;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * The current time in milliseconds, as the text that requests sign and send.
     */
    public static String getSystemTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * An activity that is still there to show a view on.
     */
    public static boolean isValidActivity(Activity activity) {
        // isDestroyed needs API 17; an activity that is finishing counts as invalid too.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

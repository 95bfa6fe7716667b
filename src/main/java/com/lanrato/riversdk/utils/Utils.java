package com.lanrato.riversdk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the game's activity, the one the SDK's own screens start from.
 */
public class Utils {

    /**
     * Weak, so the SDK never keeps the game's activity alive; getActivity gives null before init
     * or once the activity is collected.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

    public static void init(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public static Activity getActivity() {
        return activityRef.get();
    }
}

/*
 * Stand-in for GCloud's PluginUtils: loads a native library where one is present.
 */
package com.tencent.gcloud.plugin;

import android.util.Log;

public class PluginUtils {

    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable e) {
            Log.w("PluginUtils", "no native library " + libName);
        }
    }
}

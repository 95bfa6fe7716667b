/*
 * Wraps SharedPreferences lookups by storage name, each opened in private mode, so callers name
 * both a storage and a key on every call. The setters commit with apply(), which updates memory at
 * once and writes to disk in the background, so a get right after a set already sees the new
 * value.
 */
package com.lanrato.riversdk.common.utils;

import android.content.Context;

/**
 * Reads and writes values in the app's named SharedPreferences storages.
 */
public class ApplicationPrefUtils {

    public static String getString(Context context, String storage, String key, String defValue) {
        return context.getSharedPreferences(storage, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String storage, String key, String value) {
        context.getSharedPreferences(storage, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String storage, String key, boolean defValue) {
        return context.getSharedPreferences(storage, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String storage, String key, boolean value) {
        context.getSharedPreferences(storage, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

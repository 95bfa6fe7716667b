package com.lanrato.riversdk.common.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceUtils {

    public static int getStringId(Context context, String name) {
        // Answers 0 when no such string exists, and getString(0) then throws.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}

package com.lanrato.riversdk.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given text.
 */
public class ToastUtil {

    public static void toastByData(Context context, String msg) {
        if (context != null && StringVerifyUtil.isNotEmpty(msg)) {
            // A null context or empty text shows nothing.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

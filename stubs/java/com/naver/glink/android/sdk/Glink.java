/*
 * Stand-in for the Naver Cafe SDK (Glink): init keeps the app's cafe settings, startHome opens the
 * cafe screen (GlinkActivity) for a result, stop forgets the settings.
 */
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Glink {

    public static final int REQUEST_CODE = 0x4e43;
    public static final String EXTRA_CAFE_ID = "cafeId";

    private static String clientId;
    private static int cafeId;

    public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
        Glink.clientId = clientId;
        Glink.cafeId = cafeId;
        Log.i("Glink", "init clientId=" + clientId + " cafeId=" + cafeId);
    }

    /** Opens the cafe home; without init there is no cafe to open and nothing starts. */
    public static void startHome(Activity activity) {
        if (clientId == null) {
            Log.e("Glink", "startHome before init");
            return;
        }
        Intent intent = new Intent(activity, GlinkActivity.class);
        intent.putExtra(EXTRA_CAFE_ID, cafeId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void stop() {
        clientId = null;
    }
}

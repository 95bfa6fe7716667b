/*
 * Stand-in for the AppsFlyer SDK: keeps and logs each tracked event.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Every tracked event, as {name, values}. */
    public final List<Object[]> events = new ArrayList<Object[]>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Events stay in this list; the real SDK sends them out.
     */
    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Object[]{eventName, new HashMap<String, Object>(eventValues)});
        Log.i("AppsFlyerLib", "trackEvent " + eventName + " " + eventValues);
    }
}

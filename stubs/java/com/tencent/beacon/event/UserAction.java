/*
 * Stand-in for the Beacon SDK's UserAction: keeps and logs each call as a line in calls; an event
 * is recorded only after initUserAction.
 */
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserAction {
    public static final List<String> calls = new ArrayList<String>();
    private static boolean initialized;

    private static void keep(String call) {
        calls.add(call);
        Log.i("Beacon", call);
    }

    public static void setLogAble(boolean log, boolean detail) {
        keep("setLogAble " + log + " " + detail);
    }

    public static void setAppKey(String appKey) {
        keep("setAppKey " + appKey);
    }

    public static void initUserAction(Context context, boolean upload) {
        initialized = true;
        keep("initUserAction " + upload);
    }

    public static void setUserID(String userId) {
        keep("setUserID " + userId);
    }

    /**
     * @return true when the event is recorded, false before initUserAction
     */
    public static boolean onUserAction(String eventName, boolean success, long elapse, long size,
                                       Map<String, String> params, boolean realTime) {
        keep("onUserAction " + eventName + " " + params + " " + realTime);
        return initialized;
    }
}

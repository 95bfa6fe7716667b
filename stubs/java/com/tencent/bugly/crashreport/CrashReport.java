/*
 * Stand-in for the Bugly SDK's CrashReport: keeps and logs the app id, strategy, user id and user
 * data it is given; reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    /** App id given to initCrashReport, null until then. */
    public static String appId;
    public static UserStrategy strategy;
    public static String userId;
    public static final Map<String, String> userData = new HashMap<String, String>();

    public static class UserStrategy {
        public long appReportDelay;
        public String appVersion;
        public CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setAppReportDelay(long delay) {
            appReportDelay = delay;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }
    }

    /** Called when a crash is caught; the map it returns goes into the report. */
    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                      String errorMessage, String errorStack) {
            return null;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
        Log.i("Bugly", "init " + appId + " debug " + debug + " version " + strategy.appVersion);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.i("Bugly", "user id " + id);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
        Log.i("Bugly", "user data " + key + "=" + value);
    }
}

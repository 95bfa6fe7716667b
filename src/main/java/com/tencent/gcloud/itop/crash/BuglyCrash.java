/*
 * Routes crash reporting and crash-time logging to the Bugly SDK. init reads the Bugly app id from
 * config, builds a UserStrategy with a report delay, a crash callback and an app version, then
 * starts CrashReport and tags it with the logged-in openID. logInfo and setUserValue forward to
 * BuglyLog and CrashReport, so they are meant to be called after init. When the app id config is
 * empty, init only logs an error and Bugly is never started.
 */
package com.tencent.gcloud.itop.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.api.login.ITOPLogin;
import com.tencent.gcloud.itop.api.login.ITOPLoginRet;
import com.tencent.gcloud.itop.base.crash.CrashInterface;
import com.tencent.gcloud.itop.tools.IT;
import com.tencent.gcloud.itop.tools.ITOPLog;

import java.util.HashMap;
import java.util.Map;

public class BuglyCrash implements CrashInterface {
    /**
     * Config key read by init for the Bugly app id; an empty value skips the whole Bugly setup.
     */
    public static final String KEY_BUGLY_APP_ID = "BUGLY_APP_ID_ANDROID";
    /**
     * Config key that, only together with IT.isDebug(), turns on the Bugly SDK's debug mode.
     */
    private static final String KEY_BUGLY_LOG_ENABLE = "BUGLY_DEBUG";

    /**
     * Level codes accepted by logInfo: 0 drops the message, and 1 to 5 map to BuglyLog e, w, i, d
     * and v.
     */
    private static final int BuglyLogLevelSilent = 0;      // silent level
    private static final int BuglyLogLevelError = 1;      // error level
    private static final int BuglyLogLevelWarn = 2;       // warning level
    private static final int BuglyLogLevelInfo = 3;       // information level
    private static final int BuglyLogLevelDebug = 4;      // debug level
    private static final int BuglyLogLevelVerbose = 5;    // verbose level


    @Override
    public void init() {
        ITOPLog.d("init invoked");

        String mBuglyAppKey = IT.getConfig(KEY_BUGLY_APP_ID, "");
        if (IT.isEmpty(mBuglyAppKey)) {
            ITOPLog.e("Bugly init failed, need app id");
        } else {
            // Uses the application context of the current activity, so an activity must be
            // available when init runs.
            Context context = ITOPPlatform.getActivityCur().getApplicationContext();
            //获取策略
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Sets the strategy's report delay to 5000 ms before CrashReport is started with it.
            strategy.setAppReportDelay(5000);

            //回调接口,异常被捕获时回调
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                // Runs when Bugly catches a crash and is synchronized, so concurrent crashes log
                // and build their maps one at a time. The returned map is handed back to Bugly
                // with the report.
                @Override
                public synchronized Map<String, String> onCrashHandleStart(
                        int crashType, String errorType, String errorMessage, String errorStack) {
                    String typeName = "unknown";
                    // Only crash types 0 to 3 get a name; any other value is logged as "unknown".
                    switch (crashType) {
                        case 0:
                            typeName = "JAVA_CRASH";
                            break;
                        case 1:
                            typeName = "JAVA_CATCH";
                            break;
                        case 2:
                            typeName = "JAVA_NATIVE";
                            break;
                        case 3:
                            typeName = "JAVA_U3D";
                            break;
                    }

                    ITOPLog.w("Crash happen" +
                            " type : " + crashType +
                            ", typeName : " + typeName +
                            ", errorType : " + errorType +
                            ", errorMessage : " + errorMessage +
                            ", errorStack: " + errorStack);

                    // Starts from the base callback's map and falls back to a new HashMap when it
                    // returns null, so the put below never hits null.
                    Map<String, String> map = super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                    if (null == map) {
                        map = new HashMap<>();
                    }

                    map.put("extmsg", "The Extre Message");
                    return map;
                }
            });

            // A non-empty BUGLY_APP_VERSION config wins. Otherwise the version comes from the
            // package, e.g. name 2.3 with code 15 gives "2.3.15".
            String mBuglyAppVersion = IT.getConfig("BUGLY_APP_VERSION", "");
            if (IT.isNonEmpty(mBuglyAppVersion)) {
                strategy.setAppVersion(mBuglyAppVersion);
                ITOPLog.d("BuglyStat setAppVersion mBuglyAppVersion : " + mBuglyAppVersion);
            } else {
                String defaultVersion = getAppVersionNameAndCode(context);
                strategy.setAppVersion(defaultVersion);
                ITOPLog.d("BuglyStat setAppVersion defaultVersion : " + defaultVersion);
            }

            // Debug output needs both the debug flag from IT and BUGLY_DEBUG set to true.
            boolean isBuglyDebug = IT.isDebug() && IT.getConfig(KEY_BUGLY_LOG_ENABLE, false);
            CrashReport.initCrashReport(context, mBuglyAppKey, isBuglyDebug, strategy);

            // The openID is read once here, so it reflects whoever is logged in when init runs.
            // With no login it is an empty string.
            String openID = getOpenId();
            CrashReport.setUserId(openID);
            ITOPLog.d("BuglyStat setUserId with : " + openID);
        }
    }


    @Override
    public void logInfo(int level, String tag, String log) {
        ITOPLog.d("logInfo invoked, " +
                "level = " + level +
                ", tag = " + tag +
                ", log = " + log);
        // Levels outside 0 to 5 fall through the switch and, like level 0, never reach Bugly; the
        // ITOPLog line above still records them.
        switch (level) {
            case BuglyLogLevelSilent:
                break;
            case BuglyLogLevelError:
                BuglyLog.e(tag, log);
                break;
            case BuglyLogLevelWarn:
                BuglyLog.w(tag, log);
                break;
            case BuglyLogLevelInfo:
                BuglyLog.i(tag, log);
                break;
            case BuglyLogLevelDebug:
                BuglyLog.d(tag, log);
                break;
            case BuglyLogLevelVerbose:
                BuglyLog.v(tag, log);
                break;
        }
    }

    @Override
    public void setUserValue(String name, String value) {
        ITOPLog.d("setUserValue invoked, " +
                "key = " + name +
                ", value = " + value);
        // Needs ITOPPlatform.getActivity() to return an activity, since its application context is
        // passed to putUserData.
        Context context = ITOPPlatform.getActivity().getApplicationContext();
        CrashReport.putUserData(context, name, value);
    }

    /**
     * Builds "name.code" from the package info: name 1.4 with code 7 gives "1.4.7", and a zero
     * code leaves "1.4". A missing or empty name yields "1.0" with the code dropped. A failed
     * lookup leaves code 0 and an empty name, so it also ends at "1.0".
     */
    private String getAppVersionNameAndCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ITOPLog.d(" getAppVersionNameAndCode exception = " + e.getMessage());
        }

        if (IT.isEmpty(versionName)) {
            ITOPLog.e(" BuglyStat versionName is null, plz check! ");
            versionName = "1.0";
        } else {
            if (0 != versionCode) {
                versionName += ".";
                versionName += String.valueOf(versionCode);
            }
        }
        return versionName;
    }

    /**
     * Returns the current login result's openID, or an empty string when there is no result or its
     * openID is empty, so setUserId never receives null.
     */
    private String getOpenId() {
        String openID = null;
        ITOPLoginRet mLoginRet = ITOPLogin.getLoginRet();
        if (null != mLoginRet) {
            if (IT.isNonEmpty(mLoginRet.openID)) {
                openID = mLoginRet.openID;
            }
        }

        if (null == openID) {
            openID = "";
        }
        return openID;
    }
}

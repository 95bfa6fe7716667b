/*
 * Stand-in for the Bugly SDK's BuglyLog: keeps and logs each line as "level/tag: message".
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BuglyLog {
    public static final List<String> lines = new ArrayList<String>();

    private static void keep(String level, String tag, String msg) {
        lines.add(level + "/" + tag + ": " + msg);
        Log.i("Bugly", level + "/" + tag + ": " + msg);
    }

    public static void v(String tag, String msg) {
        keep("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        keep("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        keep("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        keep("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        keep("E", tag, msg);
    }
}

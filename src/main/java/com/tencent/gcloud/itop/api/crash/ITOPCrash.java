package com.tencent.gcloud.itop.api.crash;

/**
 * ITOPCrash: crash reporting interface implemented in native code
 */
public class ITOPCrash {
    /**
     * Initialize ITOPCrash explicitly
     */
    public static native void init();

    /**
     * Add custom KV into crash report
     *
     * @param key   KV key
     * @param value KV value
     */
    public static native void setUserValue(String key, String value);

    /**
     * Add custom logs into crash report
     *
     * @param level Log level
     * @param tag   Log tag
     * @param msg   Log message content
     */
    public static native void logInfo(int level, String tag, String msg);
}

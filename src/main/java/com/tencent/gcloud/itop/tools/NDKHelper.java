package com.tencent.gcloud.itop.tools;

/**
 * Loads the native core of the SDK.
 */
public class NDKHelper {
    /**
     * Loads libITOP.
     *
     * @return true when the library is loaded, false when it can not be found or linked
     */
    public static boolean loadSO() {
        try {
            // Maps to libITOP.so; Throwable also catches UnsatisfiedLinkError, so a missing
            // library gives false instead of a crash.
            System.loadLibrary("ITOP");
            return true;
        } catch (Throwable t) {
            ITOPLog.e("load libITOP failed : " + t.getMessage());
            return false;
        }
    }
}

/*
 * Collects SDK-wide constants: fully qualified class names stored as plain strings, and the names
 * of the supported publish platforms.
 */
package com.lanrato.riversdk.core.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 常量
 */
public final class SDKConstant {
    public static final String SDKCONFIG_PATH = "com.lanrato.riversdk.core.config.SDKConfig";
    /** 发布平台 */
    public static final String GOOGLE_PLAY_PUBLISH_PLATFORM = "googlePlay";
    public static final String ONESTORE_PUBLISH_PLATFORM = "oneStore";
    public static final String HUAWEI_PUBLISH_PLATFORM = "huawei";
    /**
     * Filled once by the static initializer in the order Google Play, OneStore, Huawei. The final
     * reference does not stop callers from adding or removing entries.
     */
    public static final List<String> publishPlatformList = new ArrayList<String>();

    /**
     * Stored as a plain string, so the compiler cannot check it against the real package,
     * including the spelling webveiew.
     */
    public static final String PLAT_WEBVIEW_CONTENTVIEW_CLASS_PATH = "com.lanrato.riversdk.core.webveiew.view.DefaultWebContentView";

    static {
        publishPlatformList.add(GOOGLE_PLAY_PUBLISH_PLATFORM);
        publishPlatformList.add(ONESTORE_PUBLISH_PLATFORM);
        publishPlatformList.add(HUAWEI_PUBLISH_PLATFORM);
    }
}

package com.tencent.gcloud.itop.api.tools;

/**
 * Static entry points implemented in native code. convertShortUrl returns a boolean at once, but
 * the short link itself is delivered through the observer set by setToolsObserver.
 */
public class ITOPTools {

    /**
     * 设置多应用工具的回调观察者，同时也调用了短链转换的回调。
     *
     * @param observer 实现ITOPToolsObserver的观察者类。
     */
    public static native void setToolsObserver(ITOPToolsObserver observer);

    /**
     * 将一个长链接转换为短链接。
     *
     * @param bundleId      应用的包名。
     * @param longUrl      需要被转换的长链接。
     */
    public static native boolean convertShortUrl(String bundleId, String longUrl);

    /**
     * 判断目标包名是否被安装。
     *
     * @param bundleId 要判定的包名。
     * @return 目标包（bundle_id）是否已被安装。
     */
    public static native boolean isAppInstalled(String bundleId);

    /**
     * 打开目标DeepLink链接。
     *
     * @param link 目标DeepLink。
     */
    public static native void openDeepLink(String link);
}

package com.tencent.gcloud.itop.base.crash;

/**
 * crash输出接口
 */
public interface CrashInterface {

    /**
     * crash的初始化方法，在外面调用
     */
    void init();

    /**
     * Crash Log上报
     * @param  i
     * @param  tag
     * @param  str
     */
    void logInfo(int i, String tag, String str);

    /**
     * 设置CrashReport上报中的用户信息
     * @param key
     * @param value
     */
    void setUserValue(String key, String value);
}

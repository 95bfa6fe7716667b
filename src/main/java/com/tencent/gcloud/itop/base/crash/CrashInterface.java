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
     * @param  level
     * @param  tag
     * @param  msg
     */
    void logInfo(int level, String tag, String msg);

    /**
     * 设置CrashReport上报中的用户信息
     * @param key
     * @param value
     */
    void setUserValue(String key, String value);
}

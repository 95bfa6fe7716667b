package com.tencent.gcloud.itop.api.group;

/**
 * 群相关功能的接口，由 native 实现。
 */
public class ITOPGroup {
    /**
     * 注册群信息的回调接口类。
     *
     * @param observer ITOPGroupObserver的实现类。
     */
    public static native void registerGroupObserver(ITOPGroupObserver observer);
}

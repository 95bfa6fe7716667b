package com.tencent.gcloud.itop.api.push;

/**
 * 推送功能的接口，如注册或解绑推送，设置本地推送以及设置标签。
 */
public class ITOPPush {

    /**
     * 设置推送模块回调接口类。
     *
     * @param observer 推送的回调接口类，即ITOPPushObserver的实现类。
     */
    public static native void setPushObserver(ITOPPushObserver observer);

    /**
     * 注册推送业务。
     *
     * @param bizId 业务ID。
     * @param tag   标签。
     */
    public static native void registerPush(String bizId, String tag);

    /**
     * 设置推送的标签。
     *
     * @param bizId 业务ID。
     * @param tag   标签。
     */
    public static native void setTag(String bizId, String tag);

    /**
     * 删除推送的标签。
     *
     * @param bizId 业务ID。
     * @param tag   标签。
     */
    public static native void deleteTag(String bizId, String tag);

    /**
     * 解绑某个业务的推送。
     *
     * @param bizId 业务ID。
     */
    public static native void unregisterPush(String bizId);

    /**
     * 注册本地推送。
     *
     * @param bizId         业务ID。
     * @param notification 需要设置的推送包。
     */
    public static native void addLocalNotification(String bizId, ITOPLocalNotification notification);

    /**
     * 清空本地推送。
     *
     * @param bizId 业务ID。
     */
    public static native void clearLocalNotifications(String bizId);
}

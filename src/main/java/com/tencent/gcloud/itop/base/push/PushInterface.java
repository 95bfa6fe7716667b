package com.tencent.gcloud.itop.base.push;

import com.tencent.gcloud.itop.api.push.ITOPLocalNotification;

/**
 * 腾讯云推送 接口
 */
public interface PushInterface {
    /**
     * 注册
     * @param account 账号，可用gameID
     */
    void registerPush(String account, String seqID);

    /**
     * 设置账号
     * @param account 账号，可用gameID
     */
    void setAccount(String account, String seqID);

    /**
     * 取消注册
     */
    void unregisterPush(String seqID);

    /**
     * 设置tag
     * @param tag tag
     */
    void setTag(String tag, String seqID);

    /**
     * 删除tag
     * @param tag tag
     */
    void deleteTag(String tag, String seqID);

    /**
     * 添加一条本地通知
     * @param localMessage 固定格式的本地通知消息
     */
    void addLocalNotification(ITOPLocalNotification localMessage, String seqID);

    /**
     * 清除所有本地推送
     */
    void clearLocalNotifications(String seqID);
}

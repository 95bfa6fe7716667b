package com.tencent.gcloud.itop.base.group;

import com.tencent.gcloud.itop.api.group.ITOPGroupInfo;
import com.tencent.gcloud.itop.api.group.ITOPGroupMessage;
import com.tencent.gcloud.itop.api.group.ITOPUnionInfo;
import com.tencent.gcloud.itop.base.ITOPObserverID;

/**
 * 群达到人数启动时邀请
 * 1）群绑定、展示
 * 通过模板: 支撑邀请加入群、查看群状态（是否拉人/是否入群）、查询群列表
 *
 * 2）群内消息
 * 通过模板:支撑群内消息
 */
public interface IGroup {
    /**
     * Interface fields are implicitly static final, so every implementation reports on the group
     * observer ID 301.
     */
    int mObserverID = ITOPObserverID.ITOP_GROUP_OBSERVER_GROUP_RET;

    /**
     * These two values give the handling type carried with GroupErrCode in the results of
     * createGroup, bindGroup, joinGroup and unbindGroup: 0 means the plugin handles the group, 1
     * means CoreKit does.
     */
    int GROUP_HANDLE_IN_PLUGIN = 0; //插件处理
    /**
     * Any new handling type needs a value other than 0 or 1.
     */
    int GROUP_HANDLE_IN_CORE_KIT = 1; //CoreKit 处理

    /**
     * 创建群
     * @param unionInfo 待创建的群信息
     * @param invokeSeqId 回调对应ID
     * @param callbackID wegame 回调对应ID
     * @return 返回值 GroupErrCode, nHandleType表示后续添加群处理方式 插件 / coreKit
     */
    int createGroup(ITOPUnionInfo unionInfo, String invokeSeqId, String callbackID);

    /**
     * 绑定群
     * @param unionInfo 为哪个union绑定群
     * @param groupInfo 待绑定的群信息
     * @param invokeSeqId 回调对应ID
     * @param callbackID wegame 回调对应ID
     * @return 返回值 GroupErrCode, nHandleType表示后续添加群处理方式 插件 / coreKit
     */
    int bindGroup(ITOPUnionInfo unionInfo, ITOPGroupInfo groupInfo, String invokeSeqId, String callbackID);

    /**
     * 查询群列表(返回群状态列表)
     * @param invokeSeqId 回调对应ID
     * @param callbackID wegame 回调对应ID
     * @return 返回值 GroupErrCode
     */
    int getGroupList(String invokeSeqId, String callbackID);

    /**
     * 查询群与群关系
     * @param unionInfo union关系
     * @param groupInfo 查询groupInfo 与unionInfo其他group群关系
     * @param invokeSeqId 回调对应ID
     * @param callbackID wegame 回调对应ID
     * @return 返回值 GroupErrCode
     */
    int getGroupRelation(ITOPUnionInfo unionInfo, ITOPGroupInfo groupInfo, String invokeSeqId, String callbackID);

    /**
     * 查询群状态(单个)
     * @param invokeSeqId 回调对应ID
     * @param callbackID wegame 回调对应ID
     * @return 返回值 GroupErrCode
     */
    int getGroupState(ITOPUnionInfo unionInfo, String invokeSeqId, String callbackID);

    /**
     * 加入群
     * @param unionInfo 为哪个union绑定群
     * @param groupInfo 待绑定的群信息
     * @param invokeSeqId 回调对应ID
     * @param callbackID wegame 回调对应ID
     * @return 返回值 GroupErrCode, nHandleType表示后续添加群处理方式 插件 / coreKit
     */
    int joinGroup(ITOPUnionInfo unionInfo, ITOPGroupInfo groupInfo, String invokeSeqId, String callbackID);

    /**
     * 解绑群
     * @param unionInfo
     * @param invokeSeqId
     * @param callbackID wegame 回调对应ID
     * @return  返回值 GroupErrCode, nHandleType表示后续添加群处理方式 插件 / coreKit
     */
    int unbindGroup(ITOPUnionInfo unionInfo, String invokeSeqId, String callbackID);

    /**
     * 绑定提醒
     * @param unionInfo
     * @param invokeSeqId
     * @param callbackID wegame 回调对应ID
     * @return
     */
    int remindToBindGroup(ITOPUnionInfo unionInfo, String invokeSeqId, String callbackID);

    /**
     * 发送群消息
     * @param unionInfo
     * @param message 待发送的群信息
     * @param invokeSeqId
     * @param callbackID wegame 回调对应ID
     * @return
     */
    int sendGroupMessage(ITOPUnionInfo unionInfo, ITOPGroupMessage message, String invokeSeqId, String callbackID);
}

package com.tencent.gcloud.itop.base.friend;

import com.tencent.gcloud.itop.api.friend.ITOPFriendReqInfo;

/**
 *  好友关系SDK
 *  此类主要提供分享好友、向好友发送消息、查询好友（并添加好友）以及通过游戏中心发送消息给好友的功能。
 *  使用方法:
 *  step1：初始化此类的manager类（注意：整个游戏生命周期只能初始化一次）
 *  step2：调用接口去完成相关操作
 */
public interface IFriend {

    /**
     *  分享信息给好友
     *  @param sharedMessage    分享的内容
     *  @param invokeSeqId          调用唯一ID 用于数据统计和问题追踪
     */
    void share(ITOPFriendReqInfo sharedMessage, final String invokeSeqId, int backendType);

    /**
     *  发送消息给好友
     *  @param sharedMessage    分享的内容
     */
    void sendMessage(ITOPFriendReqInfo sharedMessage, final String invokeSeqId, int backendType);

    /**
     *  查询好友
     *  @param friends   需要查询好友的列表
     *  @param isShowFriendList 是否需要调起好友的列表
     *  @param listTitleDesc 好友列表的标题描述
     *  @param invokeSeqId          调用唯一ID 用于数据统计和问题追踪
     */
    void queryFriends(String friends, final int eFriendQueryMode , int preferUnionType, final boolean isShowFriendList, final String listTitleDesc, final String invokeSeqId);

    /**
     *  添加好友
     *  @param sharedMessage 加好友的信息
     */
    void addFriend(ITOPFriendReqInfo sharedMessage, final String invokeSeqId, final int backendType);

    /***
     * 通过游戏中心发送消息
     */
    void sendToGameCenter(ITOPFriendReqInfo sharedMessage, String invokeSeqId, int backendType);

    /***
     * check backend type supported
     * @param reqType
     * @param enumHandleType
     * @return
     */
    boolean isBackendSupported(int reqType, int enumHandleType, String invokeSeqId);
};

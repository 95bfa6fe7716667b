package com.tencent.gcloud.itop.base.game;

/**
 * 游戏中心接口
 */

public interface GameInterface {

    /**
     * setup获取WeGame环境
     * @param openId   ITOP openId
     * @param invokeSeqId 此次调用ID
     */
    void setup(String openId, final String invokeSeqId);

    /**
     * 展示排行榜
     * @param appId appId
     * @param unionList 联合列表
     * @param invokeSeqId 此次调用ID
     */
    void showLeaderBoard(String appId, String unionList, final String invokeSeqId);

    /**
     * 设置WeGame成绩
     * @param gameType 游戏类型
     * @param score 分数
     * @param unionList 联合列表
     * @param invokeSeqId 此次调用ID
     */
    void setScore(String gameType, int score, String unionList, final String invokeSeqId);

    /**
     * 展示WeGame成就
     * @param extInfo  传递给WeGame的透传信息json格式
     * @param invokeSeqId 此次调用ID
     */
    void showAchievement(String extInfo, final String invokeSeqId);

    /**
     * 完成WeGame成就
     * @param achieveId
     * @param score 分数
     * @param extInfo  传递给WeGame的透传信息json格式
     * @param invokeSeqId 此次调用ID
     */
    void unlockAchieve(String achieveId, double score, String extInfo, final String invokeSeqId);
}

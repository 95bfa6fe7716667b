package com.tencent.gcloud.itop.api.game;

/**
 * 游戏相关功能，如展示排行榜，设置游戏积分，解锁成就等。
 */
public class ITOPGame {

    /**
     * 初始化游戏模块
     *
     * @param gameId    游戏好友平台申请的游戏ID。
     * @param appSecret 游戏好友平台申请的游戏密钥。
     */
    public static native void setup(String gameId, String appSecret);

    /**
     * 设置游戏模块回调接口类，即ITOPGameObserver的实现类。
     *
     * @param observer 实现ITOPGameObserver的实现类。
     */
    public static native void setGameObserver(ITOPGameObserver observer);

    /**
     * 展示游戏模块的排行榜界面。
     *
     * @param orientation 排行榜界面的展示方向
     * @param board       排行榜版面的ID。
     * @param alias       玩家驶入排行榜界面时呈现的别名。
     */
    public static native void showLeaderBoard(String orientation, String board, String alias);

    /**
     * 设置游戏的积分。
     *
     * @param board    积分对应的排行榜版面ID。
     * @param score    需要设置的积分。
     * @param uin      用户ID。
     * @param userName 角色名。
     */
    public static native void setScore(String board, int score, String uin, String userName);

    /**
     * 解锁成就。
     *
     * @param orientation  成就解锁界面的呈现方向。
     * @param rate         成就完成度。
     * @param uin          用户ID。
     * @param userName     角色名。
     */
    public static native void unlockAchievement(String orientation, double rate, String uin, String userName);

    /**
     * 展示成就解锁界面。
     *
     * @param orientation 成就界面的展示方向。
     * @param alias       玩家进入成就界面时的呈现别名。
     */
    public static native void showAchievement(String orientation, String alias);
}

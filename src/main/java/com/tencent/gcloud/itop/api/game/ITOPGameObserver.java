package com.tencent.gcloud.itop.api.game;

import com.tencent.gcloud.itop.api.ITOPRet;

/**
 * 注册游戏模块的回调接口。
 */
public interface ITOPGameObserver {

    /**
     * 通用游戏回调接口。
     *
     * @param ret 通用消息返回。
     */
    void onBaseRetNotify(ITOPRet ret);
}

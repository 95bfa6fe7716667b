package com.tencent.gcloud.itop.api.login;

import com.tencent.gcloud.itop.api.ITOPRet;

/**
 * 注册登录模块的回调接口类。
 */
public interface ITOPLoginObserver {

    /**
     * 登录返回接口。
     *
     * @param ret 登录的返回数据。
     */
    void onLoginRetNotify(ITOPLoginRet ret);

    /**
     * 通用登录返回接口。
     *
     * @param ret 通用消息返回。
     */
    void onBaseRetNotify(ITOPRet ret);
}

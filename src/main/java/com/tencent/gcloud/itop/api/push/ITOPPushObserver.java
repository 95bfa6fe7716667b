package com.tencent.gcloud.itop.api.push;

import com.tencent.gcloud.itop.api.ITOPRet;

/**
 * 接入推送所需的回调接口，包含注册推送的回调接口。
 */
public interface ITOPPushObserver {

    /**
     * 推送操作的回调接口。
     *
     * @param ret 包含操作返回码的数据。
     */
    void onPushOptNotify(ITOPRet ret);

    /**
     * 推送注册的回调接口。
     *
     * @param ret 推送注册生成的数据。
     */
    void onPushRetNotify(ITOPPushRet ret);
}

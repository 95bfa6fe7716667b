package com.tencent.gcloud.itop.api.group;

/**
 * 群相关信息回调接口，即由ITOPGroup.registerGroupObserver函数注册的类的实现，用以调用群信息的回调事件。
 */
public interface ITOPGroupObserver {
    /**
     * 群信息回传。
     *
     * @param ret 被异步返回的群信息。
     */
    public void onLoadGroupData(ITOPGroupRet ret);

}

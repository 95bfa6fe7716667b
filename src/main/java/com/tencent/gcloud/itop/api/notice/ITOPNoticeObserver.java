package com.tencent.gcloud.itop.api.notice;

/**
 * 公告信息回调接口，包含用于回调请求公告的接口。
 */
public interface ITOPNoticeObserver {
    /**
     * 公告回调接口。
     *
     * @param ret 被回传的公告信息。
     */
    public void onLoadNoticeData(ITOPNoticeRet ret);
}

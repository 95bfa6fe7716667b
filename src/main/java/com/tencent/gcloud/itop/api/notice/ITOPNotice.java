package com.tencent.gcloud.itop.api.notice;

/**
 * 公告功能的接口，由 native 实现。
 */
public class ITOPNotice {
}

/*
 * Extends the common ITOPRet result with the list of notices that
 * ITOPNoticeObserver.onLoadNoticeData receives. @JsonList gives the list's element class by its
 * full name.
 */
package com.tencent.gcloud.itop.api.notice;

import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.tools.json.JsonList;
import com.tencent.gcloud.itop.tools.json.JsonProp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告相关的返回值。
 */
public class ITOPNoticeRet extends ITOPRet {

    public ITOPNoticeRet() {
    }

    /**
     * Sets only retCode; noticeInfoList stays null, so readers must check it before iterating.
     */
    public ITOPNoticeRet(int ret) {
        this.retCode = ret;
    }

    public ITOPNoticeRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPNoticeRet(String json) throws JSONException {
        super(json);
    }

    /**
     * 通知信息列表。
     */
    @JsonList("com.tencent.gcloud.itop.api.notice.ITOPNoticeInfo")
    @JsonProp("noticeInfoList")
    public ArrayList<ITOPNoticeInfo> noticeInfoList;

    /**
     * Prints only the notice list and leaves out inherited fields such as retCode.
     */
    @Override
    public String toString() {
        return "ITOPNoticeRet{" +
                "noticeInfoList=" + noticeInfoList +
                '}';
    }
}

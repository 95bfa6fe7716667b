/*
 * One notice: an int ID plus text entries built from the "textInfoList" array's objects into
 * ITOPNoticeTextInfo through JsonList.
 */
package com.tencent.gcloud.itop.api.notice;

import com.tencent.gcloud.itop.tools.json.JsonList;
import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条公告。
 */
public class ITOPNoticeInfo extends JsonSerializable {

    public ITOPNoticeInfo() {
    }

    /**
     * Absent keys leave noticeID at 0 and textInfoList null.
     */
    public ITOPNoticeInfo(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPNoticeInfo(String json) throws JSONException {
        super(json);
    }

    /**
     * 公告ID。
     */
    @JsonProp("noticeID")
    public int noticeID;

    /**
     * 公告的文本内容。
     */
    @JsonList("com.tencent.gcloud.itop.api.notice.ITOPNoticeTextInfo")
    @JsonProp("textInfoList")
    public ArrayList<ITOPNoticeTextInfo> textInfoList;

    /**
     * For debug output; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "ITOPNoticeInfo{" +
                "noticeID=" + noticeID +
                ", textInfoList=" + textInfoList +
                '}';
    }
}

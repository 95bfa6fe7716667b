/*
 * Holds one notice's text as three strings: a title, the body content and a redirect URL. Each is
 * tagged with its JSON key, and an instance is built empty or from JSON through the
 * JsonSerializable constructors.
 */
package com.tencent.gcloud.itop.api.notice;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ITOPNoticeTextInfo extends JsonSerializable {

    /**
     * All three fields start null.
     */
    public ITOPNoticeTextInfo() {

    }

    public ITOPNoticeTextInfo(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPNoticeTextInfo(String json) throws JSONException {
        super(json);
    }

    @JsonProp("noticeTitle")
    public String noticeTitle;

    @JsonProp("noticeContent")
    public String noticeContent;

    @JsonProp("noticeRedirectUrl")
    public String noticeRedirectUrl;

    /**
     * Quotes each field, so an absent value prints as 'null'.
     */
    @Override
    public String toString() {
        return "ITOPNoticeTextInfo{" +
                "noticeTitle='" + noticeTitle + '\'' +
                ", noticeContent='" + noticeContent + '\'' +
                ", noticeRedirectUrl='" + noticeRedirectUrl + '\'' +
                '}';
    }
}

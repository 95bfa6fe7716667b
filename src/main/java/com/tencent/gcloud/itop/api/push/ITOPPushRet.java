/*
 * Extends ITOPRet with a notification type and content; ITOPPushObserver.onPushRetNotify receives
 * it for push registration.
 */
package com.tencent.gcloud.itop.api.push;

import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的结构。
 */
public class ITOPPushRet extends ITOPRet {

    /**
     * Sets the two result codes and leaves type at 0 and notification at null.
     */
    public ITOPPushRet(int retCode, int thirdCode) {
        this.retCode = retCode;
        this.thirdCode = thirdCode;
    }

    public ITOPPushRet() {

    }

    public ITOPPushRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPPushRet(String json) throws JSONException {
        super(json);
    }

    /**
     * 通知类型。
     */
    @JsonProp("type")
    public int type;

    /**
     * 通知内容。
     */
    @JsonProp("notification")
    public String notification;

    /**
     * Unlike the notice and tools results, it prints the inherited retCode, retMsg, thirdCode,
     * thirdMsg and extraJson alongside its own fields.
     */
    @Override
    public String toString() {
        return "ITOPPushRet{" +
                "type=" + type +
                ", retCode=" + retCode +
                ", notification='" + notification + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", thirdCode=" + thirdCode +
                ", thirdMsg='" + thirdMsg + '\'' +
                ", extraJson='" + extraJson + '\'' +
                '}';
    }
}

/*
 * Login result: the base ITOPRet fields plus openID, parsed by reflection; openID stays null when
 * its key is absent or null.
 */
package com.tencent.gcloud.itop.api.login;

import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的返回数据。
 */
public class ITOPLoginRet extends ITOPRet {
    /**
     * 用户ID。
     */
    @JsonProp("openID")
    public String openID;

    public ITOPLoginRet() {
    }

    public ITOPLoginRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPLoginRet(String json) throws JSONException {
        super(json);
    }
}

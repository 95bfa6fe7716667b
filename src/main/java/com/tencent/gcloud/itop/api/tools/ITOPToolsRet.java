/*
 * Extends ITOPRet with a single url string tagged with its JSON key.
 */
package com.tencent.gcloud.itop.api.tools;

import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多应用工具返回的数据。
 */
public class ITOPToolsRet extends ITOPRet {

    public ITOPToolsRet() {
    }

    /**
     * Sets only retCode; url stays null.
     */
    public ITOPToolsRet(int ret) {
        this.retCode = ret;
    }

    public ITOPToolsRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPToolsRet(String json) throws JSONException {
        super(json);
    }

    @JsonProp("url")
    public String url;

    /**
     * Prints only url, unquoted, so a null url shows as url=null; inherited codes are left out.
     */
    @Override
    public String toString() {
        return "ITOPToolsRet{" +
                "url=" + url +
                '}';
    }
}

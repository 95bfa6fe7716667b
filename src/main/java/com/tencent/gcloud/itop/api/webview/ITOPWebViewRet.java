/*
 * Web view result with no fields of its own: the constructors only hand JSON to ITOPRet's
 * reflection-based parsing, so all parsed data lands in inherited fields.
 */
package com.tencent.gcloud.itop.api.webview;

import com.tencent.gcloud.itop.api.ITOPRet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置浏览器操作的返回值，数据在 extraJson 中。
 */
public class ITOPWebViewRet extends ITOPRet {

    public ITOPWebViewRet() {
    }

    public ITOPWebViewRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPWebViewRet(String json) throws JSONException {
        super(json);
    }
}

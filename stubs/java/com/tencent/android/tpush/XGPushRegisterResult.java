/*
 * Stand-in for the XG push SDK's XGPushRegisterResult: the token and account of a registration.
 */
package com.tencent.android.tpush;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushRegisterResult {
    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("account", account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}

/*
 * Holds the account details and the per-platform bind state reported after a bind succeeds, and
 * turns them into a JSON string for the game side. ToString builds a fresh JSONObject from every
 * field on each call, so the object can be refilled and serialized again.
 */
package com.lanrato.riversdk.unity;

import com.lanrato.riversdk.core.login.model.UserType;

import org.json.JSONObject;

public class BindPlatformInfo {
    //绑定回调返回的一些信息
    public UserType bindUserType;
    public String userId;
    public String dev;
    public String gameCode;
    public String channelId;

    public String is_gp_bind;
    public String is_fb_bind;
    public String is_tw_bind;

    public String gp_name;
    public String tw_name;
    public String fb_name;

    /**
     * Null fields are left out, because org.json's put removes a key when given a null value. Any
     * Throwable during the build returns an empty string instead of partial JSON.
     */
    public String ToString() {
        String str = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bindUserType", this.bindUserType);
            jsonObject.put("userId", this.userId);
            jsonObject.put("dev", this.dev);
            jsonObject.put("gameCode", this.gameCode);
            jsonObject.put("channelId", this.channelId);

            jsonObject.put("is_gp_bind", this.is_gp_bind);
            jsonObject.put("is_fb_bind", this.is_fb_bind);
            jsonObject.put("is_tw_bind", this.is_tw_bind);

            jsonObject.put("gp_name", this.gp_name);
            jsonObject.put("tw_name", this.tw_name);
            jsonObject.put("fb_name", this.fb_name);

            str = jsonObject.toString();

        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        return str;
    }
}

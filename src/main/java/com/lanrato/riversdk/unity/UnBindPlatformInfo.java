/*
 * Carries the result of unbinding a third-party platform and turns its public fields into a JSON
 * string for the Unity callback.
 */
package com.lanrato.riversdk.unity;

import com.lanrato.riversdk.core.login.model.UserType;

import org.json.JSONObject;

public class UnBindPlatformInfo {
	public String isLogout;
    public String userId;
    public String dev;
    public String gameCode;
    public String channelId;
    public UserType unBindUserType;
    public String gp_name;
    public String tw_name;
    public String fb_name;
    public String is_gp_bind;
    public String is_fb_bind;
    public String is_tw_bind;

    public String ToString(){
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject();
            // With the org.json API, put removes the key when the value is null, so unset fields
            // are simply absent from the output.
            json.put("isLogout",this.isLogout);
            json.put("unBindUserType", this.unBindUserType);
            json.put("userId",this.userId);
            json.put("dev",this.dev);
            json.put("gameCode",this.gameCode);
            json.put("channelId",this.channelId);
            json.put("is_gp_bind",this.is_gp_bind);
            json.put("is_fb_bind",this.is_fb_bind);
            json.put("is_tw_bind",this.is_tw_bind);
            json.put("gp_name",this.gp_name);
            json.put("tw_name",this.tw_name);
            json.put("fb_name",this.fb_name);
            jsonStr = json.toString();
        } catch (Throwable t){
            t.printStackTrace();
        }
        return jsonStr;
    }
}

/*
 * Holds the login result handed to the game and renders it as a JSON string, using the same
 * build-then-catch pattern as the other info classes.
 */
package com.lanrato.riversdk.unity;

import com.lanrato.riversdk.core.login.model.UserType;

import org.json.JSONObject;

public class RiverLoginInfo {

    public UserType userType;//用户类型
    public String userId;     //用户的平台ID
    public String sign;      //sign
    public String timeStamp;//时间戳
    public String dev;//设备码
    public String gameCode;// 卫士的游戏code
    public String channelId;//卫士的渠道号Id


    public String ToString() {
        String str = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userType", this.userType);
            jsonObject.put("userId", this.userId);
            // The same user id goes out under both userId and uid, so renaming one key leaves the
            // other in place.
            jsonObject.put("uid", this.userId);
            jsonObject.put("sign", this.sign);
            jsonObject.put("timeStamp", this.timeStamp);
            jsonObject.put("dev", this.dev);
            jsonObject.put("gameCode", this.gameCode);
            jsonObject.put("channelId", this.channelId);
            str = jsonObject.toString();

        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        return str;
    }

}

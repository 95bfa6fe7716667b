/*
 * Carries the player's own Facebook id, name, picture, access token, friend list text and message
 * from the friend query, and serializes them to one JSON string.
 */
package com.lanrato.riversdk.unity;

import org.json.JSONObject;

public class FBFriendInfo {
    public String friendsInfo;
    public String myFbId;
    public String myFbName;
    public String myFbPicture;
    public String msg;
    public String accessToken;


    /**
     * Keys match the field names. Null fields are omitted, and any failure returns an empty
     * string.
     */
    public String ToString() {
        String str = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("friendsInfo", this.friendsInfo);
            jsonObject.put("myFbId", this.myFbId);
            jsonObject.put("myFbName", this.myFbName);
            jsonObject.put("myFbPicture", this.myFbPicture);
            jsonObject.put("msg", this.msg);
            jsonObject.put("accessToken", this.accessToken);
            str = jsonObject.toString();

        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        return str;
    }
}

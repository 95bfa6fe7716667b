/*
 * Holds one user's profile, the element type of ITOPFriendRet.friendInfoList. Each public field is
 * tagged with the JSON key it maps to. Construction either leaves the fields at their defaults or
 * passes a JSON object or string to JsonSerializable.
 */
package com.tencent.gcloud.itop.api.friend;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class ITOPPersonInfo extends JsonSerializable {
    /**
     * openid
     */
    @JsonProp("openid")
    public String openid;

    /**
     * nickName
     */
    @JsonProp("userName")
    public String userName;

    /**
     * gender
     */
    @JsonProp("gender")
    public int gender;

    /**
     * pictureUrl
     */
    @JsonProp("pictureUrl")
    public String pictureUrl;

    /**
     * country
     */
    @JsonProp("country")
    public String country;

    /**
     * province
     */
    @JsonProp("province")
    public String province;

    /**
     * city
     */
    @JsonProp("city")
    public String city;

    /**
     * language
     */
    @JsonProp("language")
    public String language;

    /**
     * The string fields start as null and gender starts at 0 until they are set.
     */
    public ITOPPersonInfo() {
    }

    public ITOPPersonInfo(JSONObject jsb) throws JSONException {
        super(jsb);
    }

    public ITOPPersonInfo(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    @Override
    public String toString() {
        // Strings print inside single quotes and gender prints bare. An unset name prints as
        // userName='null', because string concatenation turns a null reference into that word.
        return "ITOPPersonInfo{" +
                "openid='" + openid + '\'' +
                ", userName='" + userName + '\'' +
                ", gender=" + gender +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}

/*
 * Holds one group's details as five public string fields, each tagged with @JsonProp naming its
 * JSON key, and can be built empty or from a JSONObject or JSON string through the
 * JsonSerializable constructors.
 */
package com.tencent.gcloud.itop.api.group;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息
 */
public class ITOPGroupInfo extends JsonSerializable {

    /**
     * Leaves every field null, for callers that fill the public fields directly.
     */
    public ITOPGroupInfo() {

    }

    public ITOPGroupInfo(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPGroupInfo(String json) throws JSONException {
        super(json);
    }

    @JsonProp("groupID")
    public String groupID;

    @JsonProp("groupName")
    public String groupName;

    @JsonProp("groupDesc")
    public String groupDesc;

    @JsonProp("nickNameInGroup")
    public String nickNameInGroup;

    @JsonProp("extra")
    public String extra;
    /**
     * Prints each field in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ITOPGroupInfo{" +
                "groupID='" + groupID + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupDesc='" + groupDesc + '\'' +
                ", nickNameInGroup='" + nickNameInGroup + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}

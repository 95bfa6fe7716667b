/*
 * Group result: the base ITOPRet fields plus a list of group infos, all parsed by reflection from
 * JSON.
 */
package com.tencent.gcloud.itop.api.group;

import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.tools.json.JsonList;
import com.tencent.gcloud.itop.tools.json.JsonProp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群相关的返回值。
 */
public class ITOPGroupRet extends ITOPRet {
    /**
     * 群信息列表。
     */
    @JsonList("com.tencent.gcloud.itop.api.group.ITOPGroupInfo")
    @JsonProp("groupInfoList")
    public ArrayList<ITOPGroupInfo> groupInfoList;

    public ITOPGroupRet() {
    }

    /**
     * Inherited fields are filled first; each object in the "groupInfoList" array is built through
     * ITOPGroupInfo's JSONObject constructor.
     */
    public ITOPGroupRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPGroupRet(String json) throws JSONException {
        super(json);
    }
}

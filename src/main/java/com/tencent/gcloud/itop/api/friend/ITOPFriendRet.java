/*
 * Result of a friend query, as passed to ITOPFriendObserver.onQueryFriendNotify: it adds a list of
 * ITOPPersonInfo and an extra string to ITOPRet's fields, and its JSON constructors leave all
 * parsing to ITOPRet.
 */
package com.tencent.gcloud.itop.api.friend;

import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.tools.json.JsonList;
import com.tencent.gcloud.itop.tools.json.JsonProp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ITOPFriendRet
 */
public class ITOPFriendRet extends ITOPRet {
    /**
     * users friends list
     */
    @JsonList("com.tencent.gcloud.itop.api.friend.ITOPPersonInfo")
    @JsonProp("friendInfoList")
    public ArrayList<ITOPPersonInfo> friendInfoList;

    /**
     * extra info returned by the request
     */
    @JsonProp("extra")
    public String extra;

    /**
     * Both fields stay null until set.
     */
    public ITOPFriendRet() {
    }

    public ITOPFriendRet(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ITOPFriendRet(String jsonStr) throws JSONException {
        super(jsonStr);
    }
}

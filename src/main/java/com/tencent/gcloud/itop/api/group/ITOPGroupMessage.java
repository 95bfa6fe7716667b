/*
 * Group message model: JsonSerializable reads and writes each JsonProp field under its key. The
 * JSON constructors fill only the keys present, and absent ints stay 0.
 */
package com.tencent.gcloud.itop.api.group;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待发送的群消息。
 */
public class ITOPGroupMessage extends JsonSerializable {

    /**
     * Used to build a message in code, then serialize it with toJSONString.
     */
    public ITOPGroupMessage() {
    }

    public ITOPGroupMessage(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPGroupMessage(String json) throws JSONException {
        super(json);
    }

    /**
     * 消息类型。
     */
    @JsonProp("type")
    public int type;

    /**
     * String fields left null are omitted from the serialized JSON.
     */
    @JsonProp("title")
    public String title;

    @JsonProp("desc")
    public String desc;

    /**
     * JSON串，游戏自定义数据。
     */
    @JsonProp("extraJson")
    public String extraJson;
}

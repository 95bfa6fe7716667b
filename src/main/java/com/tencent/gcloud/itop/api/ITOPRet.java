package com.tencent.gcloud.itop.api;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every result the SDK returns.
 */
public class ITOPRet extends JsonSerializable {
    /**
     * ID of the method the result answers, see ITOPMethodNameID
     */
    @JsonProp("methodNameID")
    public int methodNameID;

    /**
     * iTOP return code, 0 on success
     */
    @JsonProp("retCode")
    public int retCode;

    @JsonProp("retMsg")
    public String retMsg;

    /**
     * return code of the third party service behind the call
     */
    @JsonProp("thirdCode")
    public int thirdCode;

    @JsonProp("thirdMsg")
    public String thirdMsg;

    /**
     * extra info as JSON
     */
    @JsonProp("extraJson")
    public String extraJson;

    /**
     * Fields stay 0 or null until filled in.
     */
    public ITOPRet() {
    }

    /**
     * @param retCode   iTOP return code
     * @param thirdCode third party return code
     * @param thirdMsg  third party message or data
     */
    public ITOPRet(int retCode, int thirdCode, String thirdMsg) {
        // methodNameID, retMsg and extraJson stay 0 or null.
        this.retCode = retCode;
        this.thirdCode = thirdCode;
        this.thirdMsg = thirdMsg;
    }

    /**
     * Keys missing or null in json leave their fields at 0 or null.
     */
    public ITOPRet(JSONObject json) throws JSONException {
        super(json);
    }

    public ITOPRet(String json) throws JSONException {
        super(json);
    }
}

package com.tencent.gcloud.itop.api.config;

import com.tencent.gcloud.itop.api.ITOPRet;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ITOPConfigRet
 */
public class ITOPConfigRet extends ITOPRet {
    /**
     * cfgSign signature of the config
     */
    public String cfgSign;

    /**
     * cfgVersion
     */
    public String cfgVersion;

    /**
     * Configuration as HashMap
     */
    public HashMap<String, String> cfg;

    /**
     * Constructor
     *
     * @param code Return code
     */
    public ITOPConfigRet(int code) { this.retCode = code; }

    /**
     * Default Constructor
     */
    public ITOPConfigRet() { }

    /**
     * Constructor
     *
     * @param jsb JSONObject as key-value mapping
     * @throws JSONException Throws this exception if parsing fails
     */
    public ITOPConfigRet(JSONObject jsb) throws JSONException {
        // Fields are filled by the JSON-based parent constructor; cfgSign, cfgVersion and cfg
        // carry no JsonProp annotation here.
        super(jsb);
    }

    /**
     * Constructor
     *
     * @param jsn Use a JSON String as a construction param
     * @throws JSONException Any exceptions when parsing
     */
    public ITOPConfigRet(String jsn) throws JSONException {
        // The string is handed to the parent as JSON text and parsing errors surface as
        // JSONException.
        super(jsn);
    }
}

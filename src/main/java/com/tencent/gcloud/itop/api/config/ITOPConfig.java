package com.tencent.gcloud.itop.api.config;

import java.util.HashMap;

/**
 * ITOPConfig
 */
public class ITOPConfig {
    /**
     * updateConfig
     *
     * @param newCfg new configs KV
     * @return true if successful
     */
    public static native boolean updateConfig(HashMap<String, String> newCfg);
}

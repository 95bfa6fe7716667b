package com.lanrato.riversdk.global.constant;

import com.lanrato.riversdk.core.model.SDKInformation;

/**
 * 服务器地址
 */
public class GlobalUrlConstant {

    /**
     * The passport server's base address, ending in "/": the manifest meta-data
     * RiverSDK.PassportHost, read by SDKInformation.init.
     */
    public static String getPassportHost() {
        // Read on every call, not cached, so a later change to the meta-data bundle shows here.
        return SDKInformation.getInstance().getMetaDataBundle().getStringData("RiverSDK.PassportHost");
    }
}

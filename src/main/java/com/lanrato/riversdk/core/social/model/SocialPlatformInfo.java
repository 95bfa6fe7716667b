package com.lanrato.riversdk.core.social.model;

import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.global.constant.GlobalSdkConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 社交平台及其配置
 */
public class SocialPlatformInfo {

    public enum Platform {
        FACEBOOK, TWITTER, LINE, KAKAO, NAVER
    }

    /** Manifest meta-data names of the Naver Cafe settings. */
    public static final String NAVER_CLIENT_ID = "RiverSDK.NaverClientId";
    /**
     * These are meta-data names, not values. The values are read from the manifest when asked for.
     */
    public static final String NAVER_CLIENT_SECRET = "RiverSDK.NaverClientSecret";
    public static final String NAVER_CAFE_ID = "RiverSDK.NaverCafeId";

    /**
     * One config for every platform.
     */
    public static final Map<Platform, PlatformConfig> configs = new HashMap<>();

    static {
        // No keys are given, so isConfigured returns false for FACEBOOK, LINE and KAKAO.
        configs.put(Platform.FACEBOOK, new PlatformConfig());
        // These constants serve as meta-data names, just as the Naver ones below do.
        configs.put(Platform.TWITTER, new PlatformConfig(GlobalSdkConstant.TWITTER_CONSUMER_KEY,
                GlobalSdkConstant.TWITTER_CONSUMER_SECRET));
        configs.put(Platform.LINE, new PlatformConfig());
        configs.put(Platform.KAKAO, new PlatformConfig());
        // Configured only when all three meta-data values are non-empty.
        configs.put(Platform.NAVER, new PlatformConfig(NAVER_CLIENT_ID, NAVER_CLIENT_SECRET, NAVER_CAFE_ID));
    }

    /**
     * The manifest meta-data a platform needs, read through SDKInformation when asked for.
     */
    public static class PlatformConfig {
        private final String[] keys;

        public PlatformConfig(String... keys) {
            this.keys = keys;
        }

        public String getValue(String key) {
            // Reads the current meta-data on each call. Before SDKInformation.init the bundle is
            // empty, so every value is "".
            return SDKInformation.getInstance().getMetaDataBundle().getStringData(key);
        }

        /**
         * True when the platform names its settings and each one is set; a platform that names
         * none is not configured.
         */
        public boolean isConfigured() {
            // A call with no arguments passes an empty array, not null, so this check is all that
            // is needed.
            if (keys.length == 0) {
                return false;
            }
            for (String key : keys) {
                if (StringVerifyUtil.isEmpty(getValue(key))) {
                    return false;
                }
            }
            return true;
        }
    }
}

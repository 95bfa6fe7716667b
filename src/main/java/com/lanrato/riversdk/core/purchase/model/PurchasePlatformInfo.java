package com.lanrato.riversdk.core.purchase.model;

/**
 * The store a purchase belongs to, and the settings its handler starts with.
 */
public class PurchasePlatformInfo {

    public enum Platform {
        /**
         * ONESTORE is the only platform defined. The purchase models take it at construction.
         */
        ONESTORE
    }

    /**
     * The store's settings: the api key its client is created with.
     */
    public static class PlatformConfig {

        private final String apiKey;

        /**
         * The key is kept exactly as given.
         */
        public PlatformConfig(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getApiKey() {
            return apiKey;
        }
    }
}

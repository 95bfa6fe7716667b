package com.tencent.gcloud.itop;

/**
 * IR holds shared constants of the SDK
 */
public class IR {
    /**
     * def: default params static defined here
     */
    public static class def {
        /**
         * default empty string
         */
        public static final String DEFAULT_EMPTY = "";
        /**
         * ANDROID
         */
        public static final int ANDROID = 2;

        /**
         * Class name format of a channel's life cycle observer
         */
        public static final String DEFAULT_PKG_NAME_LIFE_CYCLE = "com.tencent.gcloud.itop.%sLifeCycleObserver";

        /**
         * Class name format of a channel's friend implementation
         */
        public static final String DEFAULT_PACKAGE_NAME_FRIEND_FORMAT = "com.tencent.gcloud.itop.friend.%sFriend";

        /**
         * DEBUG flag
         */
        public static final boolean DEBUG = true;

        /**
         * <p>The class name of the target activity class.</p>
         * <p>This is optional. Only set to this option if you want to use an customized game activity,</p>
         */
        public static final String CUSTOM_MAIN_ACTIVITY = "ITOP_GAME_ACTIVITY_CLASS_NAME";
    }

    /**
     * e.g. ITOP_V2_SIGN_ENABLE
     * <p>Labels of fuse configuration switches</p>
     */
    public static class fuse {
        /**
         * The value is the config key looked up for the switch, not the switch value itself, so
         * renaming the string changes which config entry is read.
         */
        public static final String LABEL_APK_V2_SIGN = "ITOP_V2_SIGN_ENABLE";
    }
}

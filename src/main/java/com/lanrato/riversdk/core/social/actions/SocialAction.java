/*
 * Ties an action to one social platform, which is set once in the constructor and only read
 * afterwards.
 */
package com.lanrato.riversdk.core.social.actions;

import com.lanrato.riversdk.core.social.model.SocialPlatformInfo;

/**
 * 社交动作, 与对应平台绑定
 */
public class SocialAction {

    private final SocialPlatformInfo.Platform platform;

    public SocialAction(SocialPlatformInfo.Platform platform) {
        this.platform = platform;
    }

    public SocialPlatformInfo.Platform getPlatform() {
        return platform;
    }
}

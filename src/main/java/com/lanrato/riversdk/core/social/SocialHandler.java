package com.lanrato.riversdk.core.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.core.social.listener.SocialListener;
import com.lanrato.riversdk.core.social.model.SocialPlatformInfo;

/**
 * 一个社交平台的社交中心; RiverSocialHandler loads each implementation by class name, so it needs a
 * public no-arg constructor.
 */
public interface SocialHandler {

    /**
     * config supplies the platform's settings through getValue. The listener gets a Bundle on
     * success.
     */
    void showSocialCenter(Activity activity, SocialPlatformInfo.PlatformConfig config, SocialListener<Bundle> listener);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void dispose(Context context);
}

/*
 * Opens the Naver Cafe home for the configured cafe and reports, through a SocialListener, how the
 * cafe screen closed. showSocialCenter checks the configuration and fails at once if it is
 * incomplete; otherwise it initializes Glink and starts the home screen. The listener is kept
 * until onActivityResult sees Glink.REQUEST_CODE, which uses it once. dispose drops it and stops
 * Glink.
 */
package com.lanrato.riversdk.functions.naver.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.social.SocialHandler;
import com.lanrato.riversdk.core.social.listener.SocialListener;
import com.lanrato.riversdk.core.social.model.SocialPlatformInfo;
import com.naver.glink.android.sdk.Glink;

/**
 * Naver Cafe 社交中心; loaded by RiverSocialHandler through NAVER_FULL_CLASS_PATH.
 */
public class NaverSocialHandler implements SocialHandler {

    private static final String TAG = "NaverSocialHandler";

    /** The listener of the cafe screen now open; cleared when its result comes or on dispose. */
    private SocialListener<Bundle> listener;

    @Override
    public void showSocialCenter(Activity activity, SocialPlatformInfo.PlatformConfig config, SocialListener<Bundle> listener) {
        int cafeId;
        try {
            // A missing or non-numeric ID throws NumberFormatException and becomes -1, which the
            // check below rejects.
            cafeId = Integer.parseInt(config.getValue(SocialPlatformInfo.NAVER_CAFE_ID));
        } catch (NumberFormatException e) {
            cafeId = -1;
        }
        if (!config.isConfigured() || cafeId < 0) {
            LogHelper.e(TAG, "Naver Cafe is not configured");
            listener.onFailure(0, "Naver Cafe is not configured");
            return;
        }
        this.listener = listener;
        Glink.init(activity, config.getValue(SocialPlatformInfo.NAVER_CLIENT_ID),
                config.getValue(SocialPlatformInfo.NAVER_CLIENT_SECRET), cafeId);
        Glink.startHome(activity);
    }

    /**
     * The cafe screen closed by the user is a success, backed out of is a cancel.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != Glink.REQUEST_CODE || listener == null) {
            return;
        }
        SocialListener<Bundle> current = listener;
        // Cleared before reporting, so each opened cafe screen is reported at most once.
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            // A result without extras still succeeds, with an empty bundle.
            current.onSuccess(data == null || data.getExtras() == null ? new Bundle() : data.getExtras());
        } else {
            current.onCancel();
        }
    }

    @Override
    public void dispose(Context context) {
        listener = null;
        Glink.stop();
    }
}

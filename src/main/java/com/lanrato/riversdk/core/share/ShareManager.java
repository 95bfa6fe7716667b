package com.lanrato.riversdk.core.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.functions.facebook.FacebookWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享链接: Facebook through its share dialog, the other platforms through their app's share
 * screen. Results: 1 shared, -1 cancelled, 0 failed, with "msg".
 */
public class ShareManager {

    private static final String TAG = "ShareManager";

    /** The app each platform's share goes to. */
    private static final Map<SocialType, String> APP_PACKAGES = new HashMap<>();

    static {
        // The package that each share intent is limited to. FACEBOOK has no entry because it goes
        // through FacebookWrapper.
        APP_PACKAGES.put(SocialType.TWITTER, "com.twitter.android");
        APP_PACKAGES.put(SocialType.LINE, "jp.naver.line.android");
        APP_PACKAGES.put(SocialType.KAKAO, "com.kakao.talk");
    }

    /**
     * @param title    the share's subject
     * @param text     the text shared with the link
     * @param shareUrl the link
     */
    public static void shareLink(Activity activity, SocialType type, String title, String text, String shareUrl,
                                 SDKCallback callback) {
        LogHelper.i(TAG, "shareLink type=" + type + " url=" + shareUrl);
        // Returns at once. The callback fires later, from the share dialog.
        if (type == SocialType.FACEBOOK) {
            shareToFacebook(activity, text, shareUrl, callback);
            return;
        }
        // A platform app that is not installed (or not visible) resolves to nothing.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The intent can resolve only to this package, so no chooser listing other apps appears.
        intent.setPackage(APP_PACKAGES.get(type));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Empty or null text shares the link alone. Text "Join" with link u gives "Join u".
        intent.putExtra(Intent.EXTRA_TEXT, text == null || text.isEmpty() ? shareUrl : text + " " + shareUrl);
        // Checked before startActivity, which would throw ActivityNotFoundException when nothing
        // resolves.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The message is formatted with the type's constant name, for example LINE.
            result(callback, 0, activity.getString(ResourceUtils.getStringId(activity, "g1_share_app_not_installed"), type.name()));
            return;
        }
        activity.startActivity(intent);
        // 1 only means the app's share screen opened, not that the user finished sharing.
        result(callback, 1, "");
    }

    /**
     * The Facebook share dialog; its result comes through FacebookWrapper.onActivityResult.
     */
    private static void shareToFacebook(final Activity activity, String text, String shareUrl, final SDKCallback callback) {
        FacebookWrapper.getInstance().shareLink(activity, shareUrl, text, new FacebookWrapper.FBCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                result(callback, 1, "");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                result(callback, 0, errorMsg);
            }

            @Override
            public void onCancel() {
                result(callback, -1, activity.getString(ResourceUtils.getStringId(activity, "g1_sdk_cancel_text")));
            }
        });
    }

    /**
     * callback must not be null. msg is "" for a success.
     */
    private static void result(SDKCallback callback, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        callback.onResult(code, params);
    }
}

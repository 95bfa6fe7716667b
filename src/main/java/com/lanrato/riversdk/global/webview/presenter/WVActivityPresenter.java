/*
 * Opens the user center, chat and FAQ pages: all three public methods share one builder that
 * appends a path to the passport host and adds the current user's uid and token as query
 * parameters. The resulting address goes to the SDK web activity together with the content-view
 * class path, and the callback passes through.
 */
package com.lanrato.riversdk.global.webview.presenter;

import android.app.Activity;
import android.net.Uri;

import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.webveiew.activity.SDKWebViewActivity;
import com.lanrato.riversdk.global.constant.GlobalSdkConstant;
import com.lanrato.riversdk.global.constant.GlobalUrlConstant;

/**
 * 打开SDK的网页页面 (用户中心, 在线客服, FAQ), each at its address under the passport host with
 * the user's id and token.
 */
public class WVActivityPresenter {

    public static final String USER_CENTER_PATH = "user_center";
    public static final String ONLINE_CHAT_PATH = "online_chat";
    public static final String FAQ_PATH = "faq";

    public static void presentUserCenter(Activity activity, ShowViewCallback callback) {
        present(activity, USER_CENTER_PATH, callback);
    }

    public static void presentOnlineChat(Activity activity, ShowViewCallback callback) {
        present(activity, ONLINE_CHAT_PATH, callback);
    }

    public static void presentFAQ(Activity activity, ShowViewCallback callback) {
        present(activity, FAQ_PATH, callback);
    }

    /**
     * The host and path are joined by plain concatenation, so the host must end with "/" for the
     * path to become its own segment, e.g. host "…/" plus "faq" gives "…/faq?uid=…&token=…".
     */
    private static void present(Activity activity, String path, ShowViewCallback callback) {
        UserInformation user = UserInformation.getInstance();
        String url = Uri.parse(GlobalUrlConstant.getPassportHost() + path).buildUpon()
                .appendQueryParameter("uid", user.getUserId())
                .appendQueryParameter("token", user.getLoginToken())
                .build().toString();
        // The web activity receives the address; the content view later reads it back from the
        // intent's WEBVIEW_URL extra.
        SDKWebViewActivity.start(activity, url, GlobalSdkConstant.WEBCONTENTVIEW_CLASS_PATH, callback);
    }
}

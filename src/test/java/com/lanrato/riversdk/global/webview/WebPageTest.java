/*
 * Robolectric tests that open web pages through WVActivityPresenter and check the URL each page
 * loads and the events the pages report. The current user is set directly in setUp. Each URL
 * carries the user id and the URL-encoded login token, so "t 1" appears as "t%201". The events
 * list records ShowViewCallback calls and the switch-account callback in the order they happen.
 * Logging out through the page's "sdkCtrl" JavaScript interface must reach the switch callback and
 * clear the user.
 */
package com.lanrato.riversdk.global.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.webveiew.activity.SDKWebViewActivity;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;
import com.lanrato.riversdk.global.webview.model.GlobalJSMethod;
import com.lanrato.riversdk.global.webview.presenter.WVActivityPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Appends to the shared events list, so each test can assert the exact order of show, switch
     * and dismiss.
     */
    private final ShowViewCallback showViewCallback = new ShowViewCallback() {
        @Override
        public void onViewShow() {
            events.add("show");
        }

        @Override
        public void onViewDismiss() {
            events.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        SDKInformation.getInstance().init(RuntimeEnvironment.getApplication());
        UserInformation user = UserInformation.getInstance();
        user.setUserId("u1");
        // The space in the token shows that it is percent-encoded in the page URL.
        user.setLoginToken("t 1");
        user.setCurUserType(UserType.NORMAL_TYPE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the last present call started; returns it and its page's WebView. */
    private ActivityController<SDKWebViewActivity> openScreen() {
        // Consumes the next started intent, so each present call can be opened only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SDKWebViewActivity.class, started).setup();
    }

    private WebView webViewOf(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Assumes the WebView is the first child of the first child of the content view.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void userCenterLogoutReachesTheSwitchAccountCallback() {
        GlobalLoginManager.getInstance().init(activity, "1");
        GlobalJSMethod.setSwitchAccountCallback(new SDKCallback() {
            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                events.add("switch " + stateCode);
            }
        });
        WVActivityPresenter.presentUserCenter(activity, showViewCallback);
        ActivityController<SDKWebViewActivity> screen = openScreen();
        WebView webView = webViewOf(screen.get());
        assertEquals("http://127.0.0.1:18937/user_center?uid=u1&token=t%201", shadowOf(webView).getLastLoadedUrl());

        ((GlobalJSMethod) shadowOf(webView).getJavascriptInterface("sdkCtrl")).logout();
        // Runs the work the logout posted to the main looper before the screen is torn down, so
        // "switch 1" comes before "dismiss".
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the screen is what produces the dismiss event.
        screen.pause().stop().destroy();
        assertEquals("[show, switch 1, dismiss]", events.toString());
        assertEquals("", UserInformation.getInstance().getUserId());
    }

    @Test
    public void onlineChatAndFaqShowTheirPagesUntilClosed() {
        // With a null callback only the started intent's URL is checked; the screen itself is
        // never built.
        WVActivityPresenter.presentOnlineChat(activity, null);
        assertEquals("http://127.0.0.1:18937/online_chat?uid=u1&token=t%201",
                shadowOf(activity).getNextStartedActivity().getStringExtra(SDKWebViewActivity.WEBVIEW_URL));

        WVActivityPresenter.presentFAQ(activity, showViewCallback);
        ActivityController<SDKWebViewActivity> screen = openScreen();
        assertEquals("http://127.0.0.1:18937/faq?uid=u1&token=t%201", shadowOf(webViewOf(screen.get())).getLastLoadedUrl());
        // The back press closes the page; tearing down the activity then reports dismiss once,
        // after show.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertEquals("[show, dismiss]", events.toString());
    }
}

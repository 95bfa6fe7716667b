/*
 * Robolectric tests for RiverSDKBridge as a Unity game uses it. Each request ends in a UnityPlayer
 * message of the form "Game|method|payload", where Game is
 * SendUnityMessageUtils.CALLBACK_FUNCTION. The helper unity waits for a given method, returns its
 * payload and clears the recorded messages. setUp reuses resetLoginState from
 * GlobalLoginManagerTest and clears the recorded Unity messages, AppsFlyer events and purchase
 * client state. The tests then cover login and logout, switching accounts, web pages, binding,
 * AppsFlyer reporting, sharing, lifecycle forwarding and activity results before and after
 * onDestroy. Screens are played either with answerPlatformScreen or with press, which expects the
 * screen to have already started.
 */
package com.lanrato.riversdk.unity;

import static com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest.answerPlatformScreen;
import static com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.appsflyer.AppsFlyerLib;
import com.facebook.GraphRequest;
import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.login.activity.SDKLoginActivity;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.webveiew.activity.SDKWebViewActivity;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest;
import com.lanrato.riversdk.global.webview.model.GlobalJSMethod;
import com.naver.glink.android.sdk.GlinkActivity;
import com.unity3d.player.UnityPlayer;
import com.valralio.iap.api.PurchaseClient;
import com.valralio.iap.api.StoreActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class RiverSDKBridgeTest {

    /** The game's activity as Unity's script sets it up: activity results go to the bridge. */
    public static class Host extends Activity {
        /**
         * Set in setUp right after the bridge is built, and must be set before any activity result
         * reaches this host.
         */
        RiverSDKBridge bridge;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Host host;
    private RiverSDKBridge bridge;

    @Before
    public void setUp() throws Exception {
        PurchaseClient.reset();
        host = Robolectric.buildActivity(Host.class).setup().get();
        GlobalLoginManagerTest.resetLoginState(host);
        UnityPlayer.messages.clear();
        AppsFlyerLib.getInstance().events.clear();
        // Set before the bridge is constructed, so the init message it sends is addressed to
        // "Game".
        SendUnityMessageUtils.CALLBACK_FUNCTION = "Game";
        bridge = new RiverSDKBridge(host);
        host.bridge = bridge;
        // Delivers the init message queued by the constructor, which
        // initThenEachLoginHasLoginAndLogout then expects as the only message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until Unity got the method; returns its message and forgets all sent so far. */
    private static String unity(final String method) throws InterruptedException {
        final String prefix = "Game|" + method + "|";
        final Object[] box = {null};
        // For example, "Game|onLoginSucc|{...}" returns the JSON text. The list is copied before
        // scanning, and the last matching line wins.
        idleUntil(box, () -> {
            for (String line : new ArrayList<>(UnityPlayer.messages)) {
                if (line.startsWith(prefix)) {
                    box[0] = line.substring(prefix.length());
                }
            }
        });
        assertNotNull(method + " not in " + UnityPlayer.messages, box[0]);
        // Clears every recorded message, not only the matched one, so the next unity call sees
        // only newer messages.
        UnityPlayer.messages.clear();
        return (String) box[0];
    }

    private static Object call(RiverSDKBridge bridge, String name, Object... args) throws Exception {
        // Calls the first declared method with that name, whatever its visibility, by reflection.
        // This is how faq, KakaoShare and ShowNaverSDK are reached.
        for (Method method : RiverSDKBridge.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Registers on the login screen the last call opened. */
    private void registerOnLoginScreen(String account) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SDKLoginActivity.class.getName(), intent.getComponent().getClassName());
        SDKLoginActivity screen = Robolectric.buildActivity(SDKLoginActivity.class, intent).setup().get();
        ((EditText) screen.getWindow().getDecorView().findViewWithTag("account")).setText(account);
        ((EditText) screen.getWindow().getDecorView().findViewWithTag("password")).setText("pw");
        screen.getWindow().getDecorView().findViewWithTag("register").performClick();
    }

    /** Plays the screen the last call started for a result: its button with the tag. */
    private void press(String tag) throws Exception {
        // Takes the screen without waiting, so the call that starts it must already have run and
        // been idled.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        if (tag == null) {
            screen.onBackPressed();
        } else {
            screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
        // Returns the screen's result to the host, whose onActivityResult passes it to the bridge.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void initThenEachLoginHasLoginAndLogout() throws Exception {
        assertEquals("[Game|onInitSucc|]", UnityPlayer.messages.toString());
        UnityPlayer.messages.clear();
        // Init with 0 only changes the callback name and sends nothing. The call with 6 sends
        // onInitSucc to the name it was given.
        bridge.Init(0, "Other");
        assertEquals("Other", SendUnityMessageUtils.CALLBACK_FUNCTION);
        assertTrue(UnityPlayer.messages.isEmpty());
        bridge.Init(6, "Game");
        assertEquals("", unity("onInitSucc"));

        bridge.Login();
        registerOnLoginScreen("ann");
        JSONObject login = new JSONObject(unity("onLoginSucc"));
        assertEquals("NORMAL_TYPE", login.getString("userType"));
        assertEquals(UserInformation.getInstance().getUserId(), login.getString("userId"));
        assertTrue(bridge.HasLogin());

        bridge.RequestGuestLogin();
        assertEquals("ANYNOMOUS_TYPE", new JSONObject(unity("onLoginSucc")).getString("userType"));
        bridge.RequestFacebookLogin();
        answerPlatformScreen(host, "fbann");
        assertEquals("FACEBOOK_TYPE", new JSONObject(unity("onLoginSucc")).getString("userType"));
        bridge.RequestGoogleLogin();
        // A cancelled Google login reaches Unity as onInitFailed carrying the cancel text.
        answerPlatformScreen(host, null);
        assertEquals(host.getString(host.getResources().getIdentifier("g1_sdk_cancel_text", "string",
                host.getPackageName())), unity("onInitFailed"));
        bridge.RequestGoogleLogin();
        answerPlatformScreen(host, "gpann");
        assertEquals("GOOGLE_TYPE", new JSONObject(unity("onLoginSucc")).getString("userType"));

        bridge.Logout();
        // Logout reports an empty payload, and HasLogin turns false.
        assertEquals("", unity("onLogoutSucc"));
        assertFalse(bridge.HasLogin());
    }

    @Test
    public void switchAccountOpensTheLoginScreenLoggedInOrNot() throws Exception {
        bridge.SwitchAcoountLogin();
        registerOnLoginScreen("bob");
        String first = new JSONObject(unity("onLoginSucc")).getString("userId");
        // When a user is already logged in, switching logs out first and then opens the login
        // screen again.
        bridge.SwitchAcoountLogin();
        assertFalse(bridge.HasLogin());
        registerOnLoginScreen("cat");
        assertNotEquals(first, new JSONObject(unity("onLoginSucc")).getString("userId"));
    }

    @Test
    public void userCenterSwitchAccountOnlineChatAndFaq() throws Exception {
        UserInformation.getInstance().setUserId("u1");
        UserInformation.getInstance().setLoginToken("t1");
        UserInformation.getInstance().setCurUserType(UserType.NORMAL_TYPE);
        // After this call, a logout from the user-centre page is reported to Unity as
        // onLogoutSucc.
        bridge.sqSDKSetSwitchAccount();
        bridge.PresentUserCenter();
        ActivityController<SDKWebViewActivity> screen = Robolectric.buildActivity(SDKWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        assertEquals("", unity("onPresentUserCenterShow"));
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ((GlobalJSMethod) shadowOf(webView).getJavascriptInterface("sdkCtrl")).logout();
        assertEquals("", unity("onLogoutSucc"));
        screen.pause().stop().destroy();
        assertEquals("", unity("onPresentUserCenterDismiss"));

        bridge.PresentOnlineChat();
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra(SDKWebViewActivity.WEBVIEW_URL)
                .contains("/online_chat?"));
        // faq is called by reflection and, like online chat, is checked only through the URL of
        // the started intent.
        call(bridge, "faq");
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra(SDKWebViewActivity.WEBVIEW_URL)
                .contains("/faq?"));
    }

    @Test
    public void bindAndUnbindCarryTheReportedServer() throws Exception {
        bridge.RequestGuestLogin();
        String uid = new JSONObject(unity("onLoginSucc")).getString("userId");
        // The server reported here travels with the bind request as gameServerId.
        bridge.ReportServerCode("s9", "r1", "Ann");
        // BindPlatform takes the platform as the ordinal of UserType.
        bridge.BindPlatform(UserType.FACEBOOK_TYPE.ordinal());
        answerPlatformScreen(host, "fbann");
        JSONObject bound = new JSONObject(unity("onBindPlatformSucc"));
        assertEquals("FACEBOOK_TYPE", bound.getString("bindUserType"));
        assertEquals(uid, bound.getString("userId"));
        assertEquals("1", bound.getString("is_fb_bind"));
        assertEquals("fbann", bound.getString("fb_name"));
        assertEquals("s9", PassportServer.lastRequest("facebook/sdk_bind").get("gameServerId"));

        bridge.UnBindPlatform(UserType.FACEBOOK_TYPE.ordinal());
        JSONObject unbound = new JSONObject(unity("onUnBindPlatformSucc"));
        // Unbinding Facebook from a guest account does not log the user out and clears is_fb_bind.
        assertEquals("0", unbound.getString("isLogout"));
        assertEquals("0", unbound.getString("is_fb_bind"));
        bridge.UnBindPlatform(UserType.TWITTER_TYPE.ordinal());
        // Unbinding a platform that was never bound fails with a message.
        assertEquals("not bound to twitter", unity("onUnBindPlatformFailed"));
    }

    @Test
    public void reportsAreTrackedByAppsFlyer() {
        bridge.ReportRoleLevel(12);
        bridge.ReportIntendConsumption();
        bridge.ReportCreateRole();
        bridge.ReportConsumption();
        bridge.ReportEvent("tutorial", "step", "3");
        List<String> tracked = new ArrayList<>();
        for (Object[] event : AppsFlyerLib.getInstance().events) {
            tracked.add(event[0] + "=" + event[1]);
        }
        // Every report goes to AppsFlyer. Role level 12 is tracked as af_level_achieved with
        // af_level 12. The intend-consumption, create-role and consumption reports follow in call
        // order with levels 10001, 10002 and 10003. ReportEvent maps name, key and value directly.
        assertEquals("[af_level_achieved={af_level=12}, af_level_achieved={af_level=10001}, "
                + "af_level_achieved={af_level=10002}, af_level_achieved={af_level=10003}, tutorial={step=3}]",
                tracked.toString());
    }

    @Test
    public void socialCentreSharesFriendsAndInvites() throws Exception {
        bridge.FBSocialCenter("s1", "r1", "Ann");
        // The social centre starts no screen; it only logs under RiverSocialHandler.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertTrue(ShadowLog.getLogsForTag("RiverSocialHandler").stream().anyMatch(l -> l.msg.contains("FACEBOOK")));

        bridge.FBShare("I won", "s1", "r1", "Ann", "https://example.com/a");
        press("send");
        assertEquals("", unity("onFBShareSucc"));
        // Makes the two accounts friends, so the friend list fetched after the Facebook sign-in
        // includes the second account.
        GraphRequest.befriend("alice", "bob");
        bridge.GetFBFriendInfo();
        answerPlatformScreen(host, "alice");
        JSONObject friends = new JSONObject(unity("onGetFBFriendInfoSucc"));
        assertEquals("alice", friends.getString("myFbId"));
        assertTrue(friends.getString("friendsInfo").contains("bob"));
        bridge.InviteFBFriends("", "Join me");
        press("send");
        // An invite with an empty first argument fails with "nothing to send".
        assertEquals("nothing to send", unity("onInviteFBFriendsFailed"));

        bridge.ShareLink("come play", "title", "https://example.com/a", 2);
        // Share type 2 fails when the target app cannot be found.
        assertEquals("LINE is not installed.", unity("onShareLinkFailed"));
        ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.ShareActivity");
        ShadowPackageManager pm = shadowOf(host.getPackageManager());
        pm.addActivityIfNotPresent(kakao);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // Registering an activity that accepts ACTION_SEND with text/plain lets KakaoShare resolve
        // its intent, start it aimed at that package and report success.
        pm.addIntentFilterForActivity(kakao, filter);
        call(bridge, "KakaoShare", "I won", "s1", "r1", "Ann", "https://example.com/a");
        assertEquals("", unity("onKakaoShareSucc"));
        assertEquals("com.kakao.talk", shadowOf(host).getNextStartedActivity().getPackage());
    }

    @Test
    public void lifecycleAndActivityResultsReachTheHandlersUntilDestroyed() throws Exception {
        bridge.onCreate();
        bridge.onStart();
        bridge.onRestart();
        bridge.onResume();
        bridge.onPause();
        bridge.onStop();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RiverSDKApi")) {
            logged.add(item.msg);
        }
        // Each lifecycle call is forwarded to RiverSDKApi, which logs its name under that tag.
        assertTrue(logged.toString(), logged.containsAll(
                Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop")));

        call(bridge, "ShowNaverSDK");
        press(null);
        // Backing out of the Naver screen shows one "user cancel!" toast.
        assertEquals("user cancel!", ShadowToast.getTextOfLatestToast());
        final List<String> paid = new ArrayList<>();
        SDKCallback purchase = new SDKCallback() {
            public void onResult(int stateCode, Map<String, String> params) {
                paid.add(stateCode + ":" + params.get("msg"));
            }
        };
        new RiverSDKApi("global").sqSDKInAppPurchase(host, "r1", "Ann", "1", "s1", "gem", "bill-1", "", purchase);
        shadowOf(Looper.getMainLooper()).idle();
        press(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out of the store screen reports state 10000 with msg "cancel" to the purchase
        // callback.
        assertEquals("[10000:cancel]", paid.toString());

        new RiverSDKApi("global").sqSDKInAppPurchase(host, "r1", "Ann", "1", "s1", "gem", "bill-2", "", purchase);
        shadowOf(Looper.getMainLooper()).idle();
        // The store screen is captured before onDestroy, so its result can be delivered
        // afterwards.
        ShadowActivity.IntentForResult store = shadowOf(host).getNextStartedActivityForResult();
        call(bridge, "ShowNaverSDK");
        bridge.onDestroy();
        press(null);
        shadowOf(host).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the bridge is destroyed, neither cancelled result is handled: the toast count stays
        // at one and no second purchase callback arrives.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("[10000:cancel]", paid.toString());
    }
}

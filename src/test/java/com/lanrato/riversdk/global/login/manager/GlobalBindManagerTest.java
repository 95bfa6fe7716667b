/*
 * Robolectric test of binding and unbinding platforms for the logged-in user. It reuses the host
 * activity, platform-screen player and result waiter from GlobalLoginManagerTest, and the
 * PassportServer they answer from. Each test starts from a reset login state and a freshly
 * initialised manager. login asserts success, and bind returns the awaited result, whose data
 * lists the user's FB, GP and TW bind flags and names. The cases are one bind per platform,
 * refusals, a cancel, offline and server-down errors, a repeated Twitter bind after an error
 * answer, and whether unbinding logs the user out.
 */
package com.lanrato.riversdk.global.login.manager;

import static com.lanrato.riversdk.core.login.model.UserType.*;
import static com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest.answerPlatformScreen;
import static com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest.Host;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManagerTest.Result;
import com.lanrato.riversdk.global.model.GlobalUserInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.server.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class GlobalBindManagerTest {

    private final GlobalLoginManager manager = GlobalLoginManager.getInstance();
    private final GlobalBindManagerImpl binder = GlobalBindManagerImpl.getInstance();
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Host.class).setup().get();
        GlobalLoginManagerTest.resetLoginState(host);
        manager.init(host, "2");
    }

    /** Logs in through the managers: a platform name for a platform type, else a guest. */
    private Result login(UserType type, String name) throws Exception {
        Result result = new Result();
        manager.doLoginAction(host, type, null, result);
        if (name != null) {
            answerPlatformScreen(host, name);
        }
        // The result message is shown if the login did not succeed.
        assertEquals(result.msg, "success", await(result).kind);
        return result;
    }

    /** Binds (or with name null unbinds) the type; name is played on the platform screen. */
    private Result bind(UserType type, String name, boolean screen) throws Exception {
        Result result = new Result();
        if (name == null) {
            binder.unBindPlatform(host, type, result);
        } else {
            binder.bindPlatform(host, type, result);
            if (screen) {
                answerPlatformScreen(host, name);
            }
        }
        return await(result);
    }

    private static void assertBinds(Map<String, String> data, String fb, String gp, String tw) {
        String[][] expected = {{"FB", fb}, {"GP", gp}, {"TW", tw}};
        for (String[] platform : expected) {
            // Unbound platforms must read "0" with an empty name; bound ones "1" with the expected
            // name.
            assertEquals(platform[1] == null ? "0" : "1", data.get("IS_BIND_" + platform[0]));
            assertEquals(platform[1] == null ? "" : platform[1], data.get(platform[0] + "_NAME"));
        }
    }

    @Test
    public void bindEachPlatformAfterAFreshPlatformLogin() throws Exception {
        login(FACEBOOK_TYPE, "fbold");
        // The binds below go to the guest; the first result lists fbann as its only bind.
        login(ANYNOMOUS_TYPE, null);
        UserInformation.getInstance().setServerId("s9");
        assertBinds(bind(FACEBOOK_TYPE, "fbann", true).data, "fbann", null, null);
        // The bind request carries the server id set just before.
        assertEquals("s9", PassportServer.lastRequest("facebook/sdk_bind").get("gameServerId"));
        assertBinds(bind(GOOGLE_TYPE, "gpann", true).data, "fbann", "gpann", null);
        Result tw = bind(TWITTER_TYPE, "twann", true);
        // Each result lists all binds so far, not just the new one.
        assertEquals("ok", tw.data.get("msg"));
        assertBinds(tw.data, "fbann", "gpann", "twann");
        assertEquals("1", GlobalUserInformation.getInstance().isBindTwitter());
    }

    @Test
    public void refusalsCancelLogoutFailureAndTransportErrors() throws Exception {
        login(GOOGLE_TYPE, "gpbob");
        bind(FACEBOOK_TYPE, "fbx", true);
        login(ANYNOMOUS_TYPE, null);
        // fbx is already bound to the Google user made above, so the guest's bind is refused with
        // kind failure and code 0.
        Result refused = bind(FACEBOOK_TYPE, "fbx", true);
        assertEquals("failure", refused.kind);
        assertEquals(0, refused.code);
        assertEquals("this facebook account is bound to another user", refused.msg);
        // Unbinding a platform that is not bound fails with this message.
        assertEquals("not bound to twitter", bind(TWITTER_TYPE, null, false).msg);
        Result cancel = new Result();
        binder.bindPlatform(host, FACEBOOK_TYPE, cancel);
        // A null name plays the screen as a cancel, which comes back as code -1 with the text of
        // the string resource.
        answerPlatformScreen(host, null);
        assertEquals(-1, cancel.code);
        assertEquals(host.getString(host.getResources().getIdentifier("g1_sdk_cancel_text", "string",
                host.getPackageName())), cancel.msg);

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the bind fails with code 7 before any platform screen opens; the
        // network is restored right after, so later steps are unaffected.
        shadowOf(cm).setActiveNetworkInfo(null);
        Result offline = bind(GOOGLE_TYPE, "gpy", false);
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals(7, offline.code);
        assertEquals("[7]7: network error", offline.msg);
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        // Server down: a bind fails as kind error with code 10001, and so does an unbind; the
        // finally restarts the server for the other tests.
        PassportServer.stop();
        try {
            Result down = bind(TWITTER_TYPE, "twy", true);
            assertEquals("error", down.kind);
            assertEquals(10001, down.code);
            assertEquals(10001, bind(FACEBOOK_TYPE, null, false).code);
        } finally {
            PassportServer.start();
        }
    }

    @Test
    public void twitterSessionExpiryClearsTheSessionAndBindsAgain() throws Exception {
        login(ANYNOMOUS_TYPE, null);
        // Only the Twitter bind is answered with this error code.
        PassportServer.answerErrorCode("twitter/sdk_bind", "89");
        Result tw = new Result();
        binder.bindPlatform(host, TWITTER_TYPE, tw);
        answerPlatformScreen(host, "twcat");
        // The error answer leads to a second platform screen, and the result then shows twcat as
        // the only bind.
        answerPlatformScreen(host, "twcat");
        assertBinds(await(tw).data, null, null, "twcat");

        PassportServer.answerErrorCode("google/sdk_bind", "89");
        // The same error code on the Google bind gives code 0, with only one screen played.
        assertEquals(0, bind(GOOGLE_TYPE, "gpcat", true).code);
    }

    @Test
    public void unbindingTheLoginTypeLogsOutAnyOtherDoesNot() throws Exception {
        login(FACEBOOK_TYPE, "fbdan");
        bind(GOOGLE_TYPE, "gpdan", true);
        bind(TWITTER_TYPE, "twdan", true);
        Result gp = bind(GOOGLE_TYPE, null, false);
        // Unbinding a platform other than the login type keeps the user logged in.
        assertEquals("0", gp.data.get("ISLOGOUT"));
        assertBinds(gp.data, "fbdan", null, "twdan");
        assertEquals("0", bind(TWITTER_TYPE, null, false).data.get("ISLOGOUT"));
        assertEquals(FACEBOOK_TYPE, UserInformation.getInstance().getCurUserType());
        Result fb = bind(FACEBOOK_TYPE, null, false);
        // Unbinding the login type, here Facebook, logs out: ISLOGOUT is "1", no binds are left,
        // and the current type falls back to the guest type.
        assertEquals("1", fb.data.get("ISLOGOUT"));
        assertBinds(fb.data, null, null, null);
        assertEquals(ANYNOMOUS_TYPE, UserInformation.getInstance().getCurUserType());
        assertEquals("0", GlobalUserInformation.getInstance().isBindFacebook());
    }
}

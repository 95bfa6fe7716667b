/*
 * Robolectric tests that drive GlobalLoginManager through guest, account, migrate-code and
 * Facebook, Google and Twitter logins, and through logout, account switching, auto-login and the
 * welcome dialog. Before each test, setUp builds a Host activity, wipes the stored and in-memory
 * login state, and initialises the manager in mode "2". Login results arrive asynchronously in a
 * Result callback. await polls for them by pumping the main looper in idleUntil. Platform sign-in
 * screens that the manager starts for a result are played by answerPlatformScreen, which builds
 * the started activity, fills in or cancels it, and feeds its result back through the starting
 * activity. PassportServer sets up accounts and migrate codes, and answerErrorCode makes a chosen
 * endpoint answer with a given error code.
 */
package com.lanrato.riversdk.global.login.manager;

import static com.lanrato.riversdk.core.login.model.UserType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.BaseCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.login.activity.SDKLoginActivity;
import com.lanrato.riversdk.core.login.manager.LoginManager;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.global.constant.GlobalSdkConstant;
import com.lanrato.riversdk.global.login.dao.GlobalLoginDao;
import com.lanrato.riversdk.global.login.view.WelcomeDialog;
import com.lanrato.riversdk.global.model.GlobalUserInformation;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.server.PassportServer;

/**
 * Robolectric simulates the Android framework and the main looper inside the JVM. The manager is a
 * singleton, so any state carried from one test to the next must be undone in setUp and
 * resetLoginState.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalLoginManagerTest {

    /** The game's activity: hands activity results to the login manager. */
    public static class Host extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // answerPlatformScreen delivers each platform screen's result through this override.
            // Without it, a pending Facebook, Google or Twitter login would never complete and
            // await would time out.
            GlobalLoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Records the first callback it gets. A null kind means nothing has arrived yet, and await
     * polls for exactly that. On success msg stays null and data holds the login map; on failure
     * or error, msg holds the text.
     */
    static class Result implements ResultCallback<Map<String, String>> {
        String kind;
        int code;
        String msg;
        Map<String, String> data;

        public void onSuccess(int code, Map<String, String> data) {
            set("success", code, null);
            this.data = data;
        }

        public void onFailure(int code, String msg) {
            set("failure", code, msg);
        }

        public void onError(int code, String msg) {
            set("error", code, msg);
        }

        /**
         * The assertion makes any second callback fail the test, whatever its kind, so every login
         * must end in exactly one result.
         */
        private void set(String kind, int code, String msg) {
            assertNull("one result only", this.kind);
            this.kind = kind;
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * setUp re-initialises this instance for each test rather than creating a new one, so mode and
     * session state depend on the reset steps below.
     */
    private final GlobalLoginManager manager = GlobalLoginManager.getInstance();
    private Host host;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so it can start activities
        // for a result and receive their results.
        host = Robolectric.buildActivity(Host.class).setup().get();
        resetLoginState(host);
        // Clears the game-facing callback that loginScreenLogsInForTheGame installs, so later
        // tests don't also deliver their logins to it.
        LoginManager.setLoginCallback(null);
        // Mode "2" is the one in which presentLoginView opens no screen and autoLogin follows the
        // last user type. Mode "1" opens SDKLoginActivity instead, as
        // initPicksTheLoginModeAndKeepsIt checks.
        manager.init(host, "2");
    }

    /** A fresh passport server, no saved or current login, and no platform session. */
    public static void resetLoginState(Activity host) throws Exception {
        // Starts the server before resetting it, which matters after a test such as
        // noNetworkOrNoServerIsAnError has stopped it. reset drops the accounts and forced error
        // codes from earlier tests.
        PassportServer.start();
        PassportServer.reset();
        for (String storage : new String[]{"RIVERSDK_LOGIN_SP_STORAGE", "RIVERSDK_REALITIME_LOGIN_SP_STORAGE",
                "RIVERSDK_GLOBAL_LOGIN_SP_STORAGE"}) {
            // commit() writes synchronously, so the manager's next read already sees the empty
            // storage.
            host.getSharedPreferences(storage, Context.MODE_PRIVATE).edit().clear().commit();
        }
        UserInformation.getInstance().resetUserInformation();
        GlobalUserInformation.getInstance().resetUserInformation();
        for (UserType type : new UserType[]{FACEBOOK_TYPE, GOOGLE_TYPE, TWITTER_TYPE}) {
            // Ends any platform SDK session left from an earlier test. Otherwise the next platform
            // login would reuse it without starting a screen, as the reuse in
            // facebookLoginCancelFailureSuccessAndReuse shows, and answerPlatformScreen would find
            // nothing to answer.
            GlobalLoginManager.getInstance().platformLogout(host, type, null);
        }
    }

    private Result login(Activity activity, UserType type, DataBundle params) {
        Result result = new Result();
        // Returns right away; the callback may only fire later, so callers use await or check kind
        // straight after when the result is expected synchronously.
        manager.doLoginAction(activity, type, params, result);
        return result;
    }

    private Result register(String name, String pwd) {
        Result result = new Result();
        manager.register(host, name, pwd, result);
        return result;
    }

    public static void idleUntil(Object[] box, Runnable poll) throws InterruptedException {
        // Runs up to 500 rounds: the first without sleeping, each later one after 20 ms. That is
        // 499 × 20 ms, about 10 s, before giving up. Each round runs the queued main-looper tasks,
        // then the poll. The loop stops as soon as the poll puts a non-null value in box[0]. It
        // never fails on its own; callers assert afterwards.
        for (int i = 0; i < 500 && box[0] == null; i++) {
            // The sleep gives work on other threads time to post its results before the looper is
            // idled again.
            Thread.sleep(i == 0 ? 0 : 20);
            shadowOf(Looper.getMainLooper()).idle();
            poll.run();
        }
    }

    static Result await(final Result result) throws InterruptedException {
        final Object[] box = {null};
        idleUntil(box, new Runnable() {
            public void run() {
                box[0] = result.kind;
            }
        });
        // Reached with kind still null only after all 500 rounds have passed.
        assertNotNull("no result", result.kind);
        return result;
    }

    private static Result awaitSuccess(Result result, UserType type) throws InterruptedException {
        await(result);
        // The failure text is the assertion message, so a refused login shows the server's reason.
        // USER_TYPE is compared with the enum's toString, such as "FACEBOOK_TYPE".
        assertEquals(result.msg, "success", result.kind);
        assertEquals(type.toString(), result.data.get("USER_TYPE"));
        return result;
    }

    /** Plays the user on the platform screen the activity started: a name, "" or null to cancel. */
    public static void answerPlatformScreen(final Activity activity, String name) throws Exception {
        final ShadowActivity.IntentForResult[] started = {null};
        idleUntil(started, new Runnable() {
            public void run() {
                // getNextStartedActivityForResult consumes the entry, so each call answers exactly
                // one screen and a later call waits for a new one.
                started[0] = shadowOf(activity).getNextStartedActivityForResult();
            }
        });
        assertNotNull("no platform screen", started[0]);
        Intent intent = started[0].intent;
        // Builds the screen class named in the started intent by reflection, with that same
        // intent, as the system would have launched it.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View view = screen.getWindow().getDecorView();
        // null leaves the account empty and presses cancel. "" also leaves it empty but presses
        // login, which the Facebook test expects to fail with "no account name given".
        if (name != null) {
            ((EditText) view.findViewWithTag("account")).setText(name);
        }
        view.findViewWithTag(name == null ? "cancel" : "login").performClick();
        // Feeds the screen's result code and data back to the activity that started it, whose
        // onActivityResult passes them on to the manager.
        shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private Result platformLogin(UserType type, String name) throws Exception {
        Result result = login(host, type, null);
        answerPlatformScreen(host, name);
        return awaitSuccess(result, type);
    }

    private String string(String name) {
        // Looks the resource up by name, so the expected message texts come from the same
        // resources the SDK uses.
        return host.getString(host.getResources().getIdentifier(name, "string", host.getPackageName()));
    }

    @Test
    public void guestLoginKeepsOneAccountPerDeviceAndReachesTheGame() throws Exception {
        Result first = awaitSuccess(login(host, ANYNOMOUS_TYPE, null), ANYNOMOUS_TYPE);
        Result second = awaitSuccess(login(host, ANYNOMOUS_TYPE, null), ANYNOMOUS_TYPE);
        // Two guest logins give the same UID, and the in-memory UserInformation holds that UID
        // afterwards.
        assertEquals(first.data.get("UID"), second.data.get("UID"));
        assertEquals(first.data.get("UID"), UserInformation.getInstance().getUserId());

        final Map<String, String> game = new HashMap<String, String>();
        // callback2Game renames the login data for the game: UID becomes userId and GAME_TOKEN
        // becomes sign.
        manager.callback2Game(second.data, new BaseCallback() {
            public void onResult(int stateCode, Map<String, String> params) {
                game.putAll(params);
            }
        });
        assertEquals(second.data.get("UID"), game.get("userId"));
        assertEquals(second.data.get("GAME_TOKEN"), game.get("sign"));
        // gameCode and channelId are not taken from the login data; the test expects these fixed
        // values.
        assertEquals("zlby", game.get("gameCode"));
        assertEquals("oneStore", game.get("channelId"));
    }

    @Test
    public void initPicksTheLoginModeAndKeepsIt() {
        manager.init(host, "1");
        // The empty mode must leave mode "1" in place, because the login screen below still opens.
        manager.init(host, "");
        manager.presentLoginView(host);
        Intent screen = shadowOf(host).getNextStartedActivity();
        assertEquals(SDKLoginActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(GlobalSdkConstant.LOGIN_VIEW_PATH, screen.getStringExtra("IVIEW_CLASS_PATH"));
        manager.init(host, "2");
        manager.presentLoginView(host);
        // After switching to mode "2", presentLoginView starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void registerThenAccountLoginAndTheirRefusals() throws Exception {
        manager.init(host, "1");
        Result registered = awaitSuccess(register("alice", "pw1"), NORMAL_TYPE);
        assertEquals("alice", registered.data.get("LOGIN_ACCOUNT"));
        // A refused registration still ends in one callback; only its message is checked here.
        assertEquals("account name already taken", await(register("alice", "other")).msg);

        DataBundle params = new DataBundle();
        params.putStringData("LOGIN_USERNAME", "alice");
        params.putStringData("LOGIN_PWD", "bad");
        Result wrong = await(login(host, NORMAL_TYPE, params));
        assertEquals("failure", wrong.kind);
        // A wrong password is a failure with code 0, not an error, and carries the server's reason
        // as its message.
        assertEquals(0, wrong.code);
        assertEquals("wrong password", wrong.msg);
        params.putStringData("LOGIN_PWD", "pw1");
        Result ok = awaitSuccess(login(host, NORMAL_TYPE, params), NORMAL_TYPE);
        assertEquals(registered.data.get("UID"), ok.data.get("UID"));
        // A successful account login stores both the account and the password in GlobalLoginDao,
        // which normal auto-login later reads.
        assertEquals("alice", GlobalLoginDao.getInstance().getLastLoginAccount(host));
        assertEquals("pw1", GlobalLoginDao.getInstance().getLastLoginPwd(host));

        params.putStringData("LOGIN_PWD", "");
        // With an empty password no callback fires at all; the manager opens SDKLoginActivity
        // instead.
        assertNull(login(host, NORMAL_TYPE, params).kind);
        assertEquals(SDKLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void normalAutoLoginUsesTheSavedAccountElseTheScreen() throws Exception {
        manager.init(host, "1");
        // With no saved account, mode-"1" auto-login opens the login screen and reports nothing.
        manager.autoLogin(host, new Result());
        assertEquals(SDKLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Result registered = awaitSuccess(register("bob", "pw"), NORMAL_TYPE);
        // Clears only the in-memory user, so the auto-login below has to rely on the account saved
        // by register.
        UserInformation.getInstance().resetUserInformation();
        Result auto = new Result();
        manager.autoLogin(host, auto);
        awaitSuccess(auto, NORMAL_TYPE);
        assertEquals(registered.data.get("UID"), auto.data.get("UID"));
    }

    @Test
    public void directAutoLoginFollowsTheLastUserType() throws Exception {
        Result first = new Result();
        manager.autoLogin(host, first);
        // With no last user type saved, mode-"2" auto-login makes a guest login.
        awaitSuccess(first, ANYNOMOUS_TYPE);

        GlobalLoginDao.getInstance().setUserType(host, MIGRATE_CODE);
        Result migrated = new Result();
        manager.autoLogin(host, migrated);
        // A saved MIGRATE_CODE type still auto-logs in as the guest with the same UID.
        awaitSuccess(migrated, ANYNOMOUS_TYPE);
        assertEquals(first.data.get("UID"), migrated.data.get("UID"));

        GlobalLoginDao.getInstance().setUserType(host, TWITTER_TYPE);
        Result twitter = new Result();
        manager.autoLogin(host, twitter);
        // A saved TWITTER_TYPE makes auto-login start the Twitter screen, which must be answered.
        answerPlatformScreen(host, "tina");
        awaitSuccess(twitter, TWITTER_TYPE);
    }

    @Test
    public void facebookLoginCancelFailureSuccessAndReuse() throws Exception {
        Result cancel = login(host, FACEBOOK_TYPE, null);
        answerPlatformScreen(host, null);
        // Checked without await: the cancel result is expected to arrive while the screen's result
        // is being received. Facebook and Google report a cancel as code -1.
        assertEquals(-1, cancel.code);
        assertEquals(string("g1_sdk_cancel_text"), cancel.msg);
        Result failed = login(host, FACEBOOK_TYPE, null);
        answerPlatformScreen(host, "");
        assertEquals(0, failed.code);
        assertEquals("no account name given", failed.msg);

        Result ok = platformLogin(FACEBOOK_TYPE, "fbalice");
        assertEquals("1", GlobalUserInformation.getInstance().isBindFacebook());
        assertEquals("fbalice", GlobalUserInformation.getInstance().getFbName());
        // The second login reuses the platform session, so it needs no screen answer and starts
        // none, as the last assertion checks.
        Result again = awaitSuccess(login(host, FACEBOOK_TYPE, null), FACEBOOK_TYPE);
        assertEquals(ok.data.get("UID"), again.data.get("UID"));
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void expiredFacebookTokenAndTwitterSessionAuthoriseAgain() throws Exception {
        Result fb = platformLogin(FACEBOOK_TYPE, "fbbob");
        // Forcing code 190 on the Facebook login endpoint makes the next platformLogin go through
        // the sign-in screen again. answerPlatformScreen asserts that a screen started, and the
        // account keeps its UID.
        PassportServer.answerErrorCode("facebook/sdk_login", "190");
        assertEquals(fb.data.get("UID"), platformLogin(FACEBOOK_TYPE, "fbbob").data.get("UID"));

        Result tw = platformLogin(TWITTER_TYPE, "twbob");
        // Code 89 has the same effect on the Twitter endpoint.
        PassportServer.answerErrorCode("twitter/sdk_login", "89");
        assertEquals(tw.data.get("UID"), platformLogin(TWITTER_TYPE, "twbob").data.get("UID"));

        manager.platformLogout(host, TWITTER_TYPE, null);
        Result twCancel = login(host, TWITTER_TYPE, null);
        answerPlatformScreen(host, null);
        // Unlike Facebook and Google, a Twitter cancel is reported as code 0.
        assertEquals(0, twCancel.code);
        assertEquals(string("g1_sdk_cancel_text"), twCancel.msg);
    }

    @Test
    public void errorCodeOneFallsBackToGuestAndLogsThePlatformOut() throws Exception {
        platformLogin(TWITTER_TYPE, "twcarl");
        PassportServer.answerErrorCode("twitter/sdk_login", "1");
        // Code 1 from the Twitter endpoint turns the attempt into a successful guest login, and
        // the Twitter session is cleared.
        awaitSuccess(login(host, TWITTER_TYPE, null), ANYNOMOUS_TYPE);
        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
    }

    @Test
    public void googleLoginCancelFailureRefusalAndSuccess() throws Exception {
        Result cancel = login(host, GOOGLE_TYPE, null);
        answerPlatformScreen(host, null);
        assertEquals(-1, cancel.code);
        assertEquals(string("g1_sdk_cancel_text"), cancel.msg);
        Result failed = login(host, GOOGLE_TYPE, null);
        answerPlatformScreen(host, "");
        // An empty Google account name fails with code 12500 rather than 0.
        assertEquals(12500, failed.code);

        PassportServer.answerErrorCode("google/sdk_login", "5");
        Result refused = login(host, GOOGLE_TYPE, null);
        answerPlatformScreen(host, "gpdan");
        // Forcing code 5 makes the server refuse the Google login as a failure with code 0.
        assertEquals("failure", await(refused).kind);
        assertEquals(0, refused.code);
        // The next Google login is expected to succeed without a new screen, reusing the session
        // of the refused attempt.
        awaitSuccess(login(host, GOOGLE_TYPE, null), GOOGLE_TYPE);
        assertEquals("gpdan", GlobalUserInformation.getInstance().getGpName());
    }

    @Test
    public void migrateCodeLoginIsSavedOnlyOnSuccessThenAutoLoginIsTheDevicesGuest() throws Exception {
        manager.init(host, "1");
        // The guest login first gives the device a guest account, and the migrate code below
        // belongs to a different, registered account.
        awaitSuccess(login(host, ANYNOMOUS_TYPE, null), ANYNOMOUS_TYPE);
        Result owner = awaitSuccess(register("erin", "pw"), NORMAL_TYPE);
        PassportServer.addMigrateCode("CODE7", "secret", owner.data.get("UID"));
        DataBundle params = new DataBundle();
        params.putStringData(BaseLoginManager.MIGRATE_CODE, "CODE7");
        params.putStringData(BaseLoginManager.MIGRATE_CODE_PWD, "wrong");
        assertEquals("failure", await(login(host, MIGRATE_CODE, params)).kind);
        // A wrong migrate password must not store the migrate login state.
        assertFalse(GlobalLoginDao.getInstance().getMigrateCodeLoginState(host));

        params.putStringData(BaseLoginManager.MIGRATE_CODE_PWD, "secret");
        Result migrated = awaitSuccess(login(host, MIGRATE_CODE, params), MIGRATE_CODE);
        assertEquals(owner.data.get("UID"), migrated.data.get("UID"));
        assertTrue(GlobalLoginDao.getInstance().getMigrateCodeLoginState(host));

        Result auto = new Result();
        manager.autoLogin(host, auto);
        // Once migration has succeeded, auto-login reports a guest login that carries the migrated
        // owner's UID.
        assertEquals(owner.data.get("UID"), awaitSuccess(auto, ANYNOMOUS_TYPE).data.get("UID"));
    }

    @Test
    public void logoutClearsTheLoginThenThePlatform() throws Exception {
        platformLogin(FACEBOOK_TYPE, "fbfay");
        Result out = new Result();
        manager.logout(host, FACEBOOK_TYPE, out);
        // Checked without await, so logout is expected to report its result synchronously.
        assertEquals("success", out.kind);
        assertEquals("", UserInformation.getInstance().getUserId());
        // Logout resets the saved type to "NULL_TYPE" and turns the auto-login flag off, besides
        // clearing the user and the Facebook access token.
        assertEquals("NULL_TYPE", GlobalLoginDao.getInstance().getUserType(host));
        assertFalse(GlobalLoginDao.getInstance().getAutoLoginFlag(host));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void switchingPlatformAccountLogsOutThenLogsInAgain() throws Exception {
        Result fb = platformLogin(FACEBOOK_TYPE, "fbgus");
        DataBundle params = new DataBundle();
        // USERTYPE names the platform to switch on. The switch logs out and then shows that
        // platform's screen again, so a new name gives a different UID.
        params.putStringData("USERTYPE", "FACEBOOK_TYPE");
        Result switched = new Result();
        manager.switchPlatAccount(host, params, switched);
        answerPlatformScreen(host, "fbhal");
        awaitSuccess(switched, FACEBOOK_TYPE);
        assertNotEquals(fb.data.get("UID"), switched.data.get("UID"));
    }

    @Test
    public void noNetworkOrNoServerIsAnError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the original network info so it can be restored for the server-down half of the
        // test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Result offline = login(host, FACEBOOK_TYPE, null);
        // With no active network the error is reported at once, code 10001 with the network
        // notice, and no platform screen is started.
        assertEquals("error", offline.kind);
        assertEquals(10001, offline.code);
        assertEquals(string("g1_network_error_notice"), offline.msg);
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        shadowOf(cm).setActiveNetworkInfo(network);
        // A stopped server also ends in an error with code 10001. The finally block restarts it so
        // resetLoginState in later tests finds it running.
        PassportServer.stop();
        try {
            Result down = await(login(host, ANYNOMOUS_TYPE, null));
            assertEquals("error", down.kind);
            assertEquals(10001, down.code);
        } finally {
            PassportServer.start();
        }
    }

    private static String welcomeText() {
        // Assumes the dialog's text is the first child of its content view.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void welcomeDialogShowsTheDisplayNameElseTheAccount() throws Exception {
        platformLogin(FACEBOOK_TYPE, "fbida");
        final boolean[] finished = {false};
        manager.showWelcomeToast(host, new WelcomeDialog.FinishCallback() {
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The welcome text shows the Facebook name stored at login.
        assertEquals(String.format(string("g1_welcome_text"), "fbida"), welcomeText());
        // Advancing the simulated clock by three seconds is expected to close the dialog and call
        // onFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(finished[0]);

        manager.logout(host, FACEBOOK_TYPE, new Result());
        Result guest = awaitSuccess(login(host, ANYNOMOUS_TYPE, null), ANYNOMOUS_TYPE);
        manager.showWelcomeToast(host);
        // For a guest, which has no display name, the welcome text falls back to LOGIN_ACCOUNT.
        assertEquals(String.format(string("g1_welcome_text"), guest.data.get("LOGIN_ACCOUNT")), welcomeText());
    }

    @Test
    public void aLoginForTheGameShowsTheWelcomeDialog() throws Exception {
        final Map<String, String> game = new HashMap<String, String>();
        // Logs in through the public RiverSDKApi entry point, which reports state 1 to the game
        // and also shows the welcome dialog.
        new RiverSDKApi("1").sqSDKGuestLogin(host, new SDKCallback() {
            public void onResult(int stateCode, Map<String, String> params) {
                game.put("state", String.valueOf(stateCode));
            }
        });
        final Object[] box = {null};
        idleUntil(box, new Runnable() {
            public void run() {
                box[0] = game.get("state");
            }
        });
        assertEquals("1", game.get("state"));
        assertEquals(String.format(string("g1_welcome_text"), UserInformation.getInstance().getLoginAccount()), welcomeText());
    }

    private SDKLoginActivity loginScreen(Intent intent, String account, String pwd) {
        // Builds a fresh screen from the same intent on each call, so one presentLoginView can be
        // played several times.
        SDKLoginActivity screen = Robolectric.buildActivity(SDKLoginActivity.class, intent).setup().get();
        View view = screen.getWindow().getDecorView();
        ((EditText) view.findViewWithTag("account")).setText(account);
        ((EditText) view.findViewWithTag("password")).setText(pwd);
        return screen;
    }

    @Test
    public void loginScreenLogsInForTheGame() throws Exception {
        manager.init(host, "1");
        Result game = new Result();
        // The screen's login result goes to this static login callback, not to a per-call Result.
        LoginManager.setLoginCallback(game);
        manager.presentLoginView(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SDKLoginActivity screen = loginScreen(intent, "jan", "");
        screen.getWindow().getDecorView().findViewWithTag("register").performClick();
        // A missing password is caught on the screen itself, with a toast and no request.
        assertEquals(string("g1_login_empty_notice"), ShadowToast.getTextOfLatestToast());
        screen = loginScreen(intent, "jan", "pw");
        screen.getWindow().getDecorView().findViewWithTag("register").performClick();
        awaitSuccess(game, NORMAL_TYPE);
        assertTrue(screen.isFinishing());

        Result again = new Result();
        LoginManager.setLoginCallback(again);
        screen = loginScreen(intent, "jan", "pw");
        screen.getWindow().getDecorView().findViewWithTag("register").performClick();
        final Object[] refused = {null};
        idleUntil(refused, new Runnable() {
            public void run() {
                // The refusal only shows as a toast, so the poll marks it as found by writing a
                // non-null value.
                refused[0] = "account name already taken".equals(ShadowToast.getTextOfLatestToast()) ? "" : null;
            }
        });
        assertNotNull(refused[0]);
        // After a refused registration the screen stays open so the user can try another way.
        assertFalse(screen.isFinishing());
        screen.getWindow().getDecorView().findViewWithTag("facebook").performClick();
        // The Facebook screen is started by the login screen, not the host, so its result is fed
        // back through that screen.
        answerPlatformScreen(screen, "fbjan");
        awaitSuccess(again, FACEBOOK_TYPE);
        assertTrue(screen.isFinishing());
    }
}

/*
 * Robolectric tests that start GoldenClient as Android would, then check what reaches Unity
 * through UnityPlayer.messages, what iTOP sees of the game, and how the storage permission screen
 * acts when storage is granted, denied, denied for good or cancelled. SDK, iTOP and GCloud state
 * is static, so setUp calls reset before each test. Tests that call grantStorage before launch
 * start with no permission screen. The class is also an iTOP lifecycle monitor: one test registers
 * it, and its callbacks write into events. nextScreen pops Robolectric's queue of started intents,
 * so each intent can be checked only once.
 */
package com.tencent.kr37.zlby.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;
import com.lanrato.riversdk.permission.PermissionActivity;
import com.lanrato.riversdk.permission.PermissionLang;
import com.lanrato.riversdk.unity.RiverSDKBridge;
import com.lanrato.riversdk.unity.SendUnityMessageUtils;
import com.tencent.gcloud.itop.ITOPState;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.base.interfaces.ILifeCycle;
import com.tencent.gcloud.itop.base.lifecycle.LifeCycleManager;
import com.tencent.gcloud.itop.tools.Singleton;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoldenClientTest implements ILifeCycle {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The message Unity gets on a wake-up: target, method and id 119, then after @&@ a JSON whose
     * extraJson is itself a JSON string of one extra; format("launch", "wx") makes extraJson
     * {\"launch\":\"wx\"}.
     */
    private static final String WAKE = "iTOPMessageCenter|OnWakeLogin|119@&@"
            + "{\"methodNameID\":119,\"retCode\":0,\"thirdCode\":0,\"extraJson\":\"{\\\"%s\\\":\\\"%s\\\"}\"}";

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Fresh statics: iTOP, Unity's messages, GCloud's observers, the login state. */
    static void reset() throws Exception {
        ITOPState.reset();
        // GCloudAppLifecycle keeps its observers in a private list on its Instance; clearing that
        // list by reflection stops observers registered during an earlier test from getting this
        // test's events.
        Field observers = GCloudAppLifecycle.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((List<?>) observers.get(GCloudAppLifecycle.Instance)).clear();
        // Init on the bridge changes this target, as Init(6, "SDKCallback") does in the first
        // test, so it is set back to the name the launch messages use.
        SendUnityMessageUtils.CALLBACK_FUNCTION = "Main Camera";
        // Drops any login an earlier test left, so HasLogin starts false.
        UserInformation.getInstance().resetUserInformation();
    }

    /** Android's launch of the game: the launcher intent, with the extras given in pairs. */
    static ActivityController<GoldenClient> launch(String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), GoldenClient.class.getName());
        // Extras come as key, value, key, value, so launch("launch", "wx") puts launch=wx; an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<GoldenClient> game = Robolectric.buildActivity(GoldenClient.class, intent).setup();
        // setup has already run create, start and resume; idling then runs what the game posted
        // while starting, such as its messages to Unity, before the test reads them.
        ShadowLooper.idleMainLooper();
        return game;
    }

    static void grantStorage() {
        // Granted on the application before launch, so the game finds storage allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @Test
    public void startWithoutExtrasInitialisesTheSdkAndITOPAndGivesTheBridge() {
        grantStorage();
        GoldenClient game = launch().get();
        assertEquals(Collections.singletonList("Main Camera|onInitSucc|"), UnityPlayer.messages);
        assertSame(game, ITOPPlatform.getActivity());
        assertNull("storage is there: no permission screen", nextScreen(game));

        RiverSDKBridge bridge = game.GetBridge();
        assertSame(game, bridge.unityActivity);
        // The first Init sends init success to its new target; the second, with another target,
        // sends nothing, so the list stays at two.
        bridge.Init(6, "SDKCallback");
        bridge.Init(0, "Other");
        assertEquals("SDKCallback|onInitSucc|", UnityPlayer.messages.get(1));
        assertEquals(2, UnityPlayer.messages.size());
        assertFalse(bridge.HasLogin());
    }

    @Test
    public void launchExtrasComeBackToUnityAsTheWakeUp() {
        grantStorage();
        launch("launch", "wx");
        // The launch extra reaches Unity as a wake-up before the init success.
        assertEquals(Arrays.asList(String.format(WAKE, "launch", "wx"), "Main Camera|onInitSucc|"),
                UnityPlayer.messages);
    }

    @Test
    public void lifecycleAndResultsReachGCloudObserversAndTheBridge() throws Exception {
        grantStorage();
        ActivityController<GoldenClient> controller = launch();
        GoldenClient game = controller.get();
        // Registered only after launch, so events holds no create, start or resume, and the list
        // checked at the end starts with the activity result.
        Singleton.getSingleton(LifeCycleManager.class).addActivityLifeMonitor(this);
        GlobalLoginManager.getInstance().platformLogout(game, UserType.GOOGLE_TYPE, null);
        // Cleared so that only the login request's messages are checked.
        UnityPlayer.messages.clear();

        // Unity asks for a Google login; the user cancels the sign-in screen
        game.GetBridge().RequestGoogleLogin();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The sign-in screen is built from the intent the game started for a result; clicking its
        // view tagged cancel sets that screen's result, which receiveResult hands back to the
        // game.
        Activity screen = Robolectric.buildActivity(SignInHubActivity.class, started.intent).setup().get();
        screen.getWindow().getDecorView().findViewWithTag("cancel").performClick();
        shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The failure text is looked up by resource name: a cancelled login reaches Unity as
        // onInitFailed followed by that string.
        String cancel = game.getString(game.getResources().getIdentifier("g1_sdk_cancel_text", "string",
                game.getPackageName()));
        assertEquals(Collections.singletonList("Main Camera|onInitFailed|" + cancel), UnityPlayer.messages);

        controller.newIntent(new Intent().putExtra("push", "1"));
        // Index 1, because the failure is the first message after the clear.
        assertEquals(String.format(WAKE, "push", "1"), UnityPlayer.messages.get(1));
        controller.pause().stop().destroy();
        // The monitor saw the result with its request code and RESULT_CANCELED (0), then the new
        // intent and the closing steps, in that order.
        assertEquals(Arrays.asList("result " + started.requestCode + " " + Activity.RESULT_CANCELED,
                "intent", "pause", "stop", "destroy"), events);
    }

    @Test
    public void aReopenedGameTakesEachWakeUpOnceAndLinksReachTheRunningGame() throws Exception {
        grantStorage();
        launch().pause().stop().destroy();
        ActivityController<GoldenClient> controller = launch();
        GoldenClient game = controller.get();
        // The activity is declared singleTask, so a link to the running game comes in through
        // newIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                game.getPackageManager().getActivityInfo(game.getComponentName(), 0).launchMode);
        UnityPlayer.messages.clear();
        controller.newIntent(new Intent().putExtra("push_id", "pm-6000"));
        // singletonList shows that the push extra gives exactly one wake-up, although two games
        // were started in this test.
        assertEquals(Collections.singletonList(String.format(WAKE, "push_id", "pm-6000")), UnityPlayer.messages);
    }

    /** The next screen started, past the system's own permission prompts. */
    static Intent nextScreen(Activity activity) {
        // Each call removes the intent it returns; intents for the system's permission requests
        // are skipped, and null means no other screen was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * The permission screen the game started (explaining first when denied before), its request
     * answered with the given result; rationale: the system would explain next time.
     */
    private static PermissionActivity answerPermission(GoldenClient game, boolean explains, boolean rationale,
                                                       int result) {
        Intent intent = nextScreen(game);
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // explains is true only when the screen made no request on create; the rationale dialog
        // must then be confirmed before the request follows.
        assertEquals(explains, shadowOf(screen).getLastRequestedPermission() == null);
        if (explains) {
            click(dialog(PermissionLang.getInstance(game, Manifest.permission_group.STORAGE).getRationaleMsg()),
                    DialogInterface.BUTTON_POSITIVE);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Collections.singletonList(STORAGE), Arrays.asList(asked.requestedPermissions));
        // Set before the answer, this picks the dialog a denial brings: true gives the denied
        // message that asks again, false the denied-forever message that offers settings.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        // Granting on the application first means that a check made while the result is handled
        // sees storage granted.
        if (result == PackageManager.PERMISSION_GRANTED) {
            grantStorage();
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog(String message) {
        // Takes the dialog shown last and asserts its text, so a wrong dialog fails here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        return dialog;
    }

    /** The game again in front (the permission screen or settings closed): onRestart, onStart. */
    private static void restart(ActivityController<GoldenClient> controller) {
        // Covered and shown again: onRestart and onStart run, but resume is not called.
        controller.pause().stop().restart().start();
    }

    @Test
    public void storageGrantedOnTheScreenIsNotAskedAgain() {
        ActivityController<GoldenClient> controller = launch();
        PermissionActivity screen = answerPermission(controller.get(), false, false, PackageManager.PERMISSION_GRANTED);
        assertTrue(screen.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        restart(controller);
        // Granted once, so coming back to the front starts no new screen.
        assertNull(nextScreen(controller.get()));
    }

    @Test
    public void storageDeniedIsAskedAgainAndExitGameEndsTheGame() {
        ActivityController<GoldenClient> controller = launch();
        GoldenClient game = controller.get();
        PermissionLang lang = PermissionLang.getInstance(game, Manifest.permission_group.STORAGE);
        PermissionActivity screen = answerPermission(game, false, true, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        AlertDialog denied = dialog(lang.getDeniedMsg());
        assertEquals(lang.getConfirmText(), denied.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(denied, DialogInterface.BUTTON_POSITIVE);
        // Confirm makes a fresh request, a different object from the first.
        assertNotSame("confirm asks again", first, shadowOf(screen).getLastRequestedPermission());

        restart(controller);
        // Denied before, so this time the screen explains first; the negative button on the second
        // denial finishes the game.
        answerPermission(game, true, true, PackageManager.PERMISSION_DENIED);
        click(dialog(lang.getDeniedMsg()), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void storageDeniedForGoodOpensSettingsAndTheNextStartDoesNotAsk() {
        ActivityController<GoldenClient> controller = launch();
        GoldenClient game = controller.get();
        PermissionLang lang = PermissionLang.getInstance(game, Manifest.permission_group.STORAGE);
        PermissionActivity screen = answerPermission(game, false, false, PackageManager.PERMISSION_DENIED);
        AlertDialog forever = dialog(lang.getDeniedForeverMsg());
        assertEquals(lang.getSettingText(), forever.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(forever, DialogInterface.BUTTON_POSITIVE);
        // The settings screen is started by the permission screen, not the game, and opens this
        // app's details page by its package URI.
        Intent settings = nextScreen(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
        assertTrue(screen.isFinishing());

        restart(controller);
        // Back from settings, the game asks nothing and keeps running.
        assertNull(nextScreen(game));
        assertFalse(game.isFinishing());
    }

    @Test
    public void aCancelledStoragePromptIsNoDenialAndTheNextStartAsksAgain() {
        ActivityController<GoldenClient> controller = launch();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                nextScreen(controller.get())).setup().get();
        // Empty arrays are what Android gives for a cancelled request; the screen closes with no
        // dialog, and the next return to the front starts the permission screen again.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        assertTrue(screen.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        restart(controller);
        assertEquals(PermissionActivity.class.getName(), nextScreen(controller.get()).getComponent().getClassName());
    }

    // GCloud's iTOP observer hands the game's events on to iTOP's lifecycle monitors: this test
    private final List<String> events = new ArrayList<String>();
    /**
     * Each lifecycle callback records one word in events; onSaveInstanceState and
     * onRequestPermissionsResult record nothing.
     */
    public void onCreate(Bundle b) { events.add("create"); }
    public void onDestroy() { events.add("destroy"); }
    public void onStart() { events.add("start"); }
    public void onStop() { events.add("stop"); }
    public void onPause() { events.add("pause"); }
    public void onResume() { events.add("resume"); }
    public void onSaveInstanceState(Bundle b) { }
    public void onActivityResult(int req, int res, Intent data) { events.add("result " + req + " " + res); }
    public void onNewIntent(Intent intent) { events.add("intent"); }
    public void onRequestPermissionsResult(int req, String[] p, int[] g) { }
}

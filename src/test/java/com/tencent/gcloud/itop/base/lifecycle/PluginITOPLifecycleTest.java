/*
 * Checks PluginITOPLifecycle and LifeCycleManager together. The first onCreate initializes the
 * platform, whose launch extras reach Unity as one OnWakeLogin message; a later onCreate only
 * changes the current activity, and onNewIntent sends a wake message only when the intent carries
 * extras. The second test registers a recording observer and shows it receives the watched
 * activity's events and the plugin's forwarded calls, but nothing from other activities.
 */
package com.tencent.gcloud.itop.base.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.itop.ITOPState;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.base.interfaces.ILifeCycle;
import com.tencent.gcloud.itop.tools.Singleton;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginITOPLifecycleTest {
    /**
     * The two %s take an extra's key and value, nested as escaped JSON inside extraJson, so
     * String.format(WAKE, "launch", "wx") carries {"launch":"wx"}.
     */
    private static final String WAKE = "iTOPMessageCenter|OnWakeLogin|119@&@"
            + "{\"methodNameID\":119,\"retCode\":0,\"thirdCode\":0,\"extraJson\":\"{\\\"%s\\\":\\\"%s\\\"}\"}";

    private final List<String> events = new ArrayList<String>();
    /**
     * Records each callback by name; result and permission entries include their codes so the
     * forwarded values can be checked.
     */
    private final ILifeCycle recorder = new ILifeCycle() {
        public void onCreate(Bundle b) { events.add("create"); }
        public void onDestroy() { events.add("destroy"); }
        public void onStart() { events.add("start"); }
        public void onStop() { events.add("stop"); }
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
        public void onSaveInstanceState(Bundle b) { events.add("save"); }
        public void onActivityResult(int req, int res, Intent data) { events.add("result " + req + " " + res); }
        public void onNewIntent(Intent intent) { events.add("intent"); }
        public void onRequestPermissionsResult(int req, String[] p, int[] g) { events.add("permissions " + req); }
    };

    @Before
    public void setUp() throws Exception {
        ITOPState.reset();
    }

    @Test
    public void wakeUpReachesUnityOnceTheLoginObserverIsSet() {
        Activity first = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("launch", "wx")).create().get();
        PluginITOPLifecycle plugin = new PluginITOPLifecycle();
        // as GCloud calls it: initialize runs (and hands the launch extras to the core) before
        // the login observer is set, so the core must keep the wake-up until then
        plugin.onCreate(first, null);
        assertSame(first, ITOPPlatform.getActivity());
        // Exactly one message: the launch extras of the first activity.
        assertEquals(Arrays.asList(String.format(WAKE, "launch", "wx")), UnityPlayer.messages);

        // the manager is built once: a later activity's launch extras are not sent again
        Activity second = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("launch", "qq")).create().get();
        plugin.onCreate(second, null);
        // The second onCreate updates the current activity, yet its "qq" extra sends no message.
        assertSame(second, ITOPPlatform.getActivityCur());
        plugin.onNewIntent(new Intent());
        // An intent without extras sends nothing, so the count stays at 1.
        assertEquals(1, UnityPlayer.messages.size());

        plugin.onNewIntent(new Intent().putExtra("push", "1"));
        assertEquals(String.format(WAKE, "push", "1"), UnityPlayer.messages.get(1));
    }

    @Test
    public void eventsOfTheWatchedActivityAndForwardedCallsReachEveryObserver() {
        ActivityController<Activity> watched = Robolectric.buildActivity(Activity.class).create();
        ITOPPlatform.initialize(watched.get());
        LifeCycleManager manager = Singleton.getSingleton(LifeCycleManager.class);
        manager.addActivityLifeMonitor(recorder);
        // Registered twice, yet every event appears once in the expected list, so duplicate
        // registration does not double delivery.
        manager.addActivityLifeMonitor(recorder);

        // Recording starts after create, so "create" never appears.
        watched.start().resume().pause();
        // A second activity's full cycle produces no events: only the activity passed to
        // initialize is watched.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        PluginITOPLifecycle plugin = new PluginITOPLifecycle();
        // Calls the plugin receives directly reach the observers, between the watched activity's
        // pause and stop.
        plugin.onActivityResult(1, 2, null);
        plugin.onRequestPermissionsResult(3, new String[0], new int[0]);
        plugin.onNewIntent(new Intent());
        watched.stop().destroy();

        assertEquals(Arrays.asList("start", "resume", "pause", "result 1 2", "permissions 3", "intent",
                "stop", "destroy"), events);
    }
}

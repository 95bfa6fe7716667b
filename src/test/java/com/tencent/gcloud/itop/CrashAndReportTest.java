/*
 * Checks that BuglyCrash and BeaconReport hand their setup, log lines, user values and events to
 * the crash and report libraries, reading the results back from static fields those library
 * classes expose. setUp resets the iTOP statics, initializes the platform with a fresh Robolectric
 * activity and empties every recording field, so each test sees only its own calls. The Beacon
 * test writes private fields by reflection to drive the path where the stored key and open id
 * differ from the current ones.
 */
package com.tencent.gcloud.itop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.crash.BuglyCrash;
import com.tencent.gcloud.itop.report.BeaconReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashAndReportTest {

    @Before
    public void setUp() throws Exception {
        // Reset comes before initialize so the platform starts from null statics rather than the
        // previous test's activity and lifecycle manager.
        ITOPState.reset();
        ITOPPlatform.initialize(Robolectric.buildActivity(Activity.class).create().get());
        CrashReport.appId = null;
        CrashReport.userId = null;
        CrashReport.userData.clear();
        BuglyLog.lines.clear();
        UserAction.calls.clear();
    }

    @Test
    public void buglySetsUpWithTheShippedAppIdLogsByLevelAndKeepsUserValues() {
        BuglyCrash crash = new BuglyCrash();
        crash.init();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.appId);
        // init leaves the user id as an empty string, not null.
        assertEquals("", CrashReport.userId);

        // Levels 0 and 6 log nothing; 1 to 5 map to E, W, I, D and V in that order, so level 3
        // gives "I/tag: m3".
        for (int level = 0; level <= 6; level++) {
            crash.logInfo(level, "tag", "m" + level);
        }
        assertEquals(Arrays.asList("E/tag: m1", "W/tag: m2", "I/tag: m3", "D/tag: m4", "V/tag: m5"),
                BuglyLog.lines);
        crash.setUserValue("k", "v");
        assertEquals(Collections.singletonMap("k", "v"), CrashReport.userData);
    }

    @Test
    public void beaconStartsWithTheShippedKeyRefusesEmptyEventsAndPushesAChangedKeyAndOpenIdFirst() throws Exception {
        BeaconReport report = new BeaconReport();
        report.init();
        // the shipped key starts Beacon; no one is logged in: no user id to push yet
        List<String> started = Arrays.asList("setLogAble true true", "setAppKey YOUR_BEACON_APP_KEY", "initUserAction true");
        assertEquals(started, UserAction.calls);
        // An empty event name is dropped before reaching UserAction, so the call list is
        // unchanged.
        report.reportEvent("", null, false);
        assertEquals(started, UserAction.calls);

        // A stored key that differs from the shipped one makes the next event restart Beacon with
        // the shipped key; an open id that differs makes it push the current id, which is empty
        // with no login.
        ITOPState.set(report, "mCurrentAppKey", "old-key");
        ITOPState.set(report, "mOpenId", "old-id");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("a", "1");
        report.reportEvent("ev", params, true);
        report.reportEvent("ev2", null, false);
        // subList(3, 8) skips the three start calls; ev2 brings no second setAppKey or setUserID,
        // so the first event stored the new key and id.
        assertEquals(Arrays.asList("setAppKey YOUR_BEACON_APP_KEY", "initUserAction true", "setUserID ",
                "onUserAction ev {a=1} true", "onUserAction ev2 null false"), UserAction.calls.subList(3, 8));
    }
}

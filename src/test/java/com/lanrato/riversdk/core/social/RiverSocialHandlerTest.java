/*
 * Robolectric test of the social handler. openCafe starts the NAVER social center, builds the
 * screen it started from the captured intent, ends it by the close button or by back, and feeds
 * its result to handler.onActivityResult with the original request code. The tests check which
 * endings show a toast and that a result arriving after dispose shows nothing. They also check
 * that a platform with no handler starts nothing and is logged, and which platforms ConfigHelper
 * accepts.
 */
package com.lanrato.riversdk.core.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.social.actions.SocialAction;
import com.lanrato.riversdk.core.social.model.SocialPlatformInfo.Platform;
import com.naver.glink.android.sdk.GlinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RiverSocialHandlerTest {

    private Activity activity;
    private final RiverSocialHandler handler = RiverSocialHandler.getInstance();

    @Before
    public void setUp() {
        SDKInformation.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the Naver cafe screen, ends it as the user would and hands its result on. */
    private void openCafe(boolean close, boolean disposeFirst) {
        handler.showSocialCenter(activity, new SocialAction(Platform.NAVER));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Built from the started intent so the screen gets the extras the handler put on it.
        GlinkActivity cafe = Robolectric.buildActivity(GlinkActivity.class, started.intent).setup().get();
        if (close) {
            cafe.findViewById(android.R.id.button1).performClick();
        } else {
            cafe.onBackPressed();
        }
        // Dispose runs after the screen has ended but before its result is handed back, modelling
        // a result that arrives late.
        if (disposeFirst) {
            handler.dispose(activity);
        }
        handler.onActivityResult(activity, started.requestCode, shadowOf(cafe).getResultCode(),
                shadowOf(cafe).getResultIntent());
    }

    @Test
    public void naverSocialCenterShowsAndReportsItsResult() {
        openCafe(true, false);
        // Closing by the button is a normal ending and shows no toast.
        assertNull(ShadowToast.getLatestToast());

        openCafe(false, false);
        assertEquals("user cancel!", ShadowToast.getTextOfLatestToast());
        // Only the back press has shown a toast so far.
        assertEquals(1, ShadowToast.shownToastCount());

        // after dispose a late result reaches nobody
        openCafe(false, true);
        // Still one: the cancel after dispose added no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void platformWithoutHandlerIsRefusedAndLogged() {
        handler.showSocialCenter(activity, new SocialAction(Platform.FACEBOOK));
        // Null means no screen was started for the platform.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowLog.getLogsForTag("RiverSocialHandler").stream()
                .anyMatch(log -> log.msg.contains("FACEBOOK")));
    }

    @Test
    public void platformIsConfiguredOnlyWithAllItsSettings() {
        // The helper checks against the handler's static handlerMap.
        RiverSocialHandler.ConfigHelper helper = new RiverSocialHandler.ConfigHelper(RiverSocialHandler.handlerMap);
        assertTrue(helper.checked(new SocialAction(Platform.NAVER)));
        // Twitter's consumer key and secret are not in the manifest
        assertFalse(helper.checked(new SocialAction(Platform.TWITTER)));
        // no settings named at all
        assertFalse(helper.checked(new SocialAction(Platform.LINE)));
    }
}

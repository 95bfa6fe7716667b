/*
 * Checks XGPush and ITOPXGPushReceiver together. Each push request records a pending entry in the
 * static XGPush.mMessageCenter, and the receiver reports a result to the ITOPPush observer only
 * when the matching entry exists, tagging it with the method id of its kind. Results are posted to
 * the main looper, so tests idle it before reading them. setUp clears the static request map and
 * notification list and installs an observer that collects both kinds of results.
 */
package com.tencent.gcloud.itop.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.gcloud.itop.ITOPState;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.api.push.ITOPLocalNotification;
import com.tencent.gcloud.itop.api.push.ITOPPush;
import com.tencent.gcloud.itop.api.push.ITOPPushObserver;
import com.tencent.gcloud.itop.api.push.ITOPPushRet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XGPushTest {
    /**
     * Filled by onPushOptNotify, one entry per request result.
     */
    private final List<ITOPRet> opts = new ArrayList<ITOPRet>();
    /**
     * Filled by onPushRetNotify, one entry per received message or click.
     */
    private final List<ITOPPushRet> notifications = new ArrayList<ITOPPushRet>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        ITOPState.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ITOPPlatform.initialize(activity);
        context = activity.getApplicationContext();
        XGPush.mMessageCenter.clear();
        XGPushManager.localNotifications.clear();
        ITOPPush.setPushObserver(new ITOPPushObserver() {
            public void onPushOptNotify(ITOPRet ret) { opts.add(ret); }
            public void onPushRetNotify(ITOPPushRet ret) { notifications.add(ret); }
        });
    }

    @Test
    public void eachRequestedResultReachesThePushObserver() throws Exception {
        XGPush push = new XGPush();
        // After construction fcmPushEnable reads true and foreignPushEnable false.
        assertTrue(XGPushConfig.fcmPushEnable);
        assertFalse(XGPushConfig.foreignPushEnable);
        push.registerPush("acc", "s1");
        push.setTag("t1", "s2");
        push.deleteTag("t1", "s3");
        push.unregisterPush("s4");
        // setAccount brings no observer result; it only sets XGPushManager.account, which is why
        // five requests yield four results.
        push.setAccount("acc2", "s5");
        // The results are posted to the main looper; without idling, opts would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, opts.size());
        // In request order: 511 register, 513 setTag, 514 deleteTag, 512 unregister.
        int[] ids = {511, 513, 514, 512};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], opts.get(i).methodNameID);
            assertEquals(0, opts.get(i).retCode);
        }
        // The register result's thirdMsg is JSON holding the account and a non-empty token.
        JSONObject registered = new JSONObject(opts.get(0).thirdMsg);
        assertEquals("acc", registered.getString("account"));
        assertFalse(registered.getString("token").isEmpty());
        assertEquals("t1", opts.get(2).thirdMsg);
        assertEquals("acc2", XGPushManager.account);
    }

    @Test
    public void localNotificationsAreAddedWithDefaultActionAndCleared() throws Exception {
        XGPush push = new XGPush();
        // An actionType of -1 becomes action_type=1 in the added notification.
        push.addLocalNotification(new ITOPLocalNotification("{\"title\":\"T\",\"actionType\":-1}"), "s1");
        // A null notification adds nothing, so the list size stays at 1.
        push.addLocalNotification(null, "s2");
        assertEquals(1, XGPushManager.localNotifications.size());
        String added = XGPushManager.localNotifications.get(0).toString();
        assertTrue(added, added.contains("title=T") && added.contains("action_type=1"));
        // Clearing empties the manager's local notification list.
        push.clearLocalNotifications("s3");
        assertTrue(XGPushManager.localNotifications.isEmpty());
    }

    @Test
    public void receiverMarksFailuresDropsUnrequestedAndPassesNotifications() {
        ITOPXGPushReceiver receiver = new ITOPXGPushReceiver();
        // No pending unregister request exists, so this result is dropped.
        receiver.onUnregisterResult(context, 0);
        XGPush.mMessageCenter.put(XGPush.ON_SET_TAG, "s1");
        receiver.onSetTagResult(context, 7, "t");
        assertEquals(1, opts.size());
        // A nonzero XG code marks the result as failed with retCode 9999, keeping the original 7
        // in thirdCode.
        assertEquals(9999, opts.get(0).retCode);
        assertEquals(7, opts.get(0).thirdCode);
        assertEquals(513, opts.get(0).methodNameID);

        // A text message passes its content through unchanged with id 517; a click with a null
        // message yields an empty notification string with id 519.
        receiver.onTextMessage(context, new XGPushTextMessage("{\"k\":1}"));
        receiver.onNotifactionClickedResult(context, null);
        assertEquals(2, notifications.size());
        assertEquals("{\"k\":1}", notifications.get(0).notification);
        assertEquals(517, notifications.get(0).methodNameID);
        assertEquals("", notifications.get(1).notification);
        assertEquals(519, notifications.get(1).methodNameID);
    }
}

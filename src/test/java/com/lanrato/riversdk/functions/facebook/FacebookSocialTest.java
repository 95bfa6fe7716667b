/*
 * Robolectric test of the Facebook wrapper and of Facebook link sharing. Each call opens a screen
 * for a result. answer loads the activity class named in that intent, types into the "account"
 * field when asked, and clicks the view with the given tag. It then hands the result to
 * wrapper.onActivityResult and idles the main looper, so callbacks posted there have run before
 * the asserts. fbCallback appends each outcome to results and keeps the last success bundle in
 * data, so one list shows a whole sequence of calls.
 */
package com.lanrato.riversdk.functions.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.share.ShareManager;
import com.lanrato.riversdk.core.share.SocialType;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FacebookSocialTest {

    private Activity activity;
    private final FacebookWrapper wrapper = FacebookWrapper.getInstance();
    private final List<String> results = new ArrayList<>();
    /**
     * Changed only by onSuccess, so after a failure it still holds the previous success bundle.
     */
    private Bundle data;

    private final FacebookWrapper.FBCallback<Bundle> fbCallback = new FacebookWrapper.FBCallback<Bundle>() {
        @Override
        public void onSuccess(Bundle bundle) {
            data = bundle;
            results.add("ok");
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            results.add(errorCode + ":" + errorMsg);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() {
        // Starting logged out makes getInGameFriends open a login screen first.
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Plays the Facebook screen the last call opened: its button with the tag, after typing text if any. */
    private void answer(String tag, String typed) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The screen class comes from the intent's component; asSubclass throws if it is not an
        // Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        if (typed != null) {
            ((EditText) screen.getWindow().getDecorView().findViewWithTag("account")).setText(typed);
        }
        View button = screen.getWindow().getDecorView().findViewWithTag(tag);
        button.performClick();
        wrapper.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Without idling, results posted to the main looper would not be in results yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookShareSucceedsCancelsOrFails() throws Exception {
        SDKCallback callback = new SDKCallback() {
            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                results.add(stateCode + ":" + params.get("msg"));
            }
        };
        ShareManager.shareLink(activity, SocialType.FACEBOOK, "", "I won", "https://example.com/a", callback);
        answer("send", null);
        ShareManager.shareLink(activity, SocialType.FACEBOOK, "", "I won", "https://example.com/a", callback);
        answer("cancel", null);
        // With an empty URL a screen still opens and its send is pressed, but the result is
        // failure code 0, "nothing to send".
        ShareManager.shareLink(activity, SocialType.FACEBOOK, "", "I won", "", callback);
        answer("send", null);
        // Success is code 1 with an empty msg, a cancel is -1 "Cancelled.", and the empty share is
        // 0.
        assertEquals("[1:, -1:Cancelled., 0:nothing to send]", results.toString());
    }

    @Test
    public void inGameFriendsAfterLoggingIn() throws Exception {
        // Makes alice and bob friends so the friend query has one answer.
        GraphRequest.befriend("alice", "bob");
        wrapper.getInGameFriends(activity, fbCallback);
        // Typing "alice" logs in as alice, which both the friend list and the player fields below
        // reflect.
        answer("login", "alice");
        assertEquals("[ok]", results.toString());
        JSONArray friends = new JSONArray(data.getString("friendsInfo"));
        // Only bob: the player does not appear in their own friend list.
        assertEquals(1, friends.length());
        assertEquals("bob", friends.getJSONObject(0).getString("name"));
        assertEquals("alice", data.getString("fbid"));
        assertEquals("alice", data.getString("fb_name"));
        // The picture address is built from the fbid.
        assertEquals("https://graph.facebook.com/alice/picture", data.getString("picture"));
        // The bundle carries the token that the login set as current.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), data.getString("accessToken"));

        // a login the player cancels is a cancel
        AccessToken.setCurrentAccessToken(null);
        wrapper.getInGameFriends(activity, fbCallback);
        answer("cancel", null);
        // Cancelling the login reaches onCancel, not onFailed.
        assertEquals("[ok, cancel]", results.toString());
    }

    @Test
    public void inviteSendsTheRequestOrFailsWithoutAMessage() throws Exception {
        wrapper.inviteFriends(activity, "Join me", "Come play", fbCallback);
        answer("send", null);
        wrapper.inviteFriends(activity, "Join me", "", fbCallback);
        answer("send", null);
        // An empty message fails with code 0 after the screen's send.
        assertEquals("[ok, 0:nothing to send]", results.toString());
        // data still holds the first invite's bundle, since the failed second invite did not call
        // onSuccess; only the length of its requestId is checked.
        assertEquals(36, data.getString("requestId").length());
    }
}

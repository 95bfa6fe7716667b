/*
 * Robolectric test of link sharing. One platform package is given a plain-text ACTION_SEND
 * activity in the shadow package manager, and a share to it must start an intent for that package.
 * A share to a platform with no such app must fail through the callback. The callback results are
 * checked together at the end, in call order.
 */
package com.lanrato.riversdk.core.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanrato.riversdk.core.callback.SDKCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();
    /**
     * Records each result as "code:msg"; a success with an empty msg shows as "1:".
     */
    private final SDKCallback callback = new SDKCallback() {
        @Override
        public void onResult(int stateCode, Map<String, String> params) {
            results.add(stateCode + ":" + params.get("msg"));
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void linkGoesToThePlatformAppOrFailsWhenItIsMissing() throws Exception {
        ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.ShareActivity");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(kakao);
        // Without this filter the registered activity answers no plain-text send, so the package
        // would not resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(kakao, filter);

        ShareManager.shareLink(activity, SocialType.KAKAO, "title", "come play", "https://example.com/a", callback);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.kakao.talk", sent.getPackage());
        // The message and the URL are joined with one space; the title goes to the subject.
        assertEquals("come play https://example.com/a", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("title", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        ShareManager.shareLink(activity, SocialType.LINE, "title", "come play", "https://example.com/a", callback);
        // The first entry comes from the successful share and the second from the missing app:
        // code 0, with the platform named in the message.
        assertEquals("[1:, 0:LINE is not installed.]", results.toString());
    }
}

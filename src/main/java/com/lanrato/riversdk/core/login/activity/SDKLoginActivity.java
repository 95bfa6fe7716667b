package com.lanrato.riversdk.core.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;

/**
 * SDK 登录界面: shows the content view whose class the intent's IVIEW_CLASS_PATH names (a View
 * made with this activity), and hands activity results to the login manager.
 */
public class SDKLoginActivity extends Activity {

    private static final String TAG = "SDKLoginActivity";
    public static final String IVIEW_CLASS_PATH = "IVIEW_CLASS_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this fails, the activity finishes at once.
        showContentView(this);
    }

    /**
     * Shows the content view whose class the activity's intent names under IVIEW_CLASS_PATH, made
     * with the activity; without one the activity finishes and this answers false.
     */
    public static boolean showContentView(Activity activity) {
        // A missing extra gives null, which Class.forName rejects; that is handled below like any
        // other failure.
        String classPath = activity.getIntent().getStringExtra(IVIEW_CLASS_PATH);
        try {
            // The class must be a View with a public constructor that takes one Activity; anything
            // else finishes the activity.
            activity.setContentView((View) Class.forName(classPath).getConstructor(Activity.class).newInstance(activity));
            return true;
        } catch (Exception e) {
            LogHelper.e(TAG, "cannot show content view " + classPath + ": " + e);
            activity.finish();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of flows started from this screen reach the login manager, as the game's results
        // do through RiverSDKApi.
        GlobalLoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}

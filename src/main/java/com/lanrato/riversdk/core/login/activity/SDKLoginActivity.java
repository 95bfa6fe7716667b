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
        String classPath = getIntent().getStringExtra(IVIEW_CLASS_PATH);
        try {
            View contentView = (View) Class.forName(classPath).getConstructor(Activity.class).newInstance(this);
            setContentView(contentView);
        } catch (Exception e) {
            LogHelper.e(TAG, "cannot show content view " + classPath + ": " + e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GlobalLoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}

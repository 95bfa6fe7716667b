package com.tencent.gcloud.itop.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.itop.IR;
import com.tencent.gcloud.itop.api.config.ITOPConfig;
import com.tencent.gcloud.itop.api.friend.ITOPFriend;
import com.tencent.gcloud.itop.api.game.ITOPGame;
import com.tencent.gcloud.itop.api.group.ITOPGroup;
import com.tencent.gcloud.itop.api.login.ITOPLogin;
import com.tencent.gcloud.itop.api.notice.ITOPNotice;
import com.tencent.gcloud.itop.api.push.ITOPPush;
import com.tencent.gcloud.itop.api.tools.ITOPTools;
import com.tencent.gcloud.itop.api.webview.ITOPWebView;
import com.tencent.gcloud.itop.base.lifecycle.LifeCycleManager;
import com.tencent.gcloud.itop.base.lifecycle.LifeCycleNative;
import com.tencent.gcloud.itop.tools.IT;
import com.tencent.gcloud.itop.tools.ITOPLog;
import com.tencent.gcloud.itop.tools.NDKHelper;
import com.tencent.gcloud.itop.tools.Singleton;

/**
 * Entry point of the iTOP SDK
 */
public class ITOPPlatform {
    /**
     * Config key of the lifecycle observer channels
     */
    private static final String ITOP_LIFECYCLE_OBSERVERS = "ITOP_LIFECYCLE_OBSERVERS";

    /**
     * A alias for Game
     */
    public static class Game extends ITOPGame {

    }

    /**
     * A alias for Push
     */
    public static class Push extends ITOPPush {

    }

    /**
     * A alias for Login
     */
    public static class Login extends ITOPLogin {

    }

    /**
     * A alias for Group
     */
    public static class Group extends ITOPGroup {

    }

    /**
     * A alias for WebView
     */
    public static class WebView extends ITOPWebView {

    }

    /**
     * A alias for Notice
     */
    public static class Notice extends ITOPNotice {

    }

    /**
     * A alias for Config
     */
    public static class Config extends ITOPConfig {

    }

    /**
     * A alias for Tools
     */
    public static class Tools extends ITOPTools {

    }

    /**
     * A alias for friend
     */
    public static class Friend extends ITOPFriend {

    }

    /**
     * activity cache for the main activity created firstly
     */
    private static volatile Activity mActivityCached = null;

    /**
     * activity cache for the activity current
     */
    private static Activity mActivityCur = null;

    /**
     * lifecycle manager
     */
    private static volatile LifeCycleManager mLifeCycleManager = null;

    /**
     * whether the channel observer classes were loaded (result of the last channel tried)
     */
    private static boolean mIsPreRegisterLoaded = false;

    /**
     * Loads the native library, the channel lifecycle observers and the lifecycle manager
     */
    public static boolean initialize(Activity activity) {
        // The activity is cached before anything else so getActivity and getActivityCur return it
        // even while the steps below are still running.
        mActivityCached = activity;

        // A failed library load is not treated as an error here; initialize still goes on and
        // returns true.
        if (NDKHelper.loadSO()) {
            ITOPLog.d("so library is loaded");
        }

        // register consolidated activity life-cycle monitor
        {
            // get channels from config
            String sNames = IT.getConfig(ITOP_LIFECYCLE_OBSERVERS, IR.def.DEFAULT_EMPTY);
            // An empty or missing config splits into one empty entry, which then formats to the
            // class name "com.tencent.gcloud.itop.LifeCycleObserver" and is simply not found.
            String[] sChannels = sNames.split(",");
            // Observer classes are loaded before the manager exists, so any registration they do
            // while loading already sees this activity cached.
            preLifeCycleMonitor(activity, sChannels);

            // The manager is built only once; a later call to initialize with another activity
            // updates the cached activity but does not reinitialize the manager or send onCreate
            // again.
            if (mLifeCycleManager == null) {
                // instantiate mLifeCycleManager
                mLifeCycleManager = Singleton.getSingleton(LifeCycleManager.class);
                mLifeCycleManager.initialize(activity);
                LifeCycleNative lcNative = new LifeCycleNative();
                mLifeCycleManager.addActivityLifeMonitor(lcNative);

                // deliver onCreate to the native monitor with the launch intent's extras
                Bundle launchExtras = ITOPPlatform.mActivityCached.getIntent() != null ?
                        ITOPPlatform.mActivityCached.getIntent().getExtras() : null;
                // onCreate is sent by hand because initialize normally runs after the activity was
                // created, so the native monitor would otherwise never get it.
                lcNative.onCreate(launchExtras);
            }
        }
        return true;
    }

    /**
     * Used on non-activity classes to send activity life-cycle notifications
     *
     * @param activity The activity current
     */
    public static void setActivityCur(Activity activity) {
        mActivityCur = activity;
    }

    /**
     * Internal used, do not call it!
     *
     * @param reqCode request code
     * @param resCode result code
     * @param data    result data
     */
    public static void onActivityResult(int reqCode, int resCode, Intent data) {
        // Results that arrive before initialize has run are dropped without notice.
        if (mLifeCycleManager != null) {
            mLifeCycleManager.execOnActivityResult(reqCode, resCode, data);
        }
    }

    /**
     * Internal used, do not call it!
     *
     * @param data new intent
     */
    public static void onNewIntent(Intent data) {
        if (mLifeCycleManager != null) {
            mLifeCycleManager.execOnNewIntent(data);
        }
    }

    /**
     * Internal used, do not call it!
     *
     * @param reqCode     request code
     * @param permissions requested permissions
     * @param grantResult grant results
     */
    public static void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResult) {
        if (mLifeCycleManager != null) {
            mLifeCycleManager.execOnRequestPermissionsResult(reqCode, permissions, grantResult);
        }
    }

    /**
     * Caches the activity and loads the lifecycle observer class of each channel
     *
     * @param activity Cache the activity
     * @param channels Channel array
     */
    private static synchronized void preLifeCycleMonitor(Activity activity, String[] channels) {
        mActivityCached = activity;

        // Once the flag is set, later calls only refresh the cached activity and never try loading
        // channels again.
        if (mIsPreRegisterLoaded) {
            return;
        }

        // force loading channel observers
        if (channels != null && channels.length > 0) {
            for (String ch : channels) {
                try {
                    // Class.forName runs the class's static initializer, which is what lets an
                    // observer register itself. With "A,B" it tries AlifeCycle names in order: for
                    // example "A" gives "com.tencent.gcloud.itop.ALifeCycleObserver".
                    Class.forName(String.format(IR.def.DEFAULT_PKG_NAME_LIFE_CYCLE, ch));
                    mIsPreRegisterLoaded = true;
                } catch (ClassNotFoundException cnfe) {
                    // The flag keeps only the outcome of the last channel, so a missing last
                    // channel makes the next call retry every channel, including those already
                    // loaded.
                    mIsPreRegisterLoaded = false;
                }
            }
        }
    }

    /**
     * Internal used, returns the cached main activity
     */
    public static Activity getActivity() {
        return mActivityCached;
    }

    /**
     * Internal used. Get activity current
     * @return the current activity, or the cached main activity if none was set
     */
    public static Activity getActivityCur() {
        // Falls back to the main activity until setActivityCur is called, and keeps returning a
        // set activity after it is finished, since nothing here clears it.
        return mActivityCur == null ? mActivityCached: mActivityCur;
    }
}

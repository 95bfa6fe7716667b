package com.lanrato.riversdk.core;

import android.app.Application;

import com.lanrato.riversdk.core.model.SDKInformation;

/**
 * The SDK's Application: reads the app's SDK information as the process starts.
 */
public class RiverSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity; sqSDKInit reads the information again with
        // the game's activity.
        SDKInformation.getInstance().init(this);
    }
}

/*
 * Extends the River SDK application to install MultiDex once the base context is attached, so
 * classes in secondary dex files can load.
 */
package com.lanrato.riversdk.unity;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.lanrato.riversdk.core.RiverSDKApplication;

/**
 * river sdk Application
 *
 */
public class RiverSDKUnityApplication extends RiverSDKApplication {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

}

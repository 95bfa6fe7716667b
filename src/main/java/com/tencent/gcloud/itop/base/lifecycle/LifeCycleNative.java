/*
 * Bridges lifecycle events to native code. Start, resume, pause and stop go straight to native
 * methods. Create data and new-intent extras are turned into JSON by IT.bundleToJson, encoded as
 * UTF-8 and passed to the native onCreate(byte[]); the other events are ignored.
 */
package com.tencent.gcloud.itop.base.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.itop.base.interfaces.ILifeCycle;
import com.tencent.gcloud.itop.tools.IT;

public class LifeCycleNative implements ILifeCycle {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If conversion throws, the stack trace is printed and native code receives null.
        byte[] jsonBytes = null;
        try {
            jsonBytes = (IT.bundleToJson(savedInstanceState)).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        onCreate(jsonBytes);
    }

    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    /**
     * Native entry point shared by create and new-intent events.
     */
    public native void onCreate(byte[] info);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){}

    @Override
    public void onDestroy() {}

    @Override
    public void onNewIntent(Intent intent) {
        // Intents without extras are skipped entirely.
        if(intent == null || intent.getExtras() == null)
            return;
        byte[] jsonBytes = null;
        try {
            jsonBytes = (IT.bundleToJson(intent.getExtras())).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New-intent extras use the same native entry as creation, so the native side cannot tell
        // the two apart.
        onCreate(jsonBytes);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){}

}

/*
 * Stand-in for GCloud's app lifecycle: creates observers by class name, one a name (skipping, with a
 * log line, names it cannot load) and forwards each lifecycle call to the observers that have that
 * method.
 */
package com.tencent.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GCloudAppLifecycle {

    private static final String TAG = "GCloudAppLifecycle";
    public static final GCloudAppLifecycle Instance = new GCloudAppLifecycle();

    private final List<Object> observers = new ArrayList<Object>();

    public void addObserverByName(String className) {
        for (Object observer : observers) {
            if (observer.getClass().getName().equals(className)) {
                return;
            }
        }
        try {
            observers.add(Class.forName(className).newInstance());
        } catch (Throwable e) {
            Log.w(TAG, "observer not loaded: " + className + " (" + e + ")");
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        forward("onCreate", new Class<?>[]{Activity.class, Bundle.class}, activity, savedInstanceState);
    }

    public void onStart() {
        forward("onStart", new Class<?>[0]);
    }

    public void onResume() {
        forward("onResume", new Class<?>[0]);
    }

    public void onPause() {
        forward("onPause", new Class<?>[0]);
    }

    public void onStop() {
        forward("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        forward("onDestroy", new Class<?>[0]);
    }

    public void onRestart() {
        forward("onRestart", new Class<?>[0]);
    }

    public void onNewIntent(Intent intent) {
        forward("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        forward("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    private void forward(String name, Class<?>[] types, Object... args) {
        for (Object observer : observers) {
            try {
                Method method = observer.getClass().getMethod(name, types);
                method.invoke(observer, args);
            } catch (NoSuchMethodException e) {
                // this observer does not watch that event
            } catch (Exception e) {
                Log.e(TAG, name + " failed in " + observer.getClass().getName() + ": " + e);
            }
        }
    }
}

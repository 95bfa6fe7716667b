/*
 * Relays the lifecycle events of one watched activity to every ILifeCycle observer in
 * LifeCycleManager's shared static list. LifeCycleManager builds it with the current activity and
 * registers it with the Application, so it hears about every activity in the process. Each
 * callback checks by reference identity that the incoming activity is the watched one and ignores
 * the others. Destroying the watched activity clears it, so the next activity created becomes the
 * watched one.
 */
package com.tencent.gcloud.itop.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.itop.base.interfaces.ILifeCycle;

public class ActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks  {
    /**
     * The activity whose events are forwarded; while null, the next activity passed to
     * onActivityCreated is adopted.
     */
    private Activity mWatchActivity = null;

    ActivityLifeCycleCallback(Activity activity) {
        mWatchActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //As default, the first activity that created will be monitored
        if (mWatchActivity == null) {
            mWatchActivity = activity;
        }

        // Identity comparison, so a recreated instance of the same activity class counts as a
        // different activity.
        if(activity == mWatchActivity){

            //merge the intent extras into the saved state passed to observers
            Intent intent = activity.getIntent();
            if(intent != null){
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(savedInstanceState != null){
                        // Extras are written into the framework's bundle in place and override
                        // saved keys of the same name; for example, saved "a"=1 plus extra "a"=2
                        // gives observers "a"=2.
                        savedInstanceState.putAll(bundle);
                    }else{
                        // With no saved state, the extras bundle itself is handed on, so observers
                        // receive null only when both the saved state and the extras are missing.
                        savedInstanceState = bundle;
                    }
                }
            }

            // CopyOnWriteArrayList iterates a snapshot, so an observer added during this loop is
            // not called until the next event.
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onStart();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onPause();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onDestroy();
            }
            // Clearing the field releases the destroyed activity and lets the next created
            // activity take over monitoring.
            mWatchActivity = null;
        }
    }
}

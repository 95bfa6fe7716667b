/*
 * Fallback for when the Application callback is unavailable: it subclasses Instrumentation, which
 * LifeCycleManager installs by reflection, so the lifecycle calls the framework routes through it
 * also reach every observer in LifeCycleManager's shared list. Each override first calls super,
 * which runs the activity's own lifecycle method, and only then notifies observers if the activity
 * is the watched one. The watched activity follows the same rules as ActivityLifeCycleCallback:
 * the first created activity is adopted when none is set, and it is cleared on destroy.
 */
package com.tencent.gcloud.itop.base.lifecycle;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.itop.base.interfaces.ILifeCycle;

public class ITOPInstrumentation extends Instrumentation {
    /**
     * Watched activity; null means the next activity passing through callActivityOnCreate is
     * adopted.
     */
    private Activity mWatchActivity = null;

    ITOPInstrumentation(Activity activity) {
        mWatchActivity = activity;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // The activity's own onCreate has finished before any observer sees the event.
        super.callActivityOnCreate(activity, icicle);

        //As default, the first activity that created will be monitored
        if (mWatchActivity == null) {
            mWatchActivity = activity;
        }

        // Reference identity check; events from any other activity are passed to super only.
        if(activity == mWatchActivity){
            //merge the intent extras into the saved state passed to observers
            Intent intent = activity.getIntent();
            if(intent != null){
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(icicle != null){
                        // Intent extras overwrite same-named saved keys in the framework's bundle.
                        icicle.putAll(bundle);
                    }else{
                        // Without saved state the extras bundle is passed as is; observers get
                        // null only when both are absent.
                        icicle = bundle;
                    }
                }
            }

            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onCreate(icicle);
            }
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        super.callActivityOnDestroy(activity);

        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onDestroy();
            }
            // Lets the next created activity become the watched one and drops the reference to the
            // destroyed instance.
            mWatchActivity = null;
        }
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        super.callActivityOnStart(activity);

        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onStart();
            }
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        super.callActivityOnStop(activity);

        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onStop();
            }
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        super.callActivityOnResume(activity);

        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onResume();
            }
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        super.callActivityOnPause(activity);

        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onPause();
            }
        }
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        // Observers run after the activity's own onSaveInstanceState, so their writes to outState
        // can overwrite keys the activity stored.
        super.callActivityOnSaveInstanceState(activity, outState);
        if (activity == mWatchActivity) {
            for (ILifeCycle lis : LifeCycleManager.mLifeCycleObservers) {
                lis.onSaveInstanceState(outState);
            }
        }
    }

}

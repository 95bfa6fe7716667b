/*
 * Owns the observer list that ActivityLifeCycleCallback and ITOPInstrumentation read, and installs
 * one of those hooks the first time initialize is called. From API 14 on it registers an
 * Application callback; below that it swaps in ITOPInstrumentation by reflection. Activity
 * results, new intents and permission results are not seen by those hooks, so the host must push
 * them in through the exec methods, which reach every observer with no watched-activity check. An
 * observer added after the watched activity's create event has passed will not receive that event.
 */
package com.tencent.gcloud.itop.base.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.tencent.gcloud.itop.base.interfaces.ILifeCycle;
import com.tencent.gcloud.itop.tools.ITOPLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifeCycleManager {
    /**
     * Protected and static so both hook classes in this package iterate the same list; the
     * copy-on-write list lets dispatch run while another thread registers.
     */
    protected static List<ILifeCycle> mLifeCycleObservers = new CopyOnWriteArrayList<ILifeCycle>();
    /**
     * Static, so only the first initialize call in the process, on any instance, installs a hook;
     * later calls do nothing.
     */
    private static boolean mIsInitial = false;

    /**
     *
     * 生命周期管理
     * @param activity 当前activity
     *
     */
    public void initialize(Activity activity) {
        if(!mIsInitial) {
            // ICE_CREAM_SANDWICH is API 14, the level that added
            // Application.registerActivityLifecycleCallbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifeCycleCallback(activity));
            } else {
                replaceInstrumentation(activity);
            }
            // Set even if the reflective replacement logged an error, so a failed install is not
            // retried.
            mIsInitial = true;
        }
    }

    /**
     * synchronized makes the contains-then-add step atomic among callers; a duplicate, judged by
     * equals, is logged and not added.
     */
    public synchronized void addActivityLifeMonitor(ILifeCycle lis) {
        if(!mLifeCycleObservers.contains(lis)){
            mLifeCycleObservers.add(lis);
        }else{
            ITOPLog.d("already contain,no need add again");
        }
    }

    public void execOnActivityResult(int requestCode, int resultCode, Intent data){
        for (ILifeCycle lis: mLifeCycleObservers) {
            lis.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void execOnNewIntent(Intent intent){
        for (ILifeCycle lis: mLifeCycleObservers) {
            lis.onNewIntent(intent);
        }
    }

    public void execOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        for (ILifeCycle lis: mLifeCycleObservers) {
            lis.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void replaceInstrumentation(Activity activity) {
        // The same instance goes into both the activity's field and ActivityThread's, so dispatch
        // through either one reaches the observers.
        ITOPInstrumentation mInstrumentation = new ITOPInstrumentation(activity);
        
        // replace instrumentation object
        setFieldValue(activity, mInstrumentation);

        try {
            // fetch ActivityThread object
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, which is why it is invoked with a null receiver.
            Method activityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            Object activityThreadObject = activityThreadMethod.invoke(null);
            // replace mInstrumentation
            Field mInstrumentationField = activityThreadClazz.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            mInstrumentationField.set(activityThreadObject, mInstrumentation);
        } catch (Exception e) {
            // On failure only the log records it; ActivityThread keeps its original
            // Instrumentation.
            ITOPLog.e("Lifecycle replaceInstrumentation"+ e.getMessage());
        }
    }

    /**
     * Returns the first field named mInstrumentation declared on the object's class or a
     * superclass, or null if none declares it; for an Activity subclass it is found on
     * android.app.Activity.
     */
    private Field getDeclaredField(Object object) {
        Field field = null;
        Class<?> clazz = object.getClass();

        // walk up the class hierarchy until mInstrumentation is found
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField("mInstrumentation");
                break;
            }
            catch (Exception e) {}
        }

        return field;
    }

    /**
     * Sets that field on the given object; a missing field or a reflection error is logged, not
     * thrown.
     */
    private void setFieldValue(Object object, Object newFieldObject) {
        try {
            Field field = getDeclaredField(object);

            if (field != null) {
                field.setAccessible(true);
                field.set(object, newFieldObject);
            }else{
                ITOPLog.e("unknown error occur while getDeclaredField");
            }
        } catch (Exception e) {
            ITOPLog.e(e.getMessage());
        }
    }

}

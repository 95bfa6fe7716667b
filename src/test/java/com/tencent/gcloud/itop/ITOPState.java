/*
 * Puts the private statics of ITOPPlatform, LifeCycleManager and PluginITOPLifecycle back to their
 * unloaded values by reflection and empties the Unity message list; set also lets tests write
 * private instance fields.
 */
package com.tencent.gcloud.itop;

import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.base.lifecycle.LifeCycleManager;
import com.tencent.gcloud.itop.base.lifecycle.PluginITOPLifecycle;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

/** Puts the iTOP statics back to a fresh start, as Robolectric keeps them between tests. */
public final class ITOPState {
    public static void reset() throws Exception {
        set(ITOPPlatform.class, "mActivityCached", null);
        set(ITOPPlatform.class, "mActivityCur", null);
        set(ITOPPlatform.class, "mLifeCycleManager", null);
        set(ITOPPlatform.class, "mIsPreRegisterLoaded", false);
        set(LifeCycleManager.class, "mIsInitial", false);
        ((List<?>) field(LifeCycleManager.class, "mLifeCycleObservers").get(null)).clear();
        set(PluginITOPLifecycle.class, "isFirstLoad", true);
        UnityPlayer.messages.clear();
    }

    /**
     * A Class target writes a static field with a null receiver; any other object writes a field
     * declared on its own runtime class, so a field inherited from a superclass is not found.
     */
    public static void set(Object target, String name, Object value) throws Exception {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        field(c, name).set(target instanceof Class ? null : target, value);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        // A renamed or removed field throws NoSuchFieldException, failing the test in setup rather
        // than leaving stale state.
        Field f = c.getDeclaredField(name);
        // Needed because every field written here is private.
        f.setAccessible(true);
        return f;
    }
}

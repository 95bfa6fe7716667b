package com.tencent.gcloud.itop.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per class, created with the class's no-argument constructor.
 */
public class Singleton {
    /**
     * Keyed by the exact class, so a subclass gets its own instance.
     */
    private static final Map<Class<?>, Object> mInstances = new HashMap<Class<?>, Object>();

    /**
     * @return the instance of clazz, created on the first call; null if it can not be created
     */
    public static synchronized <T> T getSingleton(Class<T> clazz) {
        Object instance = mInstances.get(clazz);
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor.
                instance = clazz.getDeclaredConstructor().newInstance();
                mInstances.put(clazz, instance);
            } catch (Exception e) {
                ITOPLog.e("create singleton of " + clazz.getName() + " failed : " + e.getMessage());
                // Failures aren't stored, so the next call tries to create the instance again.
                return null;
            }
        }
        return clazz.cast(instance);
    }
}

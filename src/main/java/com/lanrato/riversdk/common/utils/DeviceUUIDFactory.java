/*
 * Gives this install one random UUID. The constructor reads it from its storage or, on first use,
 * makes one and saves it, so every instance returns the same value until the app's data is
 * cleared.
 */
package com.lanrato.riversdk.common.utils;

import android.content.Context;

import java.util.UUID;

/**
 * One UUID for this device, made once and kept in the app's storage.
 */
public class DeviceUUIDFactory {

    private static final String STORAGE = "RIVERSDK_DEVICE_ID_STORAGE";
    private static final String KEY = "PREF_DEVICE_UUID";
    private final UUID uuid;

    public DeviceUUIDFactory(Context context) {
        String stored = ApplicationPrefUtils.getString(context, STORAGE, KEY, "");
        // The "" default of a first run counts as empty here; stored text that isn't a UUID makes
        // fromString below throw IllegalArgumentException.
        if (StringVerifyUtil.isEmpty(stored)) {
            stored = UUID.randomUUID().toString();
            ApplicationPrefUtils.setString(context, STORAGE, KEY, stored);
        }
        uuid = UUID.fromString(stored);
    }

    public UUID getDeviceUUID() {
        return uuid;
    }
}

/*
 * Process-wide singleton holding the game's settings in three parts. init must run before the
 * meta-data and gpid mean anything: until then the meta-data bundle is empty and the gpid is "".
 * The config map is built lazily by reflection on the first call and then cached. The gpid lives
 * in memory and in the app's preferences under STORAGE, so setGpid writes both and a later init
 * reads it back.
 */
package com.lanrato.riversdk.core.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ApplicationPrefUtils;
import com.lanrato.riversdk.core.constant.SDKConstant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * What the SDK knows of the game and the device: the config class's values, the manifest's
 * meta-data and the gpid.
 */
public class SDKInformation {

    private static final String TAG = "SDKInformation";
    private static final String STORAGE = "RIVERSDK_SDK_INFO_STORAGE";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile SDKInformation instance = null;

    private DataBundle sdkConfigMap;
    private DataBundle metaDataBundle = new DataBundle();
    private String gpid = "";

    private SDKInformation() {
    }

    public static SDKInformation getInstance() {
        if (instance == null) {
            synchronized (SDKInformation.class) {
                if (instance == null) {
                    instance = new SDKInformation();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the manifest meta-data and the stored gpid of the app.
     */
    public void init(Context context) {
        // The bundle is filled first and swapped in at the end, so readers see the old bundle
        // until the copy is complete.
        DataBundle bundle = new DataBundle();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    bundle.putData(key, metaData.get(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.e(TAG, "no meta-data: " + e.getMessage());
        }
        metaDataBundle = bundle;
        gpid = ApplicationPrefUtils.getString(context, STORAGE, "PREF_GPID", "");
    }

    /**
     * The static String fields of the class SDKConstant.SDKCONFIG_PATH names, by field name.
     */
    public synchronized DataBundle getSdkConfigMap() {
        // The bundle is cached even when it is empty after a failure, so a missing class is looked
        // up only once.
        if (sdkConfigMap == null) {
            DataBundle bundle = new DataBundle();
            try {
                // getFields returns public fields only, including inherited ones.
                for (Field field : Class.forName(SDKConstant.SDKCONFIG_PATH).getFields()) {
                    // Instance fields and fields that are not Strings are skipped; a null String
                    // value is stored as null, so getStringData returns its default for it.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                        bundle.putStringData(field.getName(), (String) field.get(null));
                    }
                }
            } catch (Exception e) {
                LogHelper.e(TAG, "no sdk config: " + e.getMessage());
            }
            sdkConfigMap = bundle;
        }
        return sdkConfigMap;
    }

    public DataBundle getMetaDataBundle() {
        return metaDataBundle;
    }

    public String getGpid() {
        return gpid;
    }

    /**
     * The memory copy and the stored preference are updated together.
     */
    public void setGpid(Context context, String gpid) {
        this.gpid = gpid;
        ApplicationPrefUtils.setString(context, STORAGE, "PREF_GPID", gpid);
    }

    public String getDeviceType() {
        return "android";
    }
}

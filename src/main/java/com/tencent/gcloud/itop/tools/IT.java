package com.tencent.gcloud.itop.tools;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.gcloud.itop.IR;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.api.ITOPRet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Shared helpers of the iTOP Java side: the config read from assets/ITOPConfig.ini, string checks,
 * bundle conversion and the callback of the plugins into the native core.
 */
public class IT {
    /**
     * Read from the assets of ITOPPlatform's activity.
     */
    private static final String CONFIG_FILE = "ITOPConfig.ini";

    /**
     * "KEY = value" entries of the config file, read once the main activity is known.
     */
    private static HashMap<String, String> mConfig = null;

    /**
     * Hands a plugin's result to the native core, which passes it to the observer with the given
     * ID.
     *
     * @param observerID observer ID, see ITOPObserverID
     * @param ret        result
     * @param seqID      sequence ID of the request the result answers
     */
    public static native void onPluginRetCallback(int observerID, ITOPRet ret, String seqID);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNonEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isDebug() {
        return IR.def.DEBUG;
    }

    /**
     * @return the configured value, or def when the key is missing or blank
     */
    public static String getConfig(String key, String def) {
        // Values are trimmed when read, so an all-blank value also gives def.
        String value = readConfig(key);
        return isEmpty(value) ? def : value;
    }

    /**
     * @return true for "true" or "1", false for "false" or "0", def for anything else
     */
    public static boolean getConfig(String key, boolean def) {
        String value = readConfig(key);
        // The words ignore case and the digits must match exactly: "TRUE" gives true, "yes" gives
        // def.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return def;
    }

    /**
     * @return the configured number, or def when the key is missing, blank or not a number
     */
    public static long getConfig(String key, long def) {
        String value = readConfig(key);
        try {
            // For example, "10s" logs a warning and gives def.
            return isEmpty(value) ? def : Long.parseLong(value);
        } catch (NumberFormatException e) {
            ITOPLog.w("config " + key + " is not a number : " + value);
            return def;
        }
    }

    /**
     * @return the bundle's entries as a JSON object text, "{}" for a null bundle
     */
    public static String bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // A value wrap can't convert comes back null, and put with null leaves the key
                    // out.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    // Only this key is lost (for example, a NaN double); the other keys are still
                    // converted.
                    ITOPLog.w("bundleToJson skips " + key + " : " + e.getMessage());
                }
            }
        }
        return json.toString();
    }

    /**
     * Synchronized, so the file is read at most once even when several threads ask at the same
     * time.
     */
    private static synchronized String readConfig(String key) {
        if (mConfig == null) {
            Activity activity = ITOPPlatform.getActivity();
            if (activity == null) {
                ITOPLog.e("config " + key + " read before initialize");
                // Nothing is cached here, so a later call, made once the activity is known, still
                // reads the file.
                return null;
            }
            HashMap<String, String> config = new HashMap<String, String>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        activity.getAssets().open(CONFIG_FILE), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    int sep = line.indexOf('=');
                    // Lines are trimmed first, so an indented "#" or ";" still marks a comment;
                    // lines without '=' are skipped.
                    if (line.startsWith("#") || line.startsWith(";") || sep < 0) {
                        continue;
                    }
                    // Split at the first '=', so "A = b=c" gives A → "b=c"; for a repeated key the
                    // last line wins.
                    config.put(line.substring(0, sep).trim(), line.substring(sep + 1).trim());
                }
                reader.close();
            } catch (Exception e) {
                // Keys read before the failure are kept; a missing file leaves the map empty, so
                // every lookup returns its default.
                ITOPLog.e("read " + CONFIG_FILE + " failed : " + e.getMessage());
            }
            // Cached even when empty, so the file is never read again.
            mConfig = config;
        }
        return mConfig.get(key);
    }
}

/*
 * Wraps a HashMap from string keys to any values; the typed getters convert on read and fall back
 * to a default.
 */
package com.lanrato.riversdk.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed between the SDK's parts.
 */
public class DataBundle {

    private final Map<String, Object> data = new HashMap<String, Object>();

    public void putStringData(String key, String value) {
        data.put(key, value);
    }

    /**
     * A missing key gives "".
     */
    public String getStringData(String key) {
        return getStringData(key, "");
    }

    /**
     * A missing key or null value gives defValue; other objects go through String.valueOf, so
     * Integer 5 gives "5".
     */
    public String getStringData(String key, String defValue) {
        Object value = data.get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    /**
     * A Number is truncated, so 3.9 gives 3; the string " 42 " gives 42; "abc" gives defValue.
     */
    public int getIntData(String key, int defValue) {
        Object value = data.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Package-private, so only core.model classes such as SDKInformation can store values that are
     * not strings.
     */
    void putData(String key, Object value) {
        data.put(key, value);
    }
}

/*
 * Tests strings for emptiness: null counts as empty, while a string of spaces does not.
 */
package com.lanrato.riversdk.common.utils;

/**
 * 字符串校验
 */
public class StringVerifyUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}

package com.tencent.midas.oversea.comm;

import java.util.HashMap;
import java.util.Map;

public class APTools {

    /**
     * "k=v&k2=v2" to a map; null stays null, an entry without a key is skipped.
     */
    public static Map<String, String> kv2Map(String kv) {
        if (kv == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        // For example, "a=1&b&=x&c=2=3" gives {a=1, b="", c="2=3"}. Only the first '=' splits, a
        // repeated key keeps its last value, and "" gives an empty map.
        for (String entry : kv.split("&")) {
            int split = entry.indexOf('=');
            String key = split < 0 ? entry : entry.substring(0, split);
            if (key.length() > 0) {
                map.put(key, split < 0 ? "" : entry.substring(split + 1));
            }
        }
        return map;
    }
}

package com.tealium.internal.data;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Tealium's Dispatch (not served here): the key/value data of one tracking call. */
public class Dispatch {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public Object get(String key) {
        return data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }
}

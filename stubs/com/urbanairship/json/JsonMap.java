package com.urbanairship.json;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Airship's JsonMap (com.urbanairship.json.JsonMap; Airship is not served here): an
 * ordered JSON object of strings and nested maps, built with its Builder (the shortened builder
 * names are those the code calls: f puts a string, e puts a map).
 */
public final class JsonMap {
    private final Map<String, Object> values;

    private JsonMap(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Map<String, Object> getMap() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder() {
        }

        /** put(key, String): a null value leaves the key out. */
        public Builder f(String key, String value) {
            if (value != null) {
                values.put(key, value);
            }
            return this;
        }

        /** put(key, JsonMap): a null value leaves the key out. */
        public Builder e(String key, JsonMap value) {
            if (value != null) {
                values.put(key, value);
            }
            return this;
        }

        public JsonMap build() {
            return new JsonMap(values);
        }
    }
}

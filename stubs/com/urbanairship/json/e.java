package com.urbanairship.json;

/**
 * Stand-in for Airship's JsonValue (com.urbanairship.json.JsonValue, here under the shortened name
 * the code imports; Airship is not served here): one JSON value, held as a plain Java object.
 */
public final class e {
    private final Object value;

    public e(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

package unnamed;

/** A long value under a string key; its Factory lets subclasses such as KeyedTimestamp be made. */
public class KeyedValue {
    private final long value;
    private final String key;

    public KeyedValue(long value, String key) {
        this.value = value;
        this.key = key;
    }

    public long getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public static class Factory {
        public KeyedValue create(long value, String key) {
            return new KeyedValue(value, key);
        }
    }
}

/*
 * A KeyedValue holding a long with a key, whose Factory builds this subtype wherever the base
 * factory is used.
 */
package unnamed;

public class KeyedTimestamp extends KeyedValue {
    public KeyedTimestamp(long value, String key) {
        super(value, key);
    }

    public static final class Factory extends KeyedValue.Factory {
        @Override
        public final KeyedValue create(long value, String key) {
            return new KeyedTimestamp(value, key);
        }
    }
}

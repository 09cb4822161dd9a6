package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Key of a resource in the ResourceStore. Three things define how it is cached: its dispatcher,
 * its maximum age in milliseconds (0: kept until evicted) and, for a list resource, the key of
 * each item (keyOf; null when items are not cached on their own). The keys of the app give these
 * under several names (source, timeToLive, id, expiry, delay; merge, resolve, withValue,
 * resolveParent): each is one of the three.
 */
public interface CacheKey {

    @NotNull
    default Dispatcher getDispatcher() {
        return DefaultImpls.getDispatcher(this);
    }

    default long getMaxAge() {
        return DefaultImpls.getMaxAge(this);
    }

    @Nullable
    default CacheKey keyOf(@Nullable Object value) {
        return DefaultImpls.keyOf(this, value);
    }

    @NotNull
    default Dispatcher getSource() {
        return getDispatcher();
    }

    default long getTimeToLive() {
        return getMaxAge();
    }

    default long getId() {
        return getMaxAge();
    }

    default long getExpiry() {
        return getMaxAge();
    }

    default long getDelay() {
        return getMaxAge();
    }

    @Nullable
    default CacheKey merge(@Nullable Object value) {
        return keyOf(value);
    }

    @Nullable
    default CacheKey resolve(@Nullable Object value) {
        return keyOf(value);
    }

    @Nullable
    default CacheKey withValue(@Nullable Object value) {
        return keyOf(value);
    }

    @Nullable
    default CacheKey resolveParent(@Nullable Object value) {
        return keyOf(value);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        @NotNull
        public static Dispatcher getDispatcher(@NotNull CacheKey key) {
            return Dispatcher.DEFAULT;
        }

        public static long getMaxAge(@NotNull CacheKey key) {
            return 0L;
        }

        @Nullable
        public static CacheKey keyOf(@NotNull CacheKey key, @Nullable Object value) {
            return null;
        }

        @NotNull
        public static Dispatcher getSource(@NotNull CacheKey key) {
            return getDispatcher(key);
        }

        public static long getTimeToLive(@NotNull CacheKey key) {
            return getMaxAge(key);
        }

        public static long getId(@NotNull CacheKey key) {
            return getMaxAge(key);
        }

        public static long getExpiry(@NotNull CacheKey key) {
            return getMaxAge(key);
        }

        public static long getDelay(@NotNull CacheKey key) {
            return getMaxAge(key);
        }

        @Nullable
        public static CacheKey merge(@NotNull CacheKey key, @Nullable Object value) {
            return keyOf(key, value);
        }

        @Nullable
        public static CacheKey resolve(@NotNull CacheKey key, @Nullable Object value) {
            return keyOf(key, value);
        }

        @Nullable
        public static CacheKey withValue(@NotNull CacheKey key, @Nullable Object value) {
            return keyOf(key, value);
        }

        @Nullable
        public static CacheKey resolveParent(@NotNull CacheKey key, @Nullable Object value) {
            return keyOf(key, value);
        }
    }
}

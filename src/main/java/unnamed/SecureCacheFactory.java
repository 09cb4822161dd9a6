package unnamed;

/** Creates the caches of secure data. */
public final class SecureCacheFactory {
}

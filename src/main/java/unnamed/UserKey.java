package unnamed;

/** Cache key of the logged-in user's resource. */
public enum UserKey implements CacheKey {
    CURRENT_USER
}

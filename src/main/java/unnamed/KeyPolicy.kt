package unnamed

/** Which cached keys are read again from the server once old: those with a maximum age. */
object KeyPolicy {
    fun isRefreshable(key: CacheKey): Boolean = key.maxAge > 0
}

package unnamed

/** The tokens of the logged-in user's session, in memory only. */
class SessionStore {
    @Volatile
    var accessToken: String? = null

    @Volatile
    var refreshToken: String? = null

    fun clear() {
        accessToken = null
        refreshToken = null
    }
}

package unnamed

/** The OAuth session of the user: connected while the session holds an access token. */
class OAuthManager(private val sessionStore: SessionStore) {

    fun isConnected(): Boolean = sessionStore.accessToken != null
}

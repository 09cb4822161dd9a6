package unnamed

/**
 * Where the app's servers are: the bank API (baseUrl + contextRoot), the web pages, and the OAuth
 * client of the app. The base URL comes from the setting pulsar.server.url (a Java system
 * property); nothing is fixed in code.
 */
class Environment(
    val baseUrl: String,
    val contextRoot: String = DEFAULT_CONTEXT_ROOT,
    val oAuth: OAuth = OAuth(),
    val webUrls: WebUrls = WebUrls(baseUrl),
    val pinning: Pinning = Pinning()
) {
    /** The app's OAuth client, as the bank's authorization server knows it. */
    data class OAuth(val clientId: String = DEFAULT_CLIENT_ID)

    /** The bank's web site, which SSO web pages are served from. */
    data class WebUrls(
        val baseUrl: String,
        val ssoUrl: String = baseUrl,
        val sessionCookie: String? = null,
        val cookiePath: String = "/"
    )

    /** Certificate file (an asset) of the key that encrypts sensitive data; none by default. */
    data class Pinning(val certificate: String? = null)

    companion object {
        /** The setting that names the base URL of the bank's server. */
        const val SERVER_URL_PROPERTY = "pulsar.server.url"
        const val DEFAULT_CONTEXT_ROOT = "/api"
        const val DEFAULT_CLIENT_ID = "pulsar-android"

        /** The environment of the server named by pulsar.server.url; fails when it is not set. */
        @JvmStatic
        fun fromSettings(): Environment {
            val url = System.getProperty(SERVER_URL_PROPERTY)
            check(!url.isNullOrBlank()) { "The setting $SERVER_URL_PROPERTY (server base URL) is not set" }
            return Environment(url.trimEnd('/'))
        }
    }
}

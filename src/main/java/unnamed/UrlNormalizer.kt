package unnamed

/**
 * Reads where the authentication server sends the app after login: a web page to open (an http(s)
 * URL), or the app's redirect URI carrying the access token (in its fragment or query, as
 * access_token or code).
 */
class UrlNormalizer {

    /** A web page to open. */
    fun isValid(location: String): Boolean =
        location.startsWith("https://") || location.startsWith("http://")

    fun extractUrl(location: String): String = location

    /** The token the location carries, or null. */
    fun extractToken(location: String): String? {
        val parameters = location.substringAfter('#', "").ifEmpty { location.substringAfter('?', "") }
        return parameters.split('&')
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .firstOrNull { it.first == "access_token" || it.first == "code" }
            ?.second
    }
}

package unnamed

import android.net.Uri

/**
 * Reads deep links. A link such as "pulsar://profile?typecode=EMAIL" has the destination
 * "profile" (its host, or its last path segment when it has no host) and the query parameters as
 * arguments.
 */
object DeepLinkParser {

    fun parse(deepLink: String, session: AppConfig): DeepLink {
        val uri = Uri.parse(deepLink)
        val destination = uri.host ?: uri.lastPathSegment ?: deepLink.substringBefore("?")
        val arguments = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        return DeepLink(destination, arguments)
    }

    /**
     * The parameters of a deep link id ("id&key=value&...") together with the given ones, sorted by
     * key; a given parameter overrides one of the id with the same key.
     */
    fun parse(deepLinkId: String, parameters: Map<String, String>): List<Pair<String, String>> {
        val fromId = deepLinkId.split("&").drop(1)
            .filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        return (fromId + parameters).toList().sortedBy { it.first }
    }
}

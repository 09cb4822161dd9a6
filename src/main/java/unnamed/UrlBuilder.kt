package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** URLs of web pages that depend on the user: a base URL with the user's bank and service. */
object UrlBuilder {

    /** The page for the user's bank (bankCode) and service type (serviceType). */
    @JvmStatic
    fun buildUrl(baseUrl: String, bankCode: String, serviceType: String): String =
        withQuery(baseUrl, "bankCode" to bankCode, "serviceType" to serviceType)

    /** The page of a card (cardId) for the user's bank (bankCode). */
    @JvmStatic
    fun buildCardUrl(baseUrl: String, cardId: String, bankCode: String): String =
        withQuery(baseUrl, "cardId" to cardId, "bankCode" to bankCode)

    private fun withQuery(baseUrl: String, vararg parameters: Pair<String, String>): String {
        val url = baseUrl.toHttpUrlOrNull() ?: return baseUrl
        return url.newBuilder().apply { parameters.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build().toString()
    }
}

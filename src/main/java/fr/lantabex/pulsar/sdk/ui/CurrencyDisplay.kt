package fr.lantabex.pulsar.sdk.ui

/**
 * The currencies the app shows amounts in: each with its ISO 4217 code (what Amount keeps and
 * hands to java.util.Currency) and the sign shown beside a figure.
 */
enum class CurrencyDisplay(val currencyCode: String, private val sign: String) {
    EUROS("EUR", "€");

    /** The ISO code of this currency, as amounts keep it. */
    fun symbol(): String = currencyCode

    companion object {
        /** The sign shown for an ISO currency code: "€" for "EUR"; an unknown code is shown as is. */
        @JvmStatic
        fun symbolOf(currencyCode: String): String =
            entries.firstOrNull { it.currencyCode == currencyCode }?.sign ?: currencyCode
    }
}

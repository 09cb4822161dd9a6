package unnamed

/** The marketing segments of a customer, as analytics parameters give them. */
data class MarketingProfile(
    val marketingMarket: String? = null,
    val spart: String? = null,
    val spro: String? = null,
    val spart2: String? = null,
    val spro2: String? = null,
    val internalMarketingMarket: String? = null
)

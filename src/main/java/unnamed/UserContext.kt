package unnamed

/** Identifiers of the logged-in user given to partner services: bank and tracking id, and the user's identifier. */
data class UserContext(
    val bankId: String? = null,
    val trackingId: String? = null,
    val identifier: String? = null
)

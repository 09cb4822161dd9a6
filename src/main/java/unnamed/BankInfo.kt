package unnamed

/** The bank (entity) of the logged-in user and the contract (service type code) they log into. */
data class BankInfo(val bankCode: String = "", val serviceType: String? = null) {
    /** The client type this bank knows the app under, for the given way of logging in. */
    fun getAuthMode(authMode: AuthQuery.AuthMode): String = authMode.name.lowercase()
}

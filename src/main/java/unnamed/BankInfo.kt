package unnamed

/** The bank (entity) of the logged-in user. */
data class BankInfo(val bankCode: String = "")

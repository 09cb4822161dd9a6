package unnamed

/**
 * State of the user's session: whether they are logged in, who they are (userId, bank), the rights
 * the bank granted them (habilitations) and the SMS code being typed at login.
 */
data class Session(
    var authenticated: Boolean = false,
    var userId: String? = null,
    var bankCode: String? = null,
    var habilitations: Habilitations? = null,
    val smsCode: String? = null
)

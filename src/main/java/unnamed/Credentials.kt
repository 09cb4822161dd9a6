package unnamed

/** A login and its password, as sent in a Basic authorization header. */
data class Credentials(val login: String, val password: String)

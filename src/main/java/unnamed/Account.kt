package unnamed

/** LOCAL STAND-IN (not committed): accounts writes the real one (see claims.txt). */
data class Account(val id: String = "", val number: String = "", val name: String = "")

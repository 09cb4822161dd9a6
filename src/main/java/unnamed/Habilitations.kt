package unnamed

/** The authorization codes the bank granted the logged-in user ("PARA", "MSGA"...). */
class Habilitations(authorizations: List<String>?) {
    val codes: Set<String> = authorizations.orEmpty().toSet()

    fun isGranted(code: String): Boolean = code in codes
}

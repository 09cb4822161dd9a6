package unnamed

/** Analytics: why a SecurPass code is entered (to use it, or to set it again). */
enum class TransactionUsage(val label: String) {
    UNDEFINED(""),
    REINITIALISATION("reinitialisation"),
    USAGE("utilisation")
}

/** Analytics: the kind of SecurPass operation a page is about. */
enum class OperationType(val label: String) {
    UNDEFINED(""),
    SP_CODE_FORGOT("code_securpass_oublie"),
    PAYMENT_3DS("paiement_3ds"),
    SIGNATURE("signature_electronique"),
    SENSITIVE_OPERATION("operation_sensible"),
    GENERIC("operation_generique"),
    THIRD_PARTY("tiers_agree")
}

/** Analytics: where a SecurPass page is shown from (the settings, or an operation being validated). */
enum class OperationScope(val label: String) {
    UNDEFINED(""),
    SETTINGS("parametres"),
    OPERATION("operation")
}

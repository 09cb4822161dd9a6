package unnamed

/**
 * Why the user cannot use SecurPass: ELIGIBLE when nothing prevents it, NOT_ALLOW_AGENCY when the
 * user's agency does not offer it, UNDEFINED when the bank could not tell; otherwise what the user
 * lacks (a card, a secure phone number, both, or the internet banking service).
 */
enum class IneligibleCause {
    ELIGIBLE,
    NOT_ALLOW_AGENCY,
    UNDEFINED,
    CARD_IS_MISSING,
    PHONE_NUMBER_IS_MISSING,
    PHONE_NUMBER_AND_CARD_ARE_MISSING,
    INTERNET_SERVICE_IS_MISSING
}

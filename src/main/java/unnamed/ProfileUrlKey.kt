package unnamed

/** URLs of the app module's configuration that the profile screens open. */
enum class ProfileUrlKey : TechnicalParam {
    /** The web page where the user sends the documents a digital folder asks for: <url>/<collect type>/<business act id>. */
    USER_DETAILS_COLLECT_URL_KEY,

    /** The bank's personal data protection policy. */
    PRIVACY_POLICY_URL_KEY,

    /** The web page where the user changes their postal address. */
    ADDRESS_UPDATE_URL_KEY,

    /** Where the user gives their opinion of the app. */
    USER_REVIEW_URL_KEY
}

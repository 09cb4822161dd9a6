package fr.lantabex.pulsar.login.ui.home.legal

import unnamed.R

/** An entry of the legal information: its title. */
enum class LegalEntry(val title: Int) {
    /** The cookie choices. */
    COOKIES(R.string.legal_cookies),

    /** How the bank uses personal data (its page, outside the app). */
    PERSONAL_DATA(R.string.legal_personal_data),

    /** The legal notice (in the app's web view). */
    LEGAL_MENTIONS(R.string.sdk_legal)
}

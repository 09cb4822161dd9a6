package fr.lantabex.pulsar.profile.domain.model

import androidx.annotation.StringRes
import unnamed.PageTarget
import unnamed.R

/** The categories of the privacy centre: what each is about, and the screen that manages it. */
enum class PrivacyCenterCategories(@StringRes val title: Int, @StringRes val description: Int, val navigationKey: PageTarget) {
    MARKETING_CONSENTS(R.string.privacy_center_marketing_title, R.string.privacy_center_marketing_description, PageTarget.PROFILE_NEWSLETTERS),
    COOKIES(R.string.privacy_center_cookies_title, R.string.privacy_center_cookies_description, PageTarget.SETTINGS_COOKIE_CONSENT)
}

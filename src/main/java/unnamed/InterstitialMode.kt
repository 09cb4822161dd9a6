package unnamed

import android.content.Intent

/**
 * How the SecurPass onboarding is entered: the default path (from the app's menus), or after an
 * invitation from the user's agency, which leads straight to the activation and hides the menu.
 */
enum class InterstitialMode {
    DEFAULT,
    AGENCY_INVITATION;

    fun isMenuEnabled(): Boolean = this == DEFAULT
}

/** Reads the onboarding entry from the intent that opens the SecurPass home (DEFAULT when absent). */
object InterstitialModeParser {

    const val EXTRA_ON_BOARDING_ENTRY = "EXTRA_INTERSTITIAL_INTENT_ON_BOARDING_ENTRY"

    @JvmStatic
    fun parse(intent: Intent?): InterstitialMode =
        when (val entry = intent?.getSerializableExtra(EXTRA_ON_BOARDING_ENTRY)) {
            is InterstitialMode -> entry
            is String -> InterstitialMode.values().firstOrNull { it.name == entry } ?: InterstitialMode.DEFAULT
            else -> InterstitialMode.DEFAULT
        }
}

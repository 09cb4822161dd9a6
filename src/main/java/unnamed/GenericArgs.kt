package unnamed

import fr.lantabex.pulsar.profile.ui.interstitial.generic.InterstitialUiAction

/** What a generic interstitial page is given: the interstitial's acknowledgement id, whether to tag it, its button's action. */
data class GenericArgs(
    val ackId: String?,
    val withEventTracking: Boolean = false,
    val action: InterstitialUiAction = InterstitialUiAction.DISMISS
)

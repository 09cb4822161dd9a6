package unnamed

/**
 * SecurPass state of the user on this device: whether it is activated here, enrolled, eligible,
 * can be enrolled (and automatically), moved from another device (transferable) or reinstalled
 * here, whether onboarding was seen, and the interstitial to show then.
 */
data class SecurPassState(
    val isActivated: Boolean = false,
    val isEnrolled: Boolean = false,
    val isEligible: Boolean = false,
    val isEnrolmentAllowed: Boolean = false,
    val isAutoEnrolmentAvailable: Boolean = false,
    val isTransferable: Boolean = false,
    val isReinstallable: Boolean = false,
    val isOnBoarded: Boolean = false,
    val interstitial: String? = null
)

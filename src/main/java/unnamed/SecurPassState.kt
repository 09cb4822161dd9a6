package unnamed

/**
 * SecurPass state of the user on this device: whether it is activated here, enrolled, eligible,
 * can be enrolled (and automatically), moved from another device (transferable) or reinstalled
 * here, whether onboarding was seen, and the interstitial to show then; why the user is not
 * eligible (eligibilityStatus), the enrolment status of this device and its keyring (the SecurPass
 * identity of the user on this device) when it has one.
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
    val interstitial: String? = null,
    val eligibilityStatus: IneligibleCause = if (isEligible) IneligibleCause.ELIGIBLE else IneligibleCause.UNDEFINED,
    val enrolmentStatus: EnrolmentStatus = EnrolmentStatus.UNKNOWN,
    val keyringId: String? = null
)

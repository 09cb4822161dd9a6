package unnamed

import unnamed.FeatureKey.AppFeatureKey

/** The SecurPass switches of the app configuration (app module features). */
object ConfigUtil {

    private fun AppConfig.has(feature: Feature): Boolean = ConfigValues.isEnabled(appModule, feature)

    /** SecurPass is offered. */
    @JvmStatic
    fun isSecurPassEnabled(config: AppConfig): Boolean = config.has(AppFeatureKey.SECURPASS)

    /** SecurPass can be moved here from another device, or reinstalled here. */
    @JvmStatic
    fun isTransferEnabled(config: AppConfig): Boolean = config.has(AppFeatureKey.SECURPASS_TRANSFER)

    /** SecurPass can be activated without the activation code when the bank allows it. */
    @JvmStatic
    fun isAutoEnrolmentEnabled(config: AppConfig): Boolean = config.has(AppFeatureKey.SECURPASS_AUTO_ENROLMENT)

    /** The enrolment must be completed once started (its screen cannot be closed). */
    @JvmStatic
    fun isMandatoryEnrolmentEnabled(config: AppConfig): Boolean = config.has(AppFeatureKey.SECURPASS_MANDATORY_ENROLMENT)

    /** SecurPass screens are those of the former SecurPass application. */
    @JvmStatic
    fun isLegacyEnabled(config: AppConfig): Boolean = config.has(AppFeatureKey.SECURPASS_LEGACY)

    /** Users invited by their agency are led to the SecurPass activation. */
    @JvmStatic
    fun isEnabled(config: AppConfig): Boolean = config.has(AppFeatureKey.SECURPASS_AGENCY_INVITATION)
}

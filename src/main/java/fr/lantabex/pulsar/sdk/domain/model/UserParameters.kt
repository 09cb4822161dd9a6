package fr.lantabex.pulsar.sdk.domain.model

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The user the app works for: a user saved on the device (home screen) or the one logged in
 * (AppConfig.user). Login preferences (biometry, quick balance, login method) are kept with it.
 */
data class UserParameters(
    val userId: String?,
    val bankCode: String?,
    var firstName: String?,
    var lastName: String?,
    val phone: String?,
    var cipheredPassword: String?,
    var passwordSalt: String?,
    var shouldUseBiometryToLogin: Boolean,
    var shouldSuggestBiometry: Boolean,
    val rememberMe: Boolean,
    val loginMethod: LoginMethod?,
    val order: Int,
    var serviceType: ServiceType?,
    val quickBalanceConfiguration: QuickBalanceConfiguration?,
    val lastConnection: String?,
    val cdetab: String?,
    val hasSecurPass: Boolean,
    val email: String?,
    val label: String?,
    val personId: String?,
    val identifier: String?,
    val secondaryIdentifier: String?
) {
    /**
     * Kotlin default-argument form for Java callers: bit n of mask set means argument n was left
     * out and takes its default (empty strings, no login method, suggest biometry).
     */
    constructor(
        userId: String?, bankCode: String?, firstName: String?, lastName: String?, phone: String?,
        cipheredPassword: String?, passwordSalt: String?, shouldUseBiometryToLogin: Boolean,
        shouldSuggestBiometry: Boolean, rememberMe: Boolean, loginMethod: LoginMethod?, order: Int,
        serviceType: ServiceType?, quickBalanceConfiguration: QuickBalanceConfiguration?,
        lastConnection: String?, cdetab: String?, hasSecurPass: Boolean, email: String?,
        label: String?, personId: String?, identifier: String?, secondaryIdentifier: String?,
        mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and (1 shl 0) != 0) "" else userId,
        if (mask and (1 shl 1) != 0) "" else bankCode,
        if (mask and (1 shl 2) != 0) "" else firstName,
        if (mask and (1 shl 3) != 0) "" else lastName,
        if (mask and (1 shl 4) != 0) null else phone,
        if (mask and (1 shl 5) != 0) "" else cipheredPassword,
        if (mask and (1 shl 6) != 0) "" else passwordSalt,
        if (mask and (1 shl 7) != 0) false else shouldUseBiometryToLogin,
        if (mask and (1 shl 8) != 0) true else shouldSuggestBiometry,
        if (mask and (1 shl 9) != 0) false else rememberMe,
        if (mask and (1 shl 10) != 0) null else loginMethod,
        if (mask and (1 shl 11) != 0) 0 else order,
        if (mask and (1 shl 12) != 0) null else serviceType,
        if (mask and (1 shl 13) != 0) QuickBalanceConfiguration() else quickBalanceConfiguration,
        if (mask and (1 shl 14) != 0) null else lastConnection,
        if (mask and (1 shl 15) != 0) null else cdetab,
        if (mask and (1 shl 16) != 0) false else hasSecurPass,
        if (mask and (1 shl 17) != 0) null else email,
        if (mask and (1 shl 18) != 0) null else label,
        if (mask and (1 shl 19) != 0) null else personId,
        if (mask and (1 shl 20) != 0) null else identifier,
        if (mask and (1 shl 21) != 0) null else secondaryIdentifier
    )

    /** First name then last name, blank parts left out. */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** Takes the first and last names of the user info loaded from the bank. */
    fun updateName(userInfo: UserInfo) {
        firstName = userInfo.firstName
        lastName = userInfo.lastName
    }

    val isProfessional: Boolean
        get() = serviceType?.isProfessional() == true

    /** A professional customer of the Caisse d'Epargne brand, who logs in through CE Net. */
    fun isCeNetClient(brand: String): Boolean = brand.equals(BRAND_CE, ignoreCase = true) && isProfessional

    companion object {
        const val BRAND_CE = "ce"
    }
}

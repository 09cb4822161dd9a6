package fr.lantabex.pulsar.login.configuration

import fr.lantabex.pulsar.sdkblue.configuration.MapiSso
import unnamed.Feature
import unnamed.FeatureToggle
import unnamed.FeatureModuleConfig
import unnamed.TechnicalParam

/** Features of the login screens, switched on or off by the "login" module of the configuration. */
enum class LoginFeature : Feature {
    /** The lock dialogs offer to recover a lost password. */
    LOST_PASSWORD,

    /** The phone vibrates on a login success or failure. */
    AUTHENT_HAPTIC_FEEDBACK,

    /** The pre-login home shows the balance of the saved user. */
    QUICK_BALANCE,

    /** The welcome after login tells when the user last logged in. */
    DISPLAY_LAST_CONNECTION_TIMESTAMP
}

/** Options of the login flow, in the "login" module of the configuration. */
enum class ConfigFeature : Feature {
    /** Private customers are sent to another app instead of logging in here. */
    REDIRECT_PRIVATE_USERS,

    /** Professional customers of CE Net give a secondary identifier. */
    SECONDARY_IDENTIFIER,

    /** The keypad password is ciphered with the bank's key before it is sent. */
    CIPHERED_KEYPAD,

    /** Third parties (TPP) may have their users log in through the app. */
    TPP_LOGIN
}

/** URLs of the login screens. */
enum class ConfigKeys : TechnicalParam {
    USEFUL_NUMBERS
}

/** The "login" feature module: the flags of the login screens, as the app ships them. */
object LoginModuleConfig {
    const val NAME = "login"

    @JvmStatic
    fun create(): FeatureModuleConfig = FeatureModuleConfig(
        NAME,
        mapOf(
            LoginFeature.LOST_PASSWORD to true,
            LoginFeature.AUTHENT_HAPTIC_FEEDBACK to true,
            LoginFeature.QUICK_BALANCE to true,
            LoginFeature.DISPLAY_LAST_CONNECTION_TIMESTAMP to true,
            ConfigFeature.REDIRECT_PRIVATE_USERS to false,
            ConfigFeature.SECONDARY_IDENTIFIER to false,
            ConfigFeature.CIPHERED_KEYPAD to true,
            ConfigFeature.TPP_LOGIN to true,
            FeatureToggle.CIPHER_PASSWORD_V3 to true,
            MapiSso.MAPI_SSO to true
        ),
        emptyMap(),
        emptyMap<TechnicalParam, String>()
    )
}

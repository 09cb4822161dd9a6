package fr.lantabex.pulsar.transfer.configuration

import unnamed.Feature
import unnamed.TechnicalParam

/** Switches of the transfer module ("transfer" FeatureModuleConfig). */
enum class TransferFeature : Feature {
    /** The promotional interstitial of the Paylib transfer, shown once. */
    INTERSTITIAL_PROMOTIONAL,
    /** Transfers to a phone number (Paylib). */
    PAYLIB_PTOP,
    /** International transfers with Wise. */
    TRANSFER_WISE,
    /** Adding a payee. */
    ADD_PAYEE,
    /** Reading a payee's IBAN with the camera. */
    SCAN_IBAN,
    /** Reading a payee's IBAN from an image or PDF file. */
    SCAN_IBAN_DOCUMENTS,
    /** Eligibility of a transfer checked with the v3 service (SEPA and instant payment at once). */
    ELIGIBILITY_V3,
    /** The feedback prompt after an instant transfer. */
    ACTIVATE_USER_FEEDBACK
}

/** Settings (URLs) of the transfer module. */
enum class TransferSetting : TechnicalParam {
    /** Feedback form shown after an instant transfer. */
    URL_USER_FEEDBACK
}

/** Documents of the transfer module. */
enum class ConfigKeys : TechnicalParam {
    /** Terms of use (CGU) of the Paylib transfers, a PDF. */
    TRANSFER_PAYLIB_PTOP_CGU_PDF
}

/** Services of the transfer module. */
enum class TransferConfigKey : TechnicalParam {
    /** The Paylib service, opened to finish an enrolment. */
    PAYLIB_PTOP
}

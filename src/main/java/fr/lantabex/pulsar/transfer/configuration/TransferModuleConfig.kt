package fr.lantabex.pulsar.transfer.configuration

import unnamed.AppConfig
import unnamed.Environment
import unnamed.FeatureModuleConfig

/** Name of the transfer module in the configuration. */
const val TRANSFER_MODULE = "transfer"

/**
 * The transfer module of a configuration whose server is [environment]: every transfer feature on
 * (the bank's digital parameters may switch them), the documents and services served under the
 * bank's web site.
 */
fun transferModuleConfig(environment: Environment): FeatureModuleConfig = FeatureModuleConfig(
    TRANSFER_MODULE,
    TransferFeature.values().associateWith { true },
    emptyMap(),
    mapOf(
        TransferSetting.URL_USER_FEEDBACK to "${environment.baseUrl}/web/transfer/feedback",
        ConfigKeys.TRANSFER_PAYLIB_PTOP_CGU_PDF to "${environment.baseUrl}/web/transfer/paylib/cgu.pdf",
        TransferConfigKey.PAYLIB_PTOP to "${environment.baseUrl}/web/transfer/paylib"
    )
)

/** The transfer module of the configuration (its app module when it has none). */
fun AppConfig.transferModule(): FeatureModuleConfig = findModule(TRANSFER_MODULE) ?: appModule

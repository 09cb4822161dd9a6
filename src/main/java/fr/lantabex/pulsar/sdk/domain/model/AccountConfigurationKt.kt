@file:JvmName("AccountConfigurationKt")

package fr.lantabex.pulsar.sdk.domain.model

import fr.lantabex.pulsar.comm.ResponseStatus
import fr.lantabex.pulsar.sdk.domain.model.SynthesisType.AUGMENTED
import fr.lantabex.pulsar.sdk.domain.model.SynthesisType.CLASSIC
import fr.lantabex.pulsar.sdk.domain.model.SynthesisType.DEGRADED
import fr.lantabex.pulsar.sdk.domain.model.accounts.ContractType
import unnamed.AppConfig

/**
 * Check API's availabilities
 * to set referential synthesis data or degraded account
 * @param[isClassicSynthesisEnabled] true if classic synthesis is enabled
 * @param[contractType] possible contract formula
 */
private fun checkPartialResponse(isClassicSynthesisEnabled: Boolean, contractType: ContractType) = when (contractType) {
    // Denied access forces DEGRADED even when classic synthesis is enabled.
    ContractType.ACCESS_DENIED -> DEGRADED
    // An unplanned unavailability keeps AUGMENTED although the response was partial.
    ContractType.UNPLANNED_UNAVAILABILITY -> AUGMENTED
    else -> if (isClassicSynthesisEnabled) CLASSIC else DEGRADED
}

/**
 * Check the synthesis type after first accounts loading
 * @param[restStatus] rest status code
 * @param[isClassicSynthesisEnabled] true if classic synthesis is enabled
 * @param[contractType] possible contract formula
 */
internal fun getAccountsSynthesisType(restStatus: ResponseStatus, isClassicSynthesisEnabled: Boolean, contractType: ContractType): SynthesisType {
    // Only COMPLETE and PARTIAL are accepted; any other status throws IllegalStateException.
    return when (restStatus) {
        ResponseStatus.COMPLETE -> AUGMENTED
        ResponseStatus.PARTIAL -> checkPartialResponse(isClassicSynthesisEnabled, contractType)
        else -> throw IllegalStateException("Incorrect response")
    }
}

internal fun isAugmentedSynthesis(config: AppConfig) = config.settings().accountConfiguration.synthesisType == AUGMENTED
internal fun isClassicSynthesis(config: AppConfig) = config.settings().accountConfiguration.synthesisType == CLASSIC
internal fun isDegradedSynthesis(config: AppConfig) = config.settings().accountConfiguration.synthesisType == DEGRADED
/**
 * Mutates the shared configuration in place, so the three synthesis properties above read the new
 * value on their next access.
 */
internal fun AppConfig.setSynthesisType(type: SynthesisType) {
    settings().accountConfiguration.synthesisType = type
}
/** Client wants augmented data or not for account synthesis data retrieval */
fun AppConfig.shouldLoadAdvancedBanking() = settings().accountConfiguration.shouldLoadAdvancedBanking

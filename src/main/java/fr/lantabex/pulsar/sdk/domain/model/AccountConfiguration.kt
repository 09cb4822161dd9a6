package fr.lantabex.pulsar.sdk.domain.model

/**
 * Regroup all basic account configuration
 * @param[shouldLoadAdvancedBanking] true if augmented data wanted for accounts
 * @param[synthesisType] depends on API's availabilities
 */
data class AccountConfiguration(
    val shouldLoadAdvancedBanking: Boolean = false,
    var synthesisType: SynthesisType = SynthesisType.CLASSIC
) {
    /**
     * A one-argument call picks this over the defaulted primary: true gives AUGMENTED, false
     * CLASSIC.
     */
    constructor(shouldLoadAdvancedBanking: Boolean) :
            this(shouldLoadAdvancedBanking, synthesisType = if (shouldLoadAdvancedBanking) SynthesisType.AUGMENTED else SynthesisType.CLASSIC)
}

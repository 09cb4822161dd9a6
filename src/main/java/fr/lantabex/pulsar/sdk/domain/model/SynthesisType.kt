package fr.lantabex.pulsar.sdk.domain.model

/** How the accounts synthesis is shown: AUGMENTED (full data), CLASSIC, or DEGRADED (partial data). */
enum class SynthesisType {
    CLASSIC,
    AUGMENTED,
    DEGRADED
}

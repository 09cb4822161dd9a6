package fr.lantabex.pulsar.cards.ui.thresholds.progress

/** How much of a limit is used: within it, close to it, or all of it. */
enum class ValidationStamp {
    VALID,
    WARNING,
    EXCEEDED;

    companion object {
        /** The stamp of this usage of this limit (close: 80 % or more). */
        fun of(used: Double, limit: Double): ValidationStamp = when {
            limit <= 0 || used >= limit -> EXCEEDED
            used >= limit * 0.8 -> WARNING
            else -> VALID
        }
    }
}

/*
 * Enumerates account categories, each carrying a one-digit string code from "1" to "5".
 */
package fr.lantabex.pulsar.sdk.domain.model

/**
 * All possible account codes
 */
enum class BpceCode(val code: String) {
    Private("1"),
    Professional("2"),
    ProtectedPerson("3"),
    PublicSector("4"),
    Corporation("5")
}

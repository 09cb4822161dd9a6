@file:JvmName("BankEnumKt")

package fr.lantabex.pulsar.sdk.domain.model

/**
 * Société Générale label
 */
private const val SG = "Société Générale"

/*
 * Plain holder of four nullable text fields: title, message, phone and legal mention.
 */
package fr.lantabex.pulsar.profile.domain.model

data class InterstitialEntity(
    val title: String?,
    val message: String?,
    val phone: String?,
    val legalMention: String?
)

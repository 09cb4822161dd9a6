package fr.lantabex.pulsar.sdk.domain.model.eula

/** Terms of use to accept: their version and text, with their title and parts when they come in parts. */
data class EulaEntity(
    val version: String = "",
    val content: String = "",
    val title: String = "",
    val topics: List<Topic> = emptyList()
) {
    /** A part of the terms: its title and text. */
    data class Topic(val title: String, val content: String)
}

package fr.lantabex.pulsar.sdk.domain.model.eula

/** Terms of use to accept: their version and text. */
data class EulaEntity(val version: String = "", val content: String = "")

package fr.lantabex.pulsar.sdk.domain.model.login

/** The id of an account. */
data class AccountIdEntity(val id: String)

package fr.lantabex.pulsar.sdk.domain.model.physicalperson

/** A person's civil status: the legal capacity code of the record. */
data class CivilStatusEntity(val legalCapacity: String = "")

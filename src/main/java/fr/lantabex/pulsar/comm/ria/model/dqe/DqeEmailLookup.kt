/*
 * Jackson-mapped e-mail lookup result that binds each JSON key shown to a nullable property, which
 * defaults to null when the key is absent.
 */
package fr.lantabex.pulsar.comm.ria.model.dqe

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class DqeEmailLookup @JsonCreator constructor(
    @JsonProperty(value = "Redressement") val recovery: String? = null,
    @JsonProperty(value = "eMailOrigine") val originEmail: String? = null,
    @JsonProperty(value = "IdError") val error: String? = null,
    @JsonProperty(value = "eMail") val email: String? = null
)

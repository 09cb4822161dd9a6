/*
 * Jackson wrapper whose single nullable lookup is read from the JSON key "1" and which implements
 * RestStatusHolder.
 */
package fr.lantabex.pulsar.comm.ria.model.dqe

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import unnamed.RestStatusHolder

data class DqeEmailLookupRes @JsonCreator
constructor(@JsonProperty(value = "1") val lookup: DqeEmailLookup? = null
) : RestStatusHolder

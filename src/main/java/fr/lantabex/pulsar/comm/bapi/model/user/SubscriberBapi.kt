/*
 * Describes the subscriber behind a user: a display label, a person reference and a legal
 * situation, each read from a JSON name that differs from its Kotlin name.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.person.LegalSituationBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/**
 * Every parameter has a default that builds an empty value, so SubscriberBapi() needs no arguments
 * and UserBapi can use it as its own default.
 */
data class SubscriberBapi @JsonCreator constructor(
    @JsonProperty("labelName") val userLabelName: String = "",
    @JsonProperty("personId") val personIdBapi: PersonIdBapi = PersonIdBapi(),
    @JsonProperty("legalSituationType") val legalSituationBapi: LegalSituationBapi = LegalSituationBapi()
) : HalSingleResource()

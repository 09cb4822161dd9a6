/*
 * Holds one decision operation of an operation tray as read from JSON. A Jackson creator binds
 * each constructor parameter to the property named in its annotation. The resulting immutable data
 * class only carries values and has no logic of its own.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * All thirteen parameters are nullable, so the type puts no presence rule on any field. Amounts
 * and item counts come in current and initial pairs, and creationDate stays an unparsed string.
 */
data class DecisionOperationTrayViewIdentityBapi @JsonCreator constructor(
    @param:JsonProperty("decisionOperationCode") val decisionOperationCode: ShortTypologyBapi?,
    @param:JsonProperty("userDecisionIndicator") val userDecisionIndicator: Boolean?,
    @param:JsonProperty("administratorDecisionIndicator") val administratorDecisionIndicator: Boolean?,
    @param:JsonProperty("operationReferenceAccount") val operationReferenceAccount: AccountRefBapi?,
    @param:JsonProperty("operationReferenceAccountLabel") val operationReferenceAccountLabel: String?,
    @param:JsonProperty("operationAmount") val operationAmount: fr.lantabex.pulsar.comm.bapi.model.AmountBapi?,
    @param:JsonProperty("operationAmountInitial") val operationAmountInitial: fr.lantabex.pulsar.comm.bapi.model.AmountBapi?,
    @param:JsonProperty("operationItemsNumber") val operationItemsNumber: Int?,
    @param:JsonProperty("operationItemsNumberInitial") val operationItemsNumberInitial: Int?,
    @param:JsonProperty("operationItemsInErrorNumber") val operationItemsInErrorNumber: Int?,
    @param:JsonProperty("creationDate") val creationDate: String?,
    @param:JsonProperty("operationCreatorLabel") val operationCreatorLabel: String?,
    @param:JsonProperty("operationStatus") val operationStatus: ShortTypologyBapi?,
)

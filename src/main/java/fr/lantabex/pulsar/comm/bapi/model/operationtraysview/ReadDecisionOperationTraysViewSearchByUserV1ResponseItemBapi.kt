/*
 * Jackson builds this search-by-user item from a JSON object whose two nullable properties hold a
 * tray view's identification and identity.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ReadDecisionOperationTraysViewSearchByUserV1ResponseItemBapi
/**
 * These JSON keys carry the decisionOperationTrayView prefix, while the by-id item reads the same
 * types from shorter keys.
 */
@JsonCreator
constructor(

    @JsonProperty("decisionOperationTrayViewIdentification")
    val decisionOperationTrayViewIdentification: DecisionOperationTrayViewIdentificationBapi?,

    @JsonProperty("decisionOperationTrayViewIdentity")
    val decisionOperationTrayViewIdentity: DecisionOperationTrayViewIdentityBapi?
)

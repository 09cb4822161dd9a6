/*
 * Holds the inputs for validating an operation tray view and turns the decision code and the
 * optional indicator into name-value string pairs.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

/**
 * Parameters for OperationTraysViewValidation
 */
data class OperationTraysViewValidationParameters(

    val operationId: String,

    /** Set decision operation code */
    val decisionOperationCode: Int,

    /** Set user decision indicator */
    val userValidationIndicator: Boolean?

) {

    fun toList(): List<Pair<String, String>> {
        return mutableListOf<Pair<String, String>>().apply {
            add("decisionOperationCode" to decisionOperationCode.toString())
            // A null indicator adds no pair, so the list then holds one entry; true adds the pair
            // with the value "true".
            userValidationIndicator?.let {
                add("userDecisionIndicator" to it.toString())
            }
        }
    }
}

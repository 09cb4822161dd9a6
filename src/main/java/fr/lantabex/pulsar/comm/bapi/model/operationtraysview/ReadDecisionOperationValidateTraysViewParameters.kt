/*
 * A single shared parameter set that searches for operations awaiting validation, with code 1.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

/**
 * Recherche des opérations à valider
 */
object  ReadDecisionOperationValidateTraysViewParameters : ReadDecisionOperationTraysViewParameters (1) {
    /**
     * Only the code is sent, since the optional base fields stay null here.
     */
    override fun toList(): List<Pair<String, String>> {
        return listOf(
            "decisionOperationCode" to validationOperationCode.toString()
        )
    }
}

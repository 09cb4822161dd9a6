package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

/**
 * Read decision operation to processed
 *
 * @param operationType Rechercheter par type d'opération
 * @param operationAccount Recherche par compte d'opération
 * @param operationStatus Recherche par un état d’instance de l’opération
 */
class ReadDecisionOperationProcessedTraysViewParameters(
    operationType: String,
    operationAccount: String?,
    operationStatus: String?
) : ReadDecisionOperationTraysViewParameters (
    validationOperationCode = 2, // PROCESSED
    operationAccount = operationAccount,
    operationType = operationType,
    operationStatus = operationStatus
) {

    /**
     * decisionOperationCode, always 2 here, comes first. Each filter is added only when non-null,
     * and operationOrigin is never set by this constructor, so it is skipped.
     */
    override fun toList(): List<Pair<String, String>> {
        return mutableListOf<Pair<String, String>>().apply {
            add("decisionOperationCode" to validationOperationCode.toString())
            // operationType is non-null in this constructor, so it is always sent.
            operationType?.let { add("operationType" to it) }
            operationAccount?.let { add("operationAccount" to it) }
            operationStatus?.let { add("operationStatus" to it) }
            operationOrigin?.let { add("operationOrigin" to it) }
        }
    }

}

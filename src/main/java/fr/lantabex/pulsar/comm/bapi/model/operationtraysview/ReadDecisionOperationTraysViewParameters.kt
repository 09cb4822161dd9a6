package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

/**
 * Base Read decision operation trays view parameters
 *
 * @param validationOperationCode Recherche par code de l'opération
 * * 1 -  Opérations à valider
 * * 2 -  Opérations traitées
 * @param operationAccount Recherche par compte d'opération
 * @param operationType Rechercher par type d'opération
 * @param operationStatus Recherche par un état d’instance de l’opération
 */
sealed class ReadDecisionOperationTraysViewParameters(
    val validationOperationCode: Int,
    val operationAccount: String? = null,
    val operationType: String? = null,
    val operationStatus: String? = null,
    val operationOrigin: String? = null
)// optional: [operationAccount, operationType, operationStatus, operationOrigin]
{

    /**
     * Each subclass decides which fields become query pairs. decisionOperationCode carries
     * validationOperationCode: 1 for operations to validate, 2 for processed ones.
     */
    abstract fun toList(): List<Pair<String, String>>

}

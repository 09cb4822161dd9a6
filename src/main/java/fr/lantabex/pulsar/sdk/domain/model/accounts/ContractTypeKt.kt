/*
 * Turns the first message code of a synthesis response into a ContractType, giving NONE when any
 * part is missing.
 */
package fr.lantabex.pulsar.sdk.domain.model.accounts

import fr.lantabex.pulsar.comm.bapi.model.contract.AugmentedSynthesisViewsBapi

fun getAccountsContractTypeFromBapi(result: AugmentedSynthesisViewsBapi): ContractType {
    val code = result.messageResponse?.messages?.firstOrNull()?.code
    return ContractType.getFromCode(code)
}

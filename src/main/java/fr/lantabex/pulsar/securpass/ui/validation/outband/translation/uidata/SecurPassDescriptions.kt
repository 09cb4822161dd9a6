/*
 * Picks a string resource for each validation step of a sensitive operation. The fixed kinds (unit
 * and grouped transfers, and creditor additions with or without IBAN) are singletons that delegate
 * to one private factory holding four resources. Access operations use a class whose to-confirm
 * wording depends on the access type. The interface returns Int?, but each implementation shown
 * returns a resource for all four steps.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata

import unnamed.AccessOperationType
import unnamed.OperationStep
import unnamed.R

/** The wording of a kind of sensitive operation at each step of its validation (a string resource). */
interface SecurPassDescriptions {
    /**
     * The nullable type means callers must handle null, even though the implementations shown
     * never return it.
     */
    fun getDescriptionStep(operationStep: OperationStep): Int?
}

/**
 * Each call builds a new anonymous implementation. The arguments are taken in step order, and
 * since all four are Int, swapping two of them silently swaps their wordings.
 */
private fun descriptions(toConfirm: Int, confirmed: Int, denied: Int, expired: Int) = object : SecurPassDescriptions {
    // The when covers all four steps with no else, so a new OperationStep value stops this from
    // compiling until it is mapped.
    override fun getDescriptionStep(operationStep: OperationStep): Int = when (operationStep) {
        OperationStep.TO_CONFIRM -> toConfirm
        OperationStep.CONFIRMED -> confirmed
        OperationStep.DENIED -> denied
        OperationStep.EXPIRED -> expired
    }
}

/** A transfer to one creditor. */
object SecurPassUnitTransferDescriptions : SecurPassDescriptions by descriptions(
    R.string.securpass_ops_unit_transfer_to_confirm, R.string.securpass_ops_unit_transfer_confirmed,
    R.string.securpass_ops_unit_transfer_denied, R.string.securpass_ops_unit_transfer_expired
)

/** A grouped transfer (several operations). */
object SecurPassGroupedTransferDescriptions : SecurPassDescriptions by descriptions(
    R.string.securpass_ops_grouped_transfer_to_confirm, R.string.securpass_ops_grouped_transfer_confirmed,
    R.string.securpass_ops_grouped_transfer_denied, R.string.securpass_ops_grouped_transfer_expired
)

/** A new creditor, with its IBAN. */
object SecurPassAddCreditorWithIbanDescriptions : SecurPassDescriptions by descriptions(
    R.string.securpass_ops_add_creditor_iban_to_confirm, R.string.securpass_ops_add_creditor_iban_confirmed,
    R.string.securpass_ops_add_creditor_iban_denied, R.string.securpass_ops_add_creditor_iban_expired
)

/** A new creditor, without IBAN. */
object SecurPassAddCreditorWithoutIbanDescriptions : SecurPassDescriptions by descriptions(
    R.string.securpass_ops_add_creditor_to_confirm, R.string.securpass_ops_add_creditor_confirmed,
    R.string.securpass_ops_add_creditor_denied, R.string.securpass_ops_add_creditor_expired
)

/** An access (to the application, the website or the personal data). */
class SecurPassAccessDescriptions(private val accessType: AccessOperationType) : SecurPassDescriptions {

    /**
     * Only TO_CONFIRM depends on the access type; confirmed, denied and expired each use one
     * wording for every access type. For example, OPS_WEB_ACCESS at CONFIRMED gives
     * securpass_ops_access_confirmed.
     */
    override fun getDescriptionStep(operationStep: OperationStep): Int = when (operationStep) {
        OperationStep.TO_CONFIRM -> when (accessType) {
            AccessOperationType.OPS_APPLICATION_ACCESS -> R.string.securpass_ops_access_application_to_confirm
            AccessOperationType.OPS_WEB_ACCESS -> R.string.securpass_ops_access_web_to_confirm
            AccessOperationType.OPS_PERSONAL_DATA_ACCESS -> R.string.securpass_ops_access_personal_data_to_confirm
        }
        OperationStep.CONFIRMED -> R.string.securpass_ops_access_confirmed
        OperationStep.DENIED -> R.string.securpass_ops_access_denied
        OperationStep.EXPIRED -> R.string.securpass_ops_access_expired
    }
}

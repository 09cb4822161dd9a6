package unnamed

import fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata.IcgAuthenticationTransaction

/**
 * The details of the operation on the out-of-band screen (the first one of the out-of-band cache),
 * read from its ICG description; validating it tells the validation that the user agrees.
 */
class TransactionContextPresenter(
    scheduler: SchedulerProvider,
    private val outbandCache: OutbandCache,
    private val validationUseCase: ValidationUseCase
) : BasePresenter<TransactionContextView>(scheduler) {

    fun onViewReady() {
        val transaction = outbandCache.get(null)
        val uiData = transaction?.json?.let { IcgAuthenticationTransaction.importFromJson(it) }?.context
        view.renderUi(uiData ?: TransactionUiData(LabelFactory.fromResource(R.string.securpass_operation_unknown), emptyList()))
    }

    fun validateTransaction(transaction: ValidationTransaction) {
        validationUseCase.validate(transaction)
    }
}

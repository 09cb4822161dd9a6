package unnamed

import android.app.Activity
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.comm.bapi.error.ExceptionCodeEnum
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The creation of a standard transfer, over its two screens: the form (the accounts, chosen on
 * their lists, the amount, the summary of the detail; its validation checks the debit account's
 * eligibility, offers the instant payment when the account may send one, then opens the summary)
 * and the detail (labels, frequency, dates, periodicity). The transfer is the use case's.
 */
class TransferCreationPresenter(
    scheduler: Scheduler,
    private val useCase: TransferCreationUseCase,
    private val tagManager: TagManager
) : BasePresenter<TransferCreationView>(scheduler), TransferFormContract {

    private val transfer: TransferModel get() = useCase.transfer

    /**
     * The form opens: on a fresh start a new transfer, its debit account the customer's first
     * account, and its recipient the account or payee of that id when one is given; flag asks an
     * instant payment.
     */
    fun start(isFirstLaunch: Boolean, id: String?, flag: Boolean) {
        if (!isFirstLaunch) {
            render()
            return
        }
        useCase.newTransfer()
        useCase.setInstant(flag)
        view.showLoading()
        execute(
            useCase.loadDebtors().flatMap { debtors ->
                debtors.firstOrNull()?.let(useCase::selectDebitAccount)
                useCase.loadCreditors()
            },
            { creditors ->
                creditors.firstOrNull { it.accountId == id }?.let(useCase::selectCreditAccount)
                view.hideLoading()
                view.bindTransfer(transfer)
                render()
            },
            { error ->
                view.hideLoading()
                GenericDisplayable.DefaultImpls.showError(view, error, null, null, null, 14, null)
            }
        )
    }

    /** The detail opens: it shows the transfer's labels, frequency and dates. */
    override fun start() {
        view.showTransfer(transfer)
        view.showDialogs(transfer, TransferFrequency.values().toList())
        if (transfer.channel == PaymentChannel.PAYLIB) {
            view.showPtoPAccounts()
        } else {
            view.showDebitAccountAndFrequency()
            if (transfer.creditAccount.accountId.isNotEmpty()) view.showCreditAccount() else view.hideCreditAccount()
        }
        renderDetailDates()
        updateSubmitState()
    }

    /** The form shows the transfer: accounts, amount, what its detail holds. */
    private fun render() {
        val t = transfer
        if (t.debitAccount.accountId.isNotEmpty()) view.showDebitAccount(t.debitAccount)
        if (t.creditAccount.accountId.isNotEmpty()) view.showCreditAccount(t.creditAccount)
        if (t.amount.amount > 0) view.showAmount(t.amount.formattedWithoutCurrency())
        if (t.debitAccount.accountId.isEmpty()) view.showDisabledEdition() else view.showEnabledEdition()
        if (t.debitLabel.isNotEmpty() || t.frequency != TransferFrequency.IMMEDIATE) {
            view.showDebitLabelAndFrequency()
            view.setDebitLabel(t.debitLabel)
            view.showFrequency(t.frequency.label)
        } else {
            view.hideFrequency()
        }
        if (t.creditLabel.isNotEmpty()) {
            view.showCreditLabel()
            view.setCreditLabel(t.creditLabel)
        } else {
            view.hideCreditLabel()
        }
        when (t.frequency) {
            TransferFrequency.IMMEDIATE -> view.hideTransferDates()
            TransferFrequency.DELAYED -> view.showSingleDate(DateFormatter.format(t.executionDate))
            TransferFrequency.STANDING -> {
                view.showPeriodicDates(DateFormatter.format(t.executionDate), DateFormatter.format(t.dueDate))
                view.showPeriodicity(t.periodicity.label)
            }
        }
        updateSubmitState()
    }

    private fun renderDetailDates() {
        when (transfer.frequency) {
            TransferFrequency.IMMEDIATE -> view.hideDateFields()
            TransferFrequency.DELAYED -> view.showSingleDateTransfer(transfer)
            TransferFrequency.STANDING -> view.showTransferWithEndDate(transfer)
        }
    }

    fun selectDebitAccount() {
        useCase.startDebitSelection()
        view.openDebitAccountList()
    }

    fun selectCreditAccount() {
        useCase.startCreditSelection()
        view.openCreditAccountList()
    }

    /** The amount of the transfer bound to the form (its text). */
    fun updateAmount(amount: String) {
        useCase.setAmount(Amount(AmountParser.parseAmount(amount)))
        updateSubmitState()
    }

    override fun onAmountChanged(amount: String) = updateAmount(amount)

    fun onEditionClicked() {
        view.openCreationDetail()
    }

    fun onStartDateClicked() {
        val tomorrow = LocalDate.now().plusDays(1).atStartOfDay()
        view.showStartDatePicker(transfer.startDate ?: tomorrow, tomorrow)
    }

    fun onEndDateClicked() {
        val start = transfer.startDate ?: LocalDate.now().plusDays(1).atStartOfDay()
        view.showEndDatePicker(transfer.endDate ?: start.plusMonths(1), start.plusDays(1))
    }

    fun selectStartDate(date: LocalDateTime?) {
        if (date == null) return
        useCase.setExecutionDate(date.toLocalDate())
        view.showStartDate(DateFormatter.format(date.toLocalDate()))
        updateSubmitState()
    }

    fun selectEndDate(date: LocalDateTime?) {
        if (date == null) return
        useCase.setDueDate(date.toLocalDate())
        view.showEndDate(DateFormatter.format(date.toLocalDate()))
        updateSubmitState()
    }

    fun selectFrequency(frequency: TransferFrequency) {
        if (frequency == transfer.frequency) return
        useCase.setFrequency(frequency)
        view.clearErrors()
        renderDetailDates()
        transfer.executionDate?.let { view.showStartDate(DateFormatter.format(it)) }
        transfer.dueDate?.let { view.showEndDate(DateFormatter.format(it)) }
    }

    fun selectPeriodicity(periodicity: TransferPeriodicity) {
        useCase.setPeriodicity(periodicity)
    }

    fun onPeriodicityConfirmed() {
        view.clearErrors()
        updateSubmitState()
    }

    /** The label on the debit account's statement, typed on the detail. */
    fun onDebitAccountChanged(label: String) {
        useCase.setDebitLabel(label)
    }

    /** The label on the recipient's statement, typed on the detail. */
    fun onCreditAccountChanged(label: String) {
        useCase.setCreditLabel(label)
    }

    /** The detail is validated: its dates are checked, then it closes. */
    fun submit() {
        view.clearErrors()
        val t = transfer
        val tomorrow = LocalDate.now().plusDays(1)
        when {
            t.frequency != TransferFrequency.IMMEDIATE && (t.executionDate == null || t.executionDate.isBefore(tomorrow)) ->
                view.showStartDateError(view.resolveTitle(R.string.transfer_error_start_date))
            t.frequency == TransferFrequency.STANDING && (t.dueDate == null || !t.dueDate.isAfter(t.executionDate)) ->
                view.showPeriodicityError(view.resolveTitle(R.string.transfer_error_end_date))
            else -> view.closeScreen()
        }
    }

    /** The detail may be validated once its dates are set. */
    override fun updateSubmitState() {
        val t = transfer
        view.setSubmitEnabled(
            when (t.frequency) {
                TransferFrequency.IMMEDIATE -> true
                TransferFrequency.DELAYED -> t.executionDate != null
                TransferFrequency.STANDING -> t.executionDate != null && t.dueDate != null
            }
        )
    }

    /** The form is validated: the debit account's eligibility, then the instant payment choice or the summary. */
    override fun onEligibilityRequested() {
        view.clearErrors()
        val t = transfer
        when {
            t.debitAccount.accountId.isEmpty() -> view.showDebitAccountError(view.resolveTitle(R.string.transfer_choose_debit_account))
            t.creditAccount.accountId.isEmpty() -> view.showCreditAccountError(view.resolveTitle(R.string.transfer_choose_credit_account))
            t.amount.amount <= 0 -> view.showAmountError(view.resolveTitle(R.string.transfer_error_amount))
            else -> {
                tagManager.track("virements_application_Clickevent_virement-1.1-saisie_valider")
                view.showLoading()
                execute(useCase.checkDefaultEligibility(), { result ->
                    view.hideLoading()
                    useCase.setEligibilityResult(result)
                    when {
                        !result.isEligible -> view.showDebitAccountError(view.resolveTitle(R.string.transfer_error_not_eligible))
                        result.isInstantPaymentEligible && t.frequency == TransferFrequency.IMMEDIATE -> view.openInstantPayment()
                        else -> view.openSummary()
                    }
                }, { error ->
                    view.hideLoading()
                    showError(error)
                })
            }
        }
    }

    private fun showError(error: Throwable) {
        if (error is BAPIException && ErrorUtils.isValidationError(error)) {
            val message = error.message.orEmpty()
            when (error.code) {
                ExceptionCodeEnum.BAD_AMOUNT.code -> view.showAmountError(message)
                ExceptionCodeEnum.ACCOUNT_DEBTOR.code -> view.showDebitAccountError(message)
                ExceptionCodeEnum.EXECUTION_DATE.code, ExceptionCodeEnum.BAD_DAY.code -> view.showStartDateExplanation(message)
                ExceptionCodeEnum.DUE_DATE.code -> view.showPeriodicityExplanation(message)
                else -> view.showCreditAccountError(message)
            }
        } else {
            GenericDisplayable.DefaultImpls.showError(view, error, null, null, null, 14, null)
        }
    }

    override fun onAccountChanged() {
        useCase.clearSelection()
        view.clearErrors()
        render()
    }

    override fun refreshAfterAccountChange() = onAccountChanged()

    override fun onCancelAccountSelection() {
        useCase.clearSelection()
    }

    override fun onLoadRequested() = render()

    /** The instant payment choice (RESULT_FIRST_USER) leads to the summary; the summary's RESULT_OK ends the creation. */
    override fun onTransferStepResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_FIRST_USER -> view.openSummary()
            Activity.RESULT_OK -> {
                view.showValidationSuccess()
                view.finishValidation()
                view.closeScreen()
            }
        }
    }
}

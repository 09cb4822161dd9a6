/*
 * Declares the view and presenter contracts for creating a transfer. TransferCreationView gives
 * every member a default body, so a screen overrides only what it displays and calls to the rest
 * do nothing. Its formatting hooks default to returning their input, and resolveTitle defaults to
 * an empty string. TransferPtoPCreationView has no defaults, so an implementation must supply
 * every member, including the ones that return values (getDebitAccountLabel and findAccount).
 * TransferCreationContract is tied to that view through PresenterBase, and
 * TransferPtoPCreationPresenter is only another name for the same type.
 */
package unnamed

import java.time.LocalDateTime

/**
 * The screens of a standard transfer's creation, driven by one TransferCreationPresenter: the form
 * (accounts, amount, the summary of the detail) and the detail (labels, frequency, dates,
 * periodicity). Each screen shows what it has; the rest does nothing on it.
 */
interface TransferCreationView : GenericDisplayable {
    // The form.
    fun bindTransfer(transfer: TransferModel) {}
    fun showReadOnlyEdition() {}
    fun showEnabledEdition() {}
    fun showDisabledEdition() {}
    fun openDebitAccountList() {}
    fun openCreditAccountList() {}
    fun showStartDateExplanation(message: String) {}
    fun showDebitAccountError(message: String) {}
    fun showCreditAccountError(message: String) {}
    fun showAmountError(message: String) {}
    fun showPeriodicityExplanation(message: String) {}
    fun showCreditAccount(account: AccountModel) {}
    fun showDebitAccount(account: AccountModel) {}
    fun showDebitLabelAndFrequency() {}
    /**
     * Returns the title unchanged unless a screen overrides it, so "Main account" is shown as
     * "Main account" by default.
     */
    fun formatCreditAccountTitle(title: String): String = title
    fun openCreationDetail() {}
    fun showSingleDate(date: String) {}
    fun showCreditLabel() {}
    fun hideCreditLabel() {}
    fun hideFrequency() {}
    fun showFrequency(frequency: Int) {}
    fun showAmount(amount: String) {}
    fun setCreditLabel(label: String) {}
    /**
     * Same identity default as formatCreditAccountTitle, for the debit side.
     */
    fun formatDebitAccountTitle(title: String): String = title
    /**
     * Without an override, every titleId yields an empty string, so a caller displaying the result
     * shows no title.
     */
    fun resolveTitle(titleId: Int): String = ""
    fun setDebitLabel(label: String) {}
    fun showPeriodicDates(dateStart: String, dateEnd: String) {}
    fun showPeriodicity(periodicity: String) {}
    fun openInstantPayment() {}
    fun showValidationSuccess() {}
    fun openSummary() {}
    fun finishValidation() {}
    fun hideTransferDates() {}
    fun showLoading() {}
    fun hideLoading() {}

    // The detail.
    fun showTransfer(transfer: TransferModel) {}
    fun showCreditAccount() {}
    fun hideCreditAccount() {}
    fun showDebitAccountAndFrequency() {}
    fun showPtoPAccounts() {}
    /**
     * Receives the frequencies as a list, so the caller, not the screen, decides which choices are
     * offered.
     */
    fun showDialogs(transfer: TransferModel, frequencyList: List<TransferFrequency>) {}
    fun showEndDate(dateFormatted: String) {}
    fun showStartDate(dateFormatted: String) {}
    fun hideDateFields() {}
    fun showSingleDateTransfer(transfer: TransferModel) {}
    fun showTransferWithEndDate(transfer: TransferModel) {}
    fun showEndDatePicker(endDate: LocalDateTime, minDate: LocalDateTime) {}
    fun showStartDatePicker(startDate: LocalDateTime, minDate: LocalDateTime) {}
    fun setSubmitEnabled(submitEnabled: Boolean) {}
    fun showStartDateError(message: String) {}
    fun showPeriodicityError(message: String) {}
    fun showPeriodicityDialog() {}

    // Both.
    fun clearErrors() {}
    fun closeScreen() {}
}

/** The Paylib transfer form (to a phone contact). */
interface TransferPtoPCreationView : GenericDisplayable {
    /**
     * Unlike TransferCreationView, no member here has a default body: each implementation must
     * provide all of them.
     */
    fun enableTransferEdition()
    fun disableTransferEdition()
    fun clearErrors()
    fun showDebitError(error: String)
    fun showDebitAccount(account: AccountModel)
    /**
     * Returns a text rather than showing one, so the caller decides where the computed label goes.
     */
    fun getDebitAccountLabel(name: String): String
    fun setDebitLabel(debitLabel: String)
    fun setAmountText(amountText: String)
    fun setCreditLabel(label: String)
    fun showTransferLabels()
    fun showAmountError(error: String)
    fun showCreditAccount(account: AccountModel)
    fun showCreditError(error: String)
    fun showTransferForm(transfer: TransferModel, paylibAmountLimit: fr.lantabex.pulsar.sdk.domain.model.amount.Amount)
    fun showSuccessMessage()
    fun showRetryError()
    fun showConnectionError()
    fun showTimeoutError()
    fun showNetworkError()
    fun openDebitAccountList()
    fun showLoader()
    fun hideLoading()
    fun resetAccountsView()
    /**
     * The declared return type is non-null, so an implementation must return an account for each
     * id it is given or throw.
     */
    fun findAccount(accountId: String): AccountModel
    fun showHelp()
    fun goBack()
    fun setSubmitEnabled(enabled: Boolean)
    fun navigateToConfirmation()
    fun hideAccessPopup()
    fun openCreationDetail()
}

/** The Paylib transfer form's presenter. */
interface TransferCreationContract : TransferFormContract, PresenterBase<TransferPtoPCreationView> {
    /**
     * Methods added to those inherited from TransferFormContract and PresenterBase.
     */
    fun onHelpClicked()
    fun onBackClicked()
    fun onAccessPopupAccepted()
    fun onAccessPopupRefused()
    fun showValidationError()
    fun showAmount()
    fun onEnrollmentResult(success: Boolean)
    fun onViewCreated(isFirstLaunch: Boolean)
    fun onEditTransferClicked()
    fun onDebitAccountClicked()
}

/** The Paylib transfer screen's name of its presenter's contract. */
typealias TransferPtoPCreationPresenter = TransferCreationContract

/*
 * Each contract extends PresenterBase typed by one view, so a presenter drives that view alone.
 * User events reach the presenter through its on… methods, and results go back as view calls. All
 * of these view calls return Unit except PayeeContactListView.formatName. Among the contracts,
 * TransferDetailContract.isDeletable is the only method that returns a value. Six of the eight
 * views extend GenericDisplayable; PayeeContactListView and CurrencyListView do not.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalDateTime

// The view contracts of the transfer screens and the contracts of their presenters.

/** The transfer home: its menu, the Paylib promotion and the Paylib enrolment before a Paylib transfer. */
interface TransferMainContract : PresenterBase<TransferMainView> {
    fun setInitialized(value: Boolean)
    fun onFirstDisplay()
    fun displayMenu()
    fun checkPromotion()
    fun onWiseVisibilityChanged(visible: Boolean)
    fun onPaylibVisibilityChanged(visible: Boolean)
    fun onPaylibTransferClicked()
}

interface TransferMainView : GenericDisplayable {
    fun showInitialLoading()
    fun loadPaylibState()
    fun setMenuItems(items: List<MenuEntry>)
    /**
     * The view is given the position at which the interstitial is shown.
     */
    fun showPromotionalInterstitial(position: Int)
    fun showEnrollmentLoading()
    fun hideEnrollmentLoading()
    fun navigateToHistory()
    fun navigateToPayeeList()
    fun navigateToPaylibTransfer()
    fun navigateToPaylibEnrollment()
    fun navigateToTransferWise()
    fun navigateToTransferWiseOnboarding()
}

/** The transfer history: simple and standing transfers in two tabs, and the Paylib enrolment. */
interface TransferHistoryView : GenericDisplayable {
    fun showEnrollmentLoading()
    fun hideEnrollmentLoading()
    fun showEnrollmentSuccess()
    fun showEnrollmentPending()
    fun openPaylib(url: String)
    fun showLoading()
    fun hideLoading()
    /**
     * Both lists come in one call, so the simple and standing tabs are filled together.
     */
    fun showTransfers(simpleTransfers: List<TransferItem>, standingTransfers: List<TransferItem>)
    /**
     * The tab is chosen by its position and its HistoryKind, both passed.
     */
    fun selectTab(position: Int, kind: fr.lantabex.pulsar.transfer.ui.history.HistoryKind)
    fun closeScreen()
}

/** The detail of one transfer of the history, and its deletion. */
interface TransferDetailContract : PresenterBase<TransferDetailView> {
    fun onEditClicked()
    /**
     * A query rather than an event: the caller reads whether the loaded transfer may be deleted.
     */
    fun isDeletable(): Boolean
    fun onCloseClicked()
    /**
     * The id is nullable here, while openEdition and showDeleting take a non-null id.
     */
    fun loadTransfer(transferUnitId: String?)
    fun onDeleteClicked()
}

interface TransferDetailView : GenericDisplayable {
    fun openEdition(transferUnitId: String)
    fun closeScreen()
    fun showDeleting(transferUnitId: String)
    /**
     * The view receives the step to run next as a callback rather than calling the presenter back.
     */
    fun showDeleteSuccess(onContinue: () -> Unit)
    fun returnToList()
    fun hideLoading()
    /**
     * Only the title is required; the message may be null.
     */
    fun showBapiError(title: String, message: String?)
    fun showTransfer(transfer: TransferModel)
    fun showLabel(label: String)
    fun hideLabel()
    /**
     * Two flags tell the view whether the recipient is named and whether the transfer is standing.
     */
    fun showRecipient(name: String, iban: String, isNamed: Boolean, isStanding: Boolean)
    fun showTitle(titleRes: Int)
    fun showAmount(amount: String)
    fun showAccount(account: String)
    fun showStatus(titleRes: Int, status: CodeLabel)
    fun showDate(titleRes: Int, date: LocalDate?)
    /**
     * The date may be null, and the time comes separately as text.
     */
    fun showExecutionDate(date: LocalDate?, time: String)
}

/** The change of a planned transfer: amount, execution date and end date. */
interface TransferHistoryEditionContract : PresenterBase<TransferHistoryEditionView> {
    fun displayAmountWithoutCurrency()
    fun showExecutionDate()
    fun showDueDate()
    /**
     * A null date is accepted, as it is in onDueDateChanged.
     */
    fun onExecutionDateChanged(executionDate: LocalDateTime?)
    fun onDueDateChanged(dueDate: LocalDateTime?)
    fun onAmountChanged(amount: String)
    fun onValidateClicked()
}

interface TransferHistoryEditionView : GenericDisplayable {
    fun showAmountWithoutCurrency(amount: String)
    fun displayExecutionDate(date: LocalDateTime?)
    fun displayDueDate(date: LocalDateTime?)
    fun showExecutionDateText(date: String)
    fun showDueDateText(date: String)
    fun showTransferIdentifier(transferUnitId: String)
    /**
     * The view is handed a block to run itself, so the presenter does not touch its widgets
     * directly.
     */
    fun postViewUpdate(update: () -> Unit)
    fun refreshAfterUpdate()
    fun showEditionState(state: EditionState)
    /**
     * Each error call takes a nullable message. The …ErrorState calls below take none.
     */
    fun showAmountError(message: String?)
    fun showDateError(message: String?)
    fun showErrorMessage(message: String?)
    fun showAmountErrorState()
    fun showDateErrorState()
    fun displayTransfer(transfer: TransferModel)
    fun displayInstantTransfer(transfer: TransferModel)
    fun displayScheduledTransfer(transfer: TransferModel)
}

/** The debit account of instant payments. */
interface InstantPaymentConfigurationContract : PresenterBase<InstantPaymentConfigurationView> {
    fun onDebtorSelected(debtor: DebtorUiModel)
}

interface InstantPaymentConfigurationView : GenericDisplayable {
    fun showUpdateLoading()
    fun showDebtorUpdateSuccess()
    /**
     * The debtor whose update failed is passed back to the view.
     */
    fun showDebtorUpdateError(debtor: DebtorUiModel)
    fun showLoading()
    fun hideLoading()
    fun showDebtors(debtors: List<DebtorUiModel>)
    fun showNoDebtors()
}

/** The terms of the Paylib transfers (a PDF downloaded from the bank). */
interface PtopConditionDetailContract : PresenterBase<PtopConditionDetailView> {
    fun onBackClicked()
    fun onRetryClicked()
    fun onCguClicked()
}

interface PtopConditionDetailView : GenericDisplayable {
    fun close()
    fun showRetry()
    /**
     * The terms are shown in two ways: by URL through openCgu, or as a downloaded local file
     * through showCgu.
     */
    fun openCgu(url: String)
    fun showCgu(file: java.io.File)
    fun showLoading()
    fun hideLoading()
}

/** The choice of a phone contact as the recipient of a Paylib transfer. */
interface PayeeContactListContract : PresenterBase<PayeeContactListView> {
    /**
     * The chosen number arrives together with its contact. showPhoneNumberChoice on the view takes
     * the contact alone.
     */
    fun onPhoneNumberSelected(contact: Contact, phoneNumber: String)
    fun onSearchClicked()
    fun onContactsRefresh()
    fun onContactSelected(contact: Contact)
    /**
     * The caller supplies the ContactResolver on each load, so the contract does not hold one.
     */
    fun loadContacts(contactResolver: ContactResolver)
    fun onCancel()
}

interface PayeeContactListView {
    /**
     * The presenter asks the view to turn a phone number into the name to show.
     */
    fun formatName(phoneNumber: String): String
    fun close()
    fun showContacts(contacts: List<Contact>)
    fun showEmptyState()
    fun hideLoading()
    fun showLoading()
    fun refreshContacts()
    fun showPhoneNumberChoice(contact: Contact)
    fun navigateBack()
}

/** The currency list of an international transfer (Wise). */
interface CurrencyListContract : PresenterBase<CurrencyListView> {
    fun filterCurrencies(searchText: String)
}

interface CurrencyListView {
    /**
     * The rows arrive already wrapped as BaseItem<CurrencyItemModel>, so the view only shows them.
     */
    fun showCurrencies(adapterList: List<BaseItem<CurrencyItemModel>>)
    fun finishWithSelection()
    fun showEmptyState()
}

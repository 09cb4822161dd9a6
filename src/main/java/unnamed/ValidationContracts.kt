package unnamed

/** A screen that has an operation approved with the SecurPass code: it opens the code dialog. */
interface PinValidationView : GenericDisplayable, LoadingDisplayHelper {

    fun startPinValidation(isUserIdentified: Boolean)

    /** The operation was approved. */
    fun onValidationConfirmed()

    /** The approval failed. */
    fun showError(error: Throwable)
}

/** The in-app validation of an operation: its presenter. */
interface InbandValidationContract : PresenterBase<InbandValidationView> {

    fun initTransaction(transactionId: String)

    /** The user confirmed the operation on screen: the SecurPass code is asked for. */
    fun refreshPinState()
}

/** The in-app validation screen. */
interface InbandValidationView : ListView2<InbandValidationContract>, PinValidationView {
    fun showCancelled()
    fun showVerified()
    fun updatePinState(isVerified: Boolean, transactionId: String?)
}

/** The out-of-band validation (an operation the bank asks the user to approve by notification): its presenter. */
interface OutbandValidationContract : PresenterBase<OutbandValidationView> {

    /** The id of the operation on screen ("" when none). */
    val transactionId: String

    fun loadTransactions(notificationId: String?)

    fun onValidate()

    fun onFinishAction()
}

/** The out-of-band validation screen. */
interface OutbandValidationView : ListView2<OutbandValidationContract>, PinValidationView {
    fun showTransactions(cacheAndDisplay: () -> Unit)
    fun showTransaction(securPassTransaction: ValidationTransaction)
    fun showConfirmation(confirmationState: ConfirmationState)
    fun showCancelled()
    fun showProcessing()
    fun hideProcessing()
    fun setPinVisible(isVisible: Boolean)
    fun finish()
    fun isConfirmInProgress(): Boolean
    fun onDismissed()
    fun closeProcess()
    fun showLoader()
    fun showToaster()
    fun setLoaderCallback(callback: (() -> Unit)?)
    fun showError()
    fun onOperationResult(operationState: ConfirmationState)
}

/** The details of the operation on the out-of-band screen: its presenter. */
interface TransactionContextView : ListView2<TransactionContextPresenter> {
    fun renderUi(uiData: TransactionUiData)
}

/** The end screen of an out-of-band validation: its presenter. */
interface OutbandSuccessPresenter : PresenterBase<OutbandSuccessView> {

    /** Label of the second button (operations that were not approved). */
    fun getSecondaryButtonText(): TextResource

    fun onStateReady(operationState: ConfirmationState)

    fun onSecondaryClick(operationState: ConfirmationState)
}

/** The end screen of an out-of-band validation. */
interface OutbandSuccessView : ListView2<OutbandSuccessPresenter> {
    fun showUiData(uiData: TransactionUiData)
    fun openResultScreen(title: Int, isFraudInfoBoxNeeded: Boolean)
    fun isFraudInfoBoxNeeded(): Boolean
    fun dismissFlow(): Boolean
}

/*
 * Runs the transfer-creation screen as the passive view of an MVI presenter. User actions on the
 * account buttons, the edition button, the validate button and the amount field are forwarded to
 * presenter methods. The presenter calls back the overridden view methods to fill in accounts,
 * labels, dates, errors, loading state and navigation. initData starts the presenter with whether
 * saved state exists plus an identifier and a flag read from the launching intent. Every widget is
 * reached through one lazily inflated binding, and the interactive listeners exist only once
 * bindTransfer has run.
 */
package fr.lantabex.pulsar.transfer.ui.creation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ScrollView

import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton

import fr.lantabex.pulsar.sdk.utils.extension.android.hideKeyboard
import fr.lantabex.pulsar.transfer.ui.widget.edittext.AmountTransferEditTextLayout

import org.koin.android.ext.android.inject

import unnamed.AccountModel
import unnamed.BaseMviActivity
import unnamed.ColorResources
import unnamed.CurrencyStrings
import unnamed.DrawableResources
import unnamed.DrawableResources2
import unnamed.IntResources
import unnamed.PreviousIntentReader
import unnamed.TransferCreationBinding
import unnamed.TransferCreationPresenter
import unnamed.TransferCreationView
import unnamed.TransferModel
import unnamed.TransferNavigator
import unnamed.setDebouncedClickListener

class TransferCreationActivity :
    BaseMviActivity<TransferCreationView, TransferCreationPresenter>(),
    TransferCreationView {

    /**
     * Resolved through Koin on first access rather than at construction, so the presenter is
     * created the first time the base class or initData touches it.
     */
    override val presenter: TransferCreationPresenter by inject()

    /**
     * Exposes the binding's scroll container to the base activity. Reading it forces the binding
     * to inflate if that has not happened yet.
     */
    override val contentScrollView: ScrollView by lazy {
        binding.transferContentReady
    }

    /**
     * The layout is inflated once, on first access, without synchronisation. Every view reference
     * in this class goes through this property, so the first touch (normally setContentView in
     * onAttachContentView) builds the whole hierarchy.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TransferCreationBinding.inflate(
            layoutInflater
        )
    }

    override val amountLayout: AmountTransferEditTextLayout by lazy {
        binding.layoutTransferSpecificationsDetail.transferAmountLayout
    }

    override val validateButton: MaterialButton by lazy {
        binding.layoutTransferSpecificationsDetail.validateTransferSpecifications
    }

    // Set on the first change of the amount text
    private var amountEdited: Boolean = false

    /**
     * Installs the inflated root as the content view, then passes a fixed page-load tag to
     * getStorage().anaMark and sets up the navigation bar through the base class.
     */
    override fun onAttachContentView(
        savedInstanceState: Bundle?
    ) {
        setContentView(binding.root)
        getStorage().anaMark("virements_application_Pageload_virement-1.1-saisie")
        initNavigationBar(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A null bundle means no saved state was handed in, so the presenter is told this is a
        // first launch. A recreated instance passes false.
        val isFirstLaunch = bundle == null
        val identifier = PreviousIntentReader.extractId(intent)
        val flag = PreviousIntentReader.extractFlag(intent)
        presenter.start(
            isFirstLaunch,
            identifier,
            flag
        )
    }

    /**
     * The keyboard is hidden and the amount field loses focus before the presenter is asked to
     * pick a debit account, so the field is no longer being edited when the selection flow starts.
     */
    private fun onDebitAccountClicked() {
        hideKeyboard()
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.clearAmountFocus()
        presenter.selectDebitAccount()
    }

    private fun onCreditAccountClicked() {
        hideKeyboard()
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.clearAmountFocus()
        presenter.selectCreditAccount()
    }

    /**
     * Sends the bound transfer's amount to the presenter as the string form of its amount value,
     * keeping the presenter's amount in step with the transfer it just bound.
     */
    private fun forwardAmount(transfer: TransferModel) {
        presenter.updateAmount(transfer.transferAmount.amount.toString())
    }

    /**
     * Wires every interactive listener, so nothing on the form reacts before the presenter first
     * binds a transfer. If it is called again, the setOn…Listener calls replace the earlier
     * listeners, but addTextChangedListener adds one more watcher each time.
     */
    override fun bindTransfer(transfer: TransferModel) {
        binding.layoutTransferSpecificationsDetail.validateTransferSpecifications.setDebouncedClickListener {
            onValidateClicked()
        }
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText
            .setFunctionToBeCalledWhenTextFormatted { onAmountFormatted() }
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText
            .setOnFocusChangeListener { _, hasFocus ->
                onAmountFocusChanged(hasFocus)
            }
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s.toString()
                    // The flag only moves from false to true and never back. The watcher also
                    // fires on programmatic setText, such as showAmount, so text set by the
                    // presenter marks the amount as edited too.
                    if (!amountEdited) {
                        amountEdited = !amountEdited
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        // Gives the amount field the enabled card background each time a transfer is bound.
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.background =
            DrawableResources.getDrawable(
                this,
                DrawableResources2.card_background_edit_text_enabled
            )

        binding.layoutTransferSpecificationsDetail.accountDebitListTransferButton.setOnClickListener { onDebitAccountClicked() }
        binding.layoutTransferSpecificationsDetail.accountCreditListTransferButton.setOnClickListener { onCreditAccountClicked() }

        // Runs after all the listeners are attached. Any view callbacks the presenter makes in
        // response therefore already hit a wired form.
        forwardAmount(transfer)

        binding.layoutTransferSpecificationsDetail.transferEditionButton.setOnClickListener { presenter.onEditionClicked() }
    }

    /**
     * The three edition states differ only in these four settings. Read-only hides the image,
     * disables the button, uses the primary colour and shows the fixed label. Enabled shows the
     * image, enables the button, uses the primary colour and shows the variable label. Disabled
     * hides the image, disables the button, uses the secondary colour and shows the variable
     * label.
     */
    override fun showReadOnlyEdition() {
        binding.layoutTransferSpecificationsDetail.transferEditionImage.isVisible = false
        binding.layoutTransferSpecificationsDetail.transferEditionButton.isEnabled = false
        binding.layoutTransferSpecificationsDetail.transferEditionLabel.setTextColor(
            DrawableResources.getThemeColor(
                this,
                android.R.attr.textColorPrimary
            )
        )
        binding.layoutTransferSpecificationsDetail.transferEditionLabel.text =
            getString(CurrencyStrings.fixed_virement)
    }

    override fun showEnabledEdition() {
        binding.layoutTransferSpecificationsDetail.transferEditionImage.isVisible = true
        binding.layoutTransferSpecificationsDetail.transferEditionButton.isEnabled = true
        binding.layoutTransferSpecificationsDetail.transferEditionLabel.setTextColor(
            DrawableResources.getThemeColor(
                this,
                android.R.attr.textColorPrimary
            )
        )
        binding.layoutTransferSpecificationsDetail.transferEditionLabel.text =
            getString(CurrencyStrings.variable_virement)
    }

    override fun showDisabledEdition() {
        binding.layoutTransferSpecificationsDetail.transferEditionImage.isVisible = false
        binding.layoutTransferSpecificationsDetail.transferEditionButton.isEnabled = false
        binding.layoutTransferSpecificationsDetail.transferEditionLabel.setTextColor(
            DrawableResources.getThemeColor(
                this,
                android.R.attr.textColorSecondary
            )
        )
        binding.layoutTransferSpecificationsDetail.transferEditionLabel
            .text = getString(CurrencyStrings.variable_virement)
    }

    /**
     * The argument bundles for the navigator come from debitAccountListArguments and
     * creditAccountListArguments, which this class inherits or imports rather than defines.
     */
    override fun openDebitAccountList() {
        TransferNavigator.openAccountDebitList(this, debitAccountListArguments())
    }

    override fun openCreditAccountList() {
        TransferNavigator.openAccountCreditList(this, creditAccountListArguments())
    }

    /**
     * Shows the message in the subheadline colour, then calls the onExplanationShown hook.
     * showPeriodicityExplanation follows the same two steps for the periodicity row.
     */
    override fun showStartDateExplanation(message: String) {
        binding.layoutTransferSpecificationsDetail.transferStartDate.explanation = message
        binding.layoutTransferSpecificationsDetail.transferStartDate.explanationColor =
            ColorResources.subheadline_text_color
        onExplanationShown()
    }

    /**
     * After setting the error, it scrolls to the button's x and y. These are the view's positions
     * inside its own parent, truncated to Int.
     */
    override fun showDebitAccountError(message: String) {
        binding.layoutTransferSpecificationsDetail.accountDebitListTransferButton.error = message
        binding.transferContentReady.smoothScrollTo(
            binding.layoutTransferSpecificationsDetail.accountDebitListTransferButton.x.toInt(),
            binding.layoutTransferSpecificationsDetail.accountDebitListTransferButton.y.toInt()
        )
    }

    override fun showCreditAccountError(message: String) {
        binding.layoutTransferSpecificationsDetail.accountCreditListTransferButton.error = message
        binding.transferContentReady.smoothScrollTo(
            binding.layoutTransferSpecificationsDetail.accountCreditListTransferButton.x.toInt(),
            binding.layoutTransferSpecificationsDetail.accountCreditListTransferButton.y.toInt()
        )
    }

    /**
     * Sets the amount error, moves focus into the amount field, then scrolls horizontally to the
     * field's x with y fixed at 0, which brings the scroll view back to its top.
     */
    override fun showAmountError(message: String) {
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.setTransferAmountError(message)
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.requestFocus()
        binding.transferContentReady.smoothScrollTo(
            binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.x.toInt(),
            0
        )
    }

    override fun showPeriodicityExplanation(message: String) {
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.explanation = message
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.explanationColor =
            ColorResources.subheadline_text_color
        onExplanationShown()
    }

    override fun showCreditAccount(account: AccountModel) {
        bindCreditAccount(binding.layoutTransferSpecificationsDetail.accountCreditListTransferButton, account, true)
    }

    override fun showDebitAccount(account: AccountModel) {
        bindDebitAccount(binding.layoutTransferSpecificationsDetail.accountDebitListTransferButton, account, true)
    }

    override fun showDebitLabelAndFrequency() {
        binding.layoutTransferSpecificationsDetail.transferLabelDebit.isVisible = true
        binding.layoutTransferSpecificationsDetail.transferFrequency.isVisible = true
    }

    /**
     * Inserts the title into the credit-account format string. For a title "Savings", the result
     * is that resource's text with "Savings" substituted.
     */
    override fun formatCreditAccountTitle(title: String): String {
        return getString(CurrencyStrings.transfer_title_for_credit_account, title)
    }

    override fun openCreationDetail() {
        TransferNavigator.openCreationDetail(this, creationDetailArguments())
    }

    /**
     * Single-date mode shows only the start row, retitled as a plain date, and hides the end date
     * and periodicity rows. showPeriodicDates reverses those visibilities.
     */
    override fun showSingleDate(date: String) {
        binding.layoutTransferSpecificationsDetail.transferStartDate.isVisible = true
        binding.layoutTransferSpecificationsDetail.transferStartDate.title = getString(CurrencyStrings.transfer_date)
        binding.layoutTransferSpecificationsDetail.transferStartDate.value = date
        binding.layoutTransferSpecificationsDetail.transferEndDate.isVisible = false
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.isVisible = false
    }

    override fun showCreditLabel() {
        binding.layoutTransferSpecificationsDetail.transferLabelCredit.isVisible = true
    }

    override fun hideCreditLabel() {
        binding.layoutTransferSpecificationsDetail.transferLabelCredit.isVisible = false
    }

    override fun hideFrequency() {
        binding.layoutTransferSpecificationsDetail.transferFrequency.isVisible = false
    }

    /**
     * The argument is a string resource id, resolved here with getString, not a count.
     */
    override fun showFrequency(frequency: Int) {
        binding.layoutTransferSpecificationsDetail.transferFrequency.isVisible = true
        binding.layoutTransferSpecificationsDetail.transferFrequency.value = getString(frequency)
    }

    override fun showAmount(amount: String) {
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.transferAmountEditText.setText(amount)
    }

    override fun setCreditLabel(label: String) {
        binding.layoutTransferSpecificationsDetail.transferLabelCredit.value = label
    }

    /**
     * Formats first, then cuts to the configured maximum length, then trims. For example, with a
     * maximum of 20 and a formatted string of 25 characters, the first 20 are kept and any edge
     * whitespace is removed, so the result can be shorter than 20.
     */
    override fun formatDebitAccountTitle(title: String): String {
        return getString(CurrencyStrings.transfer_title_for_debit_account, title).take(
            resources.getInteger(
                IntResources.account_labels_maximum_length
            )
        ).trim()
    }

    override fun resolveTitle(titleId: Int): String {
        return getString(titleId)
    }

    override fun setDebitLabel(label: String) {
        binding.layoutTransferSpecificationsDetail.transferLabelDebit.value = label
    }

    override fun showPeriodicDates(dateStart: String, dateEnd: String) {
        binding.layoutTransferSpecificationsDetail.transferStartDate.isVisible = true
        binding.layoutTransferSpecificationsDetail.transferStartDate.title =
            getString(CurrencyStrings.transfer_start_date)
        binding.layoutTransferSpecificationsDetail.transferStartDate.value = dateStart
        binding.layoutTransferSpecificationsDetail.transferEndDate.isVisible = true
        binding.layoutTransferSpecificationsDetail.transferEndDate.value = dateEnd
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.isVisible = true
    }

    override fun showPeriodicity(periodicity: String) {
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.value = periodicity
    }

    override fun openInstantPayment() {
        TransferNavigator.openInstantPayment(this, transferArguments())
    }

    /**
     * Starts the success toast with its post-validate behaviour left to the caller.
     * finishValidation later triggers that follow-up action explicitly, so the presenter controls
     * when it happens.
     */
    override fun showValidationSuccess() {
        binding.transferToasterLoader.validateSuccessWithCustomPostValidateBehaviour(
            CurrencyStrings.transfer_validated
        )
    }

    override fun openSummary() {
        TransferNavigator.openSummaryForResult(this, transferArguments())
    }

    override fun finishValidation() {
        binding.transferToasterLoader.postSuccessfulValidateAction()
    }

    override fun hideTransferDates() {
        binding.layoutTransferSpecificationsDetail.transferStartDate.isVisible = false
        binding.layoutTransferSpecificationsDetail.transferEndDate.isVisible = false
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.isVisible = false
    }

    /**
     * While loading, the form is hidden and the loader is shown and locked. hideLoading makes the
     * form visible again only inside the loader's hide callback, after it unlocks.
     */
    override fun showLoading() {
        binding.transferContentReady.isVisible = false
        binding.transferLoader.showAndLock()
    }

    override fun hideLoading() {
        binding.transferLoader.hideAndUnlock { binding.transferContentReady.isVisible = true }
    }

    /**
     * Resets every error and explanation this class can set, including the amount error through a
     * null message, so a new validation pass starts from a clean form.
     */
    override fun clearErrors() {
        binding.layoutTransferSpecificationsDetail.accountDebitListTransferButton.hideError()
        binding.layoutTransferSpecificationsDetail.accountCreditListTransferButton.hideError()
        binding.layoutTransferSpecificationsDetail.transferAmountLayout.setTransferAmountError(null)
        binding.layoutTransferSpecificationsDetail.transferStartDate.hideExplanation()
        binding.layoutTransferSpecificationsDetail.transferEndDate.hideExplanation()
        binding.layoutTransferSpecificationsDetail.transferFrequency.hideExplanation()
        binding.layoutTransferSpecificationsDetail.transferPeriodicity.hideExplanation()
    }

    /**
     * Closing goes through the inherited finishCreation rather than calling finish directly.
     */
    override fun closeScreen() {
        finishCreation()
    }
}

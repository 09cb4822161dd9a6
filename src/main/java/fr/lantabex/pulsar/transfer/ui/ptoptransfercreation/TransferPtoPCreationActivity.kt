/*
 * Runs the screen for creating a person-to-person transfer: the injected presenter decides what to
 * show by calling the view methods here, and user actions are passed back to the presenter.
 * setUpContent attaches the lazily inflated binding, and onRestoreState then tells the presenter
 * whether the screen starts fresh. showTransferForm wires the validate button, the amount field,
 * both account buttons and the edit button, then sends the starting amount to the presenter.
 * Errors are marked on their field and the scroll view moves to it, while navigation methods hand
 * off to TransferNavigator, most of them with a launcher that receives the result.
 */
package fr.lantabex.pulsar.transfer.ui.ptoptransfercreation

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import androidx.annotation.AttrRes
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.utils.extension.android.closeKeyboard
import fr.lantabex.pulsar.transfer.ui.widget.AccountButton
import fr.lantabex.pulsar.transfer.ui.widget.edittext.AmountTransferEditTextLayout
import org.koin.android.ext.android.inject
import unnamed.AccountModel
import unnamed.AccountNumberFormatter
import unnamed.BaseMviActivity
import unnamed.ColorResources
import unnamed.DrawableResources2
import unnamed.R
import unnamed.TransferModel
import unnamed.TransferNavigator
import unnamed.TransferPtoPCreationBinding
import unnamed.TransferPtoPCreationPresenter
import unnamed.TransferPtoPCreationView
import unnamed.color
import unnamed.debounceClicks
import unnamed.drawable

internal class TransferPtoPCreationActivity : BaseMviActivity<TransferPtoPCreationView,
        TransferPtoPCreationPresenter>(), TransferPtoPCreationView {

    /**
     * Inflated once on first access, with no locking, so every view property below refers to this
     * same binding whether it is read before or after setUpContent.
     */
    private val binding: TransferPtoPCreationBinding by lazy(LazyThreadSafetyMode.NONE) {
        TransferPtoPCreationBinding.inflate(layoutInflater)
    }
    /**
     * These overrides expose views of the binding through the view interface, so validateButton
     * and buttonValidateTransferPaylib are the same button.
     */
    override val amountLayout: AmountTransferEditTextLayout by lazy { binding.layoutTransferPaylib.transferAmountLayout }
    override val scrollView: ScrollView by lazy { binding.transferPtoPScrollView }
    override val validateButton: MaterialButton by lazy { binding.layoutTransferPaylib.buttonValidateTransferPaylib }
    override val presenter: TransferPtoPCreationPresenter by inject()
    /**
     * Set to true by the amount watcher on the first text change and never set back to false in
     * this class.
     */
    private var amountEdited = false

    /**
     * Enable the transfer edition
     */
    override fun enableTransferEdition() {
        // Editing on means the edit image is visible, the edit button is enabled and the label
        // uses the theme's primary text colour.
        updateTransferEditionState(
            enableState = true,
            editLabelColor = android.R.attr.textColorPrimary,
        )
    }

    /**
     * Disable the transfer edition
     */
    override fun disableTransferEdition() {
        // Editing off hides the image, disables the button and uses the theme's secondary text
        // colour.
        updateTransferEditionState(
            enableState = false,
            editLabelColor = android.R.attr.textColorSecondary,
        )
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // Passes true only when there is no saved state, so the presenter can tell a first
        // creation from a recreation.
        presenter.onViewCreated(savedInstanceState == null)
    }

    /**
     * Update the edition state of the transfer to enable or disable it
     * @param enableState is [Boolean] to enable or disable
     * @param editLabelColor is [Int] the color of the button edit when updating
     */
    private fun updateTransferEditionState(enableState: Boolean, @AttrRes editLabelColor: Int) {
        binding.layoutTransferPaylib.transferEditionImage.isVisible = enableState
        binding.layoutTransferPaylib.transferEditionButton.isEnabled = enableState
        // The colour is a theme attribute, resolved through color before it is applied.
        binding.layoutTransferPaylib.transferEditionLabel.setTextColor(color(editLabelColor))
    }

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        analytics.trackScreenDisplayed("virements_application_Pageload_virement-1-saisiepaylib")
        initNavigationBar(true)
    }

    /**
     * Clears the errors on the debit button, the credit button and the amount field together;
     * passing null to the amount layout removes its message.
     */
    override fun clearErrors() {
        with(binding.layoutTransferPaylib) {
            accountDebitListTransferButton.clearError()
            accountCreditListTransferButton.clearError()
            transferAmountLayout.setTransferAmountError(null)
        }
    }

    override fun showDebitError(error: String) =
        showFieldError(error, binding.layoutTransferPaylib.accountDebitListTransferButton)

    /**
     * Shared by the debit and credit errors: marks the button, then scrolls to the button's x and
     * y within its parent, truncated to whole pixels.
     */
    private fun showFieldError(error: String, button: AccountButton) {
        button.setError(error)
        binding.transferPtoPScrollView.smoothScrollTo(button.x.toInt(), button.y.toInt())
    }

    override fun showDebitAccount(account: AccountModel) =
        fillAccountButton(binding.layoutTransferPaylib.accountDebitListTransferButton, account, false)

    override fun getDebitAccountLabel(name: String): String =
        getString(R.string.transfer_ptop_label_for_debit_account, name)

    override fun setDebitLabel(debitLabel: String) {
        binding.layoutTransferPaylib.transferLabelDebit.setValue(debitLabel)
    }

    override fun setAmountText(amountText: String) {
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.setText(amountText)
    }

    /**
     * An empty label clears the value and shows the payee explanation in its own colour; any other
     * label, for example "Rent", becomes the value and removes the explanation.
     */
    override fun setCreditLabel(label: String) {
        with(binding.layoutTransferPaylib.transferLabelCredit) {
            if (label.isEmpty()) {
                clearValue()
                val explanationSpannable = getString(R.string.transfer_ptop_credit_payee_description)
                explanation = explanationSpannable
                explanationColor = ColorResources.credit_payee_explanation
            } else {
                value = label
                removeExplanation()
            }
        }
    }

    override fun showTransferLabels() {
        binding.layoutTransferPaylib.transferLabelDebit.visibility = View.VISIBLE
        binding.layoutTransferPaylib.transferLabelCredit.visibility = View.VISIBLE
    }

    /**
     * The amount field also takes focus, and the scroll goes to y 0, the top of the scroll view,
     * with the field's x.
     */
    override fun showAmountError(error: String) {
        binding.layoutTransferPaylib.transferAmountLayout.setTransferAmountError(error)
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.requestFocus()
        binding.transferPtoPScrollView.smoothScrollTo(
            binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.x.toInt(),
            0,
        )
    }

    /**
     * Fills the credit button's name, formatted account number and holder, then builds its content
     * description from the button's userName and accountId.
     */
    override fun showCreditAccount(account: AccountModel) {
        with(binding.layoutTransferPaylib.accountCreditListTransferButton) {
            accountDetail.name = account.name
            accountDetail.id = AccountNumberFormatter.format(account.accountNumber)
            accountDetail.userName = account.holderName
            contentDescription = getString(
                R.string.transfer_account_content_description, userName, accountId,
            )
        }
        // Showing a credit account can change whether the form is complete, so validity is checked
        // again.
        checkFormValidity()
    }

    override fun showCreditError(error: String) =
        showFieldError(error, binding.layoutTransferPaylib.accountCreditListTransferButton)

    /**
     * The setOn listeners replace earlier ones, but each call to this method adds one more
     * TextWatcher to the amount field.
     */
    override fun showTransferForm(transfer: TransferModel, paylibAmountLimit: Amount) {
        binding.layoutTransferPaylib.buttonValidateTransferPaylib.debounceClicks {
            onValidateClicked()
        }
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.functionToBeCalledWhenTextFormatted = {
            onAmountFormatted()
        }
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.setOnFocusChangeListener { _, hasFocus ->
            onAmountFocusChanged(hasFocus)
        }
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only the first change after the watcher is attached changes the flag; later changes
            // leave it true.
            override fun afterTextChanged(s: Editable?) {
                s.toString()
                if (!amountEdited) {
                    amountEdited = !amountEdited
                }
            }

        })
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.background =
            drawable(DrawableResources2.transfer_amount_background)

        binding
            .layoutTransferPaylib.transferAmountLayout
            .setAmountDetailText(getString(R.string.transfer_ptop_personal_detail_transfer_choice, paylibAmountLimit.formatted()))
        // The amount may range from 0.0 up to the limit's amount; with a limit of 500 the range is
        // 0.0 to 500.0.
        binding.layoutTransferPaylib.transferAmountLayout.setAmountLimits(
            minimumAmount = 0.0,
            maximumAmount = paylibAmountLimit.amount,
        )
        binding.layoutTransferPaylib.accountDebitListTransferButton.setOnClickListener {
            loadDebitAccounts()
        }
        binding.layoutTransferPaylib.accountCreditListTransferButton.setOnClickListener {
            requestContactsPermission()
        }
        // The presenter receives the starting amount as text, the same form it gets when the
        // amount changes.
        presenter.onAmountChanged(transfer.amount.amount.toString())
        binding.layoutTransferPaylib.transferEditionButton.setOnClickListener {
            presenter.onEditTransferClicked()
        }
    }

    /**
     * Before asking for READ_CONTACTS, the popup is tracked, the keyboard closed and the amount
     * formatted, so a typed amount is settled before the screen is left.
     */
    private fun requestContactsPermission() {
        analytics.trackScreenDisplayed("virements_application_Pageload_popupaccescontacts")
        closeKeyboard()
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.formatText()
        withPermissions(Manifest.permission.READ_CONTACTS) {
            rationale(
                R.string.transfer_ptop_contacts_permission_title,
                R.string.transfer_ptop_contacts_permission_message,
                false,
            )
            // A grant or a refusal each reach the presenter, which then decides what to show.
            onGranted {
                presenter.onAccessPopupAccepted()
            }
            onDenied {
                presenter.onAccessPopupRefused()
            }
        }
    }

    /**
     * Uses the same keyboard and formatting steps as the contacts path before the presenter opens
     * the debit list.
     */
    private fun loadDebitAccounts() {
        closeKeyboard()
        binding.layoutTransferPaylib.transferAmountLayout.transferAmountEditText.formatText()
        presenter.onDebitAccountClicked()
    }

    override fun showSuccessMessage() {
        binding.transferToasterLoader.showSuccess(R.string.transfer_ptop_toaster_message)
    }

    /**
     * On this screen a retry error opens the new-payee flow, and its result comes back through
     * payeeLauncher.
     */
    override fun showRetryError() {
        TransferNavigator.openPtoPNewPayeeLaunch(this, payeeLauncher())
    }

    /**
     * A connection error opens the payee contacts flow, and its result comes back through the same
     * payee launcher.
     */
    override fun showConnectionError() {
        TransferNavigator.openPtoPPayeeContacts(this, payeeLauncher())
    }

    override fun showTimeoutError() {
        TransferNavigator.openTimeoutError(this, timeoutErrorLauncher())
    }

    override fun showNetworkError() {
        TransferNavigator.openNetworkError(this, networkErrorLauncher())
    }

    override fun openDebitAccountList() {
        TransferNavigator.openAccountDebitList(this, debitAccountLauncher())
    }

    override fun showLoader() = binding.transferToasterLoader.startLoading()

    /**
     * Ending the load runs the loader's successful validate action rather than only stopping it.
     */
    override fun hideLoading() = binding.transferToasterLoader.postSuccessfulValidateAction()

    /** The account buttons go back to their state before a choice. */
    override fun resetAccountsView() {
        // Both buttons are enabled again, whatever state they were left in.
        binding.layoutTransferPaylib.accountDebitListTransferButton.isEnabled = true
        binding.layoutTransferPaylib.accountCreditListTransferButton.isEnabled = true
    }

    /** The debit account shown, when it is the one of this id. */
    override fun findAccount(accountId: String): AccountModel =
        (binding.layoutTransferPaylib.accountDebitListTransferButton.tag as? AccountModel)?.takeIf { it.accountId == accountId }
            ?: AccountModel(accountId = accountId)

    override fun showHelp() {
        // Opens the condition detail without a launcher, so no result comes back here.
        TransferNavigator.INSTANCE.openPtoPConditionDetail(this)
    }

    override fun goBack() {
        // The back action is routed through finishCreation.
        finishCreation()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Uses the lazy alias, which is the validate button wired in showTransferForm.
        validateButton.isEnabled = enabled
    }

    override fun navigateToConfirmation() {
        // The summary is opened for a result, with the current transfer arguments.
        TransferNavigator.openSummaryForResult(this, transferArguments())
    }

    /** The contacts were refused: the contact stays to be chosen. */
    override fun hideAccessPopup() {
        // An empty label makes setCreditLabel clear the credit value and show the payee
        // explanation again.
        setCreditLabel("")
    }

    override fun openCreationDetail() {
        // Opens the creation detail with its own arguments and no launcher.
        TransferNavigator.openCreationDetail(this, creationDetailArguments())
    }
}

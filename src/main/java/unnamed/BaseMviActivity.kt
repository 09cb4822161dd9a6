package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.sdk.utils.extension.android.hideKeyboard
import fr.lantabex.pulsar.transfer.ui.widget.AccountButton
import fr.lantabex.pulsar.transfer.ui.widget.edittext.AmountTransferEditTextLayout

/** What a transfer form asks its presenter: its amount, its validation, and the accounts chosen on other screens. */
interface TransferFormContract {
    /** The amount typed changed (its text). */
    fun onAmountChanged(amount: String)

    /** Enables the validation when the form is complete. */
    fun updateSubmitState()

    /** The customer validates the form. */
    fun onEligibilityRequested()

    /** The debit account was chosen on its list. */
    fun onAccountChanged()

    /** The recipient was chosen on its list (an account, a payee or a contact). */
    fun refreshAfterAccountChange()

    /** The choice of an account was left without choosing. */
    fun onCancelAccountSelection()

    /** The transfer changed on another screen: the form shows it again. */
    fun onLoadRequested()

    /** A step that followed the form ended (instant payment choice, summary): its result code. */
    fun onTransferStepResult(resultCode: Int)
}

/**
 * Base of the transfer forms (standard and Paylib): the amount field and its formatting, the
 * validation button, the account buttons, and the screens the form opens (account lists, detail,
 * instant payment, summary, contacts), whose results go to the presenter. The presenter is given
 * this screen and started by the subclass ([initData] or [onRestoreState]).
 */
abstract class BaseMviActivity<V, P : TransferFormContract> : AbstractActivity() {

    abstract val presenter: P
    abstract val amountLayout: AmountTransferEditTextLayout
    abstract val validateButton: MaterialButton

    /** The scrolling content of the form (the screens name it either way). */
    open val contentScrollView: ScrollView? = null
    open val scrollView: ScrollView? = null

    /** The tags of the screen. */
    val analytics: TagManager get() = storage

    private var attached = false

    private val debitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAccountResult(it, true) }
    private val creditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAccountResult(it, false) }
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { presenter.onLoadRequested() }
    private val stepLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { presenter.onTransferStepResult(it.resultCode) }

    override fun setUpContent(savedInstanceState: Bundle?) {
        attachPresenter()
        onAttachContentView(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onRestoreState(savedInstanceState)
    }

    /** Shows the screen's layout. */
    open fun onAttachContentView(savedInstanceState: Bundle?) {}

    /** Reads what the screen was opened with; a fresh start when bundle is null. */
    open fun initData(bundle: Bundle?) {}

    /** The screen is created (again when savedInstanceState is not null). */
    open fun onRestoreState(savedInstanceState: Bundle?) {
        attachPresenter()
    }

    @Suppress("UNCHECKED_CAST")
    private fun attachPresenter() {
        if (!attached) {
            attached = true
            (presenter as? PresenterBase<V>)?.attachView(this as V)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (attached) (presenter as? PresenterBase<*>)?.stop()
    }

    /** The amount was formatted: the presenter gets it. */
    fun onAmountFormatted() {
        presenter.onAmountChanged(amountLayout.transferAmountEditText.text?.toString().orEmpty())
        checkFormValidity()
    }

    /** Leaving the amount field formats it. */
    fun onAmountFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) amountLayout.transferAmountEditText.formatText()
    }

    fun checkFormValidity() {
        presenter.updateSubmitState()
    }

    fun onValidateClicked() {
        hideKeyboard()
        amountLayout.transferAmountEditText.clearAmountFocus()
        presenter.onEligibilityRequested()
    }

    /** An explanation appeared under a field: the form scrolls down to it. */
    fun onExplanationShown() {
        (contentScrollView ?: scrollView)?.let { it.post { it.smoothScrollTo(0, it.getChildAt(0)?.bottom ?: 0) } }
    }

    /** Shows the account on the button (kept as its tag); with details, its holder too. */
    fun fillAccountButton(button: AccountButton, account: AccountModel, withDetails: Boolean) {
        button.tag = account
        button.hideError()
        button.fill(
            account.label.ifEmpty { account.name },
            AccountNumberFormatter.format(account.accountNumber.ifEmpty { account.iban.ifEmpty { account.phoneNumber } }),
            if (withDetails) account.holderName else ""
        )
    }

    fun bindDebitAccount(button: AccountButton, account: AccountModel, withDetails: Boolean) {
        button.hint = getString(R.string.transfer_choose_debit_account)
        fillAccountButton(button, account, withDetails)
    }

    fun bindCreditAccount(button: AccountButton, account: AccountModel, withDetails: Boolean) {
        button.hint = getString(R.string.transfer_choose_credit_account)
        fillAccountButton(button, account, withDetails)
    }

    /** The transfer is done: the screen closes with RESULT_OK. */
    fun finishCreation() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // The launchers of the screens the form opens.
    fun debitAccountListArguments(): ActivityResultLauncher<Intent> = debitLauncher
    fun debitAccountLauncher(): ActivityResultLauncher<Intent> = debitLauncher
    fun creditAccountListArguments(): ActivityResultLauncher<Intent> = creditLauncher
    fun payeeLauncher(): ActivityResultLauncher<Intent> = creditLauncher
    fun creationDetailArguments(): ActivityResultLauncher<Intent> = detailLauncher
    fun transferArguments(): ActivityResultLauncher<Intent> = stepLauncher
    fun timeoutErrorLauncher(): ActivityResultLauncher<Intent> = stepLauncher
    fun networkErrorLauncher(): ActivityResultLauncher<Intent> = stepLauncher

    private fun onAccountResult(result: ActivityResult, debit: Boolean) {
        when {
            result.resultCode != Activity.RESULT_OK -> presenter.onCancelAccountSelection()
            debit -> presenter.onAccountChanged()
            else -> presenter.refreshAfterAccountChange()
        }
    }
}

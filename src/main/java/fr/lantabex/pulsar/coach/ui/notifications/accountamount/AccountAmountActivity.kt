/*
 * A form that creates, edits or deletes one balance alert. Koin builds the presenter with the
 * alert's index from the intent. The activity sends each input to the presenter, and the presenter
 * drives the form back through the show and set methods. The accounts are chosen in a separate
 * screen through a result launcher, and the presenter is told when that screen returns.
 * showingAmount keeps text the presenter sets from being sent back to it as a user change.
 */
package fr.lantabex.pulsar.coach.ui.notifications.accountamount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.coach.ui.notifications.accountschoice.validation.CoachNotificationsAccountsChoiceValidationActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.AccountAmountPresenterContract
import unnamed.AccountAmountView
import unnamed.AlertType
import unnamed.CoachAccountAmountBinding
import unnamed.NotificationAccountsChoiceUseCase
import unnamed.TextResource

/** The form of a balance alert: over or under which amount, on which accounts; saved or deleted. */
class AccountAmountActivity : BaseActivity2<AccountAmountView, AccountAmountPresenterContract>(), AccountAmountView {

    /**
     * The parameter is read when the presenter is first used, from the intent. A missing extra
     * gives -1, the value createIntent documents for a new alert.
     */
    override val presenter: AccountAmountPresenterContract by inject { parametersOf(intent.getIntExtra(EXTRA_INDEX, -1)) }
    override val titleRes: Int = unnamed.R.string.coach_alert_account_balance
    private val accountsChoice: NotificationAccountsChoiceUseCase by inject()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachAccountAmountBinding.inflate(layoutInflater) }
    /**
     * True only while showAmount writes the field, so the text watcher skips that change.
     */
    private var showingAmount = false

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     */
    private val accountsChoiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The choice is confirmed only on RESULT_OK. The presenter is told in every case,
            // cancel included, so it can re-read the accounts either way.
            accountsChoice.confirm()
        }
        presenter.onAccountsChosen()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        // A null Editable becomes "".
        binding.amountInput.doAfterTextChanged { if (!showingAmount) presenter.onAmountChanged(it?.toString().orEmpty()) }
        binding.accountsButton.setOnClickListener { presenter.onAccountsClicked() }
        binding.saveButton.setOnClickListener { presenter.onSave() }
        binding.deleteButton.setOnClickListener { presenter.onDelete() }
    }

    override fun showLoading() = binding.loader.show()

    override fun hideLoading() = binding.loader.hide()

    override fun showServiceUnavailable() =
        binding.loader.showError(unnamed.TransferStrings.genericErrorTitle, unnamed.R.string.coach_service_unavailable)

    override fun showTypes(selected: AlertType?, types: List<AlertType>) {
        // Buttons are rebuilt on each call. Generated ids let the group keep a single checked
        // button.
        binding.typeGroup.removeAllViews()
        types.forEach { type ->
            binding.typeGroup.addView(RadioButton(this).apply {
                id = View.generateViewId()
                setText(type.label)
                // Checked before the listener is attached, so the initial selection is not
                // reported to the presenter as a choice.
                isChecked = type == selected
                setOnCheckedChangeListener { _, checked -> if (checked) presenter.onTypeSelected(type) }
            })
        }
    }

    override fun showAmount(amount: Int?) {
        // Guards the write so the text watcher does not report it; null shows an empty field.
        showingAmount = true
        binding.amountInput.setText(amount?.toString().orEmpty())
        showingAmount = false
    }

    override fun showSelectedAccounts(label: TextResource) {
        binding.accountsButton.text = label.resolve(this)
    }

    override fun setSaveButtonState(isValid: Boolean, isChanged: Boolean) {
        // Enabled only when the form is both valid and changed.
        binding.saveButton.isEnabled = isValid && isChanged
    }

    override fun setDeleteVisible(isVisible: Boolean) {
        binding.deleteButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setFormEnabled(isEnabled: Boolean, keepSaveButton: Boolean) {
        binding.amountInput.isEnabled = isEnabled
        binding.accountsButton.isEnabled = isEnabled
        binding.deleteButton.isEnabled = isEnabled
        for (index in 0 until binding.typeGroup.childCount) binding.typeGroup.getChildAt(index).isEnabled = isEnabled
        // With keepSaveButton, the save button keeps whatever state setSaveButtonState gave it.
        if (!keepSaveButton) binding.saveButton.isEnabled = isEnabled
    }

    override fun openAccountsChoice() {
        accountsChoiceLauncher.launch(Intent(this, CoachNotificationsAccountsChoiceValidationActivity::class.java))
    }

    override fun showProgressMessage(messageRes: Int) = binding.statusView.show(messageRes)

    /**
     * RESULT_OK is set in the callback passed to statusView, not here.
     */
    override fun showSuccessMessage(messageRes: Int) = binding.statusView.showSuccess(messageRes) { setResult(Activity.RESULT_OK) }

    override fun showErrorMessage(messageRes: Int) = binding.statusView.showError(messageRes)

    companion object {
        // Read both by createIntent and by the presenter's injection.
        const val EXTRA_INDEX = "EXTRA_ACCOUNT_AMOUNT_INDEX"

        /** The form of the balance alert at this position (-1 for a new one). */
        fun createIntent(context: Context, index: Int): Intent =
            Intent(context, AccountAmountActivity::class.java).putExtra(EXTRA_INDEX, index)
    }
}

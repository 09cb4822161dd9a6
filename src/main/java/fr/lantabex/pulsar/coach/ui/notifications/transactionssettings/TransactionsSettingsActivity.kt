/*
 * Edits one transaction alert, new or existing, chosen by the list position passed in the intent
 * extra and handed to the presenter at injection. The inputs and choice buttons forward edits to
 * the presenter, and the presenter fills the form back through the setters. The shared showing
 * flag keeps those writes from echoing back as edits. Save and delete clicks go to the presenter,
 * which then drives the status view with progress, success or failure messages and can lock the
 * form while it works.
 */
package fr.lantabex.pulsar.coach.ui.notifications.transactionssettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.CoachTransactionsSettingsBinding
import unnamed.IncomeOption
import unnamed.IncomeType
import unnamed.TextResource
import unnamed.TransactionType
import unnamed.TransactionsSettingsContract
import unnamed.TransactionsSettingsView

/** The form of a transaction alert: its name, from which amount, the income and the types it follows. */
class TransactionsSettingsActivity : BaseActivity2<TransactionsSettingsView, TransactionsSettingsContract>(),
    TransactionsSettingsView {

    /**
     * Koin's inject is lazy, so the intent is read on the first access to presenter. A missing
     * extra gives -1, the value createIntent documents for a new alert.
     */
    override val presenter: TransactionsSettingsContract by inject { parametersOf(intent.getIntExtra(EXTRA_POSITION, -1)) }
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachTransactionsSettingsBinding.inflate(layoutInflater) }
    /**
     * Set while setNameInput or setAmount writes a field, and checked by both text listeners.
     */
    private var showing = false

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        // Both listeners skip the presenter while showing is set, because setText triggers them
        // synchronously. A null text is sent as "".
        binding.nameInput.doAfterTextChanged { if (!showing) presenter.onTitleChanged(it?.toString().orEmpty()) }
        binding.amountInput.doAfterTextChanged { if (!showing) presenter.onAmountChanged(it?.toString().orEmpty()) }
        binding.saveButton.setOnClickListener { presenter.onSaveClicked() }
        binding.deleteButton.setOnClickListener { presenter.onDeleteClicked() }
    }

    override fun showLoading() = binding.loader.show()

    override fun hideLoading() = binding.loader.hide()

    override fun showError() = binding.loader.showError(unnamed.TransferStrings.genericErrorTitle, unnamed.R.string.coach_service_unavailable)

    override fun setScreenTitle(title: TextResource) {
        setTitle(title.resolve(this))
    }

    override fun setNameInput(name: String, isEmpty: Boolean) {
        showing = true
        binding.nameInput.setText(name)
        showing = false
    }

    override fun setAmount(amount: Int?) {
        showing = true
        // A null amount clears the field; 150 shows "150".
        binding.amountInput.setText(amount?.toString().orEmpty())
        showing = false
    }

    override fun setIncomeChoices(selected: IncomeOption?, options: List<IncomeOption>) {
        binding.incomeGroup.removeAllViews()
        options.forEach { option ->
            binding.incomeGroup.addView(RadioButton(this).apply {
                id = View.generateViewId()
                // An IncomeType is labelled with its description string resource; any other option
                // falls back to its name.
                text = (option as? IncomeType)?.let { getString(it.descriptionRes) } ?: option.name
                isChecked = option == selected
                // Attached after isChecked, so only the user's choices reach the presenter.
                setOnCheckedChangeListener { _, checked -> if (checked) presenter.onIncomeSelected(option) }
            })
        }
    }

    override fun setTransactionTypes(selected: List<TransactionType>, types: List<TransactionType>) {
        binding.typesGroup.removeAllViews()
        types.forEach { type ->
            binding.typesGroup.addView(CheckBox(this).apply {
                text = type.name
                isChecked = type in selected
                // Called on every change, checked or unchecked, with the type alone, so the
                // presenter receives toggles rather than states. It is attached after isChecked,
                // so the initial state isn't sent.
                setOnCheckedChangeListener { _, _ -> presenter.onTransactionTypeSelected(type) }
            })
        }
    }

    override fun updateSaveButton(isValid: Boolean, isChanged: Boolean) {
        binding.saveButton.isEnabled = isValid && isChanged
    }

    override fun setFormEnabled(isEnabled: Boolean, keepSaveButton: Boolean) {
        binding.nameInput.isEnabled = isEnabled
        binding.amountInput.isEnabled = isEnabled
        binding.deleteButton.isEnabled = isEnabled
        // With keepSaveButton, the save button keeps whatever updateSaveButton last gave it.
        if (!keepSaveButton) binding.saveButton.isEnabled = isEnabled
    }

    override fun setDeleteButtonVisible(isVisible: Boolean) {
        // GONE also frees the button's space in the layout.
        binding.deleteButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showProgress(messageRes: Int) = binding.statusView.show(messageRes)

    override fun showSuccess(messageRes: Int) = binding.statusView.showSuccess(messageRes) {}

    override fun showFailure(messageRes: Int) = binding.statusView.showError(messageRes)

    companion object {
        const val EXTRA_POSITION = "EXTRA_TRANSACTIONS_SETTINGS_POSITION"

        /** The form of the transaction alert at this position (-1 for a new one). */
        fun createIntent(context: Context, position: Int): Intent =
            Intent(context, TransactionsSettingsActivity::class.java).putExtra(EXTRA_POSITION, position)
    }
}

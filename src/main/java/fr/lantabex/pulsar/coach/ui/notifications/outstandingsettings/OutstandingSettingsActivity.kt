/*
 * Shows and edits the card outstanding alert's settings: each user edit goes to the injected
 * presenter, and the presenter redraws the form through the view methods. The amount field and the
 * frequency buttons call the presenter, which answers with showAmount, showFrequencies and
 * updateForm. The showingAmount flag, shared by both directions, stops the presenter's own writes
 * from coming back as user edits.
 */
package fr.lantabex.pulsar.coach.ui.notifications.outstandingsettings

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.CoachOutstandingSettingsBinding
import unnamed.NotificationFrequency
import unnamed.OutstandingSettingsPresenterContract
import unnamed.OutstandingSettingsView

/** The form of the card outstanding alert: from which amount, and how often at most. */
class OutstandingSettingsActivity : BaseActivity2<OutstandingSettingsView, OutstandingSettingsPresenterContract>(),
    OutstandingSettingsView {

    override val presenter: OutstandingSettingsPresenterContract by inject()
    override val titleRes: Int = unnamed.R.string.coach_alert_card_outstanding
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachOutstandingSettingsBinding.inflate(layoutInflater) }
    /**
     * True only while showAmount writes the field, so the text listener can tell a write by the
     * presenter from typing.
     */
    private var showingAmount = false

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        // setText fires this listener synchronously, so without the flag check every amount the
        // presenter shows would come back to it as a user change. A null text is sent as "".
        binding.amountInput.doAfterTextChanged { if (!showingAmount) presenter.onAmountChanged(it?.toString().orEmpty()) }
        binding.saveButton.setOnClickListener { presenter.onSaveClicked() }
    }

    override fun showLoader() = binding.loader.show()

    override fun showContent() = binding.loader.hide()

    override fun showError() = binding.loader.showError(unnamed.TransferStrings.genericErrorTitle, unnamed.R.string.coach_service_unavailable)

    override fun showFrequencies(frequencies: List<NotificationFrequency>, selected: NotificationFrequency) {
        // The buttons are rebuilt from scratch on each call, so repeated calls don't pile up
        // options.
        binding.frequencyGroup.removeAllViews()
        frequencies.forEach { frequency ->
            binding.frequencyGroup.addView(RadioButton(this).apply {
                id = View.generateViewId()
                setText(frequency.label)
                // The check state is set before the listener is attached, so the initial selection
                // isn't reported to the presenter as a choice.
                isChecked = frequency == selected
                setOnCheckedChangeListener { _, checked -> if (checked) presenter.onFrequencySelected(frequency) }
            })
        }
    }

    override fun showAmount(amount: String) {
        showingAmount = true
        binding.amountInput.setText(amount)
        showingAmount = false
    }

    override fun updateForm(isValid: Boolean, isChanged: Boolean) {
        // Save needs both conditions: a valid but unchanged form, or a changed but invalid one,
        // leaves it disabled.
        binding.saveButton.isEnabled = isValid && isChanged
    }

    override fun setSaveEnabled(isEnabled: Boolean, animate: Boolean) {
        binding.saveButton.isEnabled = isEnabled
    }

    override fun showSaving() = binding.statusView.show(unnamed.TransferStrings.saveInProgress)

    override fun showSaveSuccess() = binding.statusView.showSuccess(unnamed.TransferStrings.saveSuccess) {}

    override fun showSaveError() = binding.statusView.showError(unnamed.TransferStrings.saveError)
}

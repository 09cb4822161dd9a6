/*
 * Runs the screen for filling in a transfer's accounts, frequency, periodicity and dates, as the
 * passive view of TransferCreationPresenter. The presenter decides which field groups appear
 * through the show and hide callbacks, and this activity sends every edit, click and dialog choice
 * back to it. showTransfer wires the fields and then replays the model's current values into the
 * presenter. showDialogs builds the frequency and periodicity dialogs and keeps them in fields.
 * Until it runs, asking to open either dialog does nothing.
 */
package fr.lantabex.pulsar.transfer.ui.creationdetail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.hideKeyboard
import fr.lantabex.pulsar.transfer.R
import java.time.LocalDateTime
import org.koin.android.ext.android.inject
import unnamed.AuthorizedCharsFilter
import unnamed.TransferCreationDetailBinding
import unnamed.TransferCreationPresenter
import unnamed.TransferCreationView
import unnamed.TransferFrequency
import unnamed.TransferModel
import unnamed.TransferPeriodicity
import unnamed.activateInput
import unnamed.applyStyle
import unnamed.checkedIndex
import unnamed.TransferDialogs.createConstraints
import unnamed.TransferDialogs.createDatePicker
import unnamed.TransferDialogs.createFrequencyDialog
import unnamed.onFocusChange
import unnamed.toLocalDateTime

/**
 * Implements TransferCreationView, so the presenter can drive visibility, errors, pickers and the
 * submit state, while the activity holds only view state and the two built dialogs.
 */
internal class TransferCreationDetailActivity :
    BaseActivity2<TransferCreationView, TransferCreationPresenter>(),
    TransferCreationView {

    /**
     * Inflated without synchronization on first access. initView touches it through
     * setContentView, and every later access reuses that same attached view tree.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TransferCreationDetailBinding.inflate(layoutInflater)
    }

    /**
     * Supplies the input filter that is appended to each of the four account fields.
     */
    private val filterProvider by inject<AuthorizedCharsFilter>()
    override val presenter by inject<TransferCreationPresenter>()

    /**
     * Both dialogs stay null until showDialogs builds them, so the show functions' safe calls do
     * nothing before then.
     */
    private var frequencyDialog: AlertDialog? = null
    private var periodicityDialog: AlertDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        // The result is set to OK up front, so the caller gets RESULT_OK however the screen later
        // finishes, including through back press or closeScreen.
        setResult(Activity.RESULT_OK)

        initNavigationBar(showCloseIcon = true)
    }

    override fun showTransfer(transfer: TransferModel) {
        binding.submitButton.setOnClickListener { submitTransfer() }

        // The frequency and periodicity labels are written before bindTransferFields pushes the
        // selections into the presenter.
        bindFrequencyField(transfer)
        bindPeriodicityField(transfer)
        bindAccountFields(transfer)
        bindTransferFields(transfer)
    }

    override fun showCreditAccount() {
        binding.transferLabelCreditAccountInputLayout.visibility = View.VISIBLE
        binding.transferLabelCreditAccountInputLayout.activateInput()
    }

    override fun hideCreditAccount() {
        binding.transferLabelCreditAccountInputLayout.visibility = View.GONE
    }

    override fun showDebitAccountAndFrequency() {
        binding.transferLabelDebitAccountInputLayout.visibility = View.VISIBLE
        binding.transferLabelDebitAccountInputLayout.activateInput()
        binding.transferFrequencyInputLayout.visibility = View.VISIBLE
        binding.transferFrequencyInputLayout.applyStyle(R.drawable.selector_input_style)

        // The scroll is posted as a later main-loop message, so the views that were just made
        // VISIBLE get a layout pass before scrolling to the scroll view's bottom.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollView.scrollTo(0, binding.scrollView.bottom)
        }, 1)
    }

    override fun showPtoPAccounts() {
        binding.transferLabelDebitAccountInputLayoutPtoP.visibility = View.VISIBLE
        binding.transferLabelDebitAccountInputLayoutPtoP.activateInput()
        binding.transferLabelCreditAccountInputLayoutPtoP.visibility = View.VISIBLE
        binding.transferLabelCreditAccountInputLayoutPtoP.activateInput()

        // Puts the cursor after any existing credit text and focuses the field. A null text falls
        // back to position 0.
        binding.transferLabelCreditAccountPtoP.apply {
            setSelection(text?.length ?: 0)
            requestFocus()
        }
    }

    override fun showDialogs(transfer: TransferModel, frequencyList: List<TransferFrequency>) {
        buildFrequencyDialog(transfer, frequencyList)
        buildPeriodicityDialog(transfer)
    }

    private fun bindAccountFields(transfer: TransferModel) {
        // Both credit inputs get the same listener and presenter callback, so whichever one is
        // shown reports through onCreditAccountChanged.
        bindCreditAccountField(transfer, binding.transferLabelCreditAccount)
        bindCreditAccountField(transfer, binding.transferLabelCreditAccountPtoP)

        bindDebitAccountField(transfer, binding.transferLabelDebitAccount)
        // A focus change on the standard debit field opens the frequency dialog, chaining debit
        // entry into choosing a frequency.
        binding.transferLabelDebitAccount.onFocusChange { showFrequencyDialog() }

        bindDebitAccountField(transfer, binding.transferLabelDebitAccountPtoP)
        // In the person-to-person layout, a focus change on the debit field moves focus straight
        // to the credit field.
        binding.transferLabelDebitAccountPtoP.onFocusChange {
            binding.transferLabelCreditAccountPtoP.requestFocus()
        }
    }

    override fun showEndDate(dateFormatted: String) {
        binding.endDateField.setText(dateFormatted)
        // Focus is cleared from whichever view holds it before the date layout requests focus.
        clearCurrentFocus()
        binding.inputLayoutTransferEndDate.requestFocus()
    }

    private fun bindEndDateField(transfer: TransferModel) {
        binding.endDateField.setOnClickListener {
            hideKeyboard()
            presenter.onEndDateClicked()
        }
        // Pushes the model's end date into the presenter when binding, rather than writing it into
        // the field directly.
        presenter.selectEndDate(transfer.endDate)
    }

    override fun showStartDate(dateFormatted: String) {
        binding.startDateField.setText(dateFormatted)
        clearCurrentFocus()
        binding.inputLayoutTransferStartDate.requestFocus()
    }

    private fun bindStartDateField(transfer: TransferModel) {
        binding.startDateField.setOnClickListener {
            hideKeyboard()
            presenter.onStartDateClicked()
        }
        presenter.selectStartDate(transfer.startDate)
    }

    override fun hideDateFields() {
        binding.inputLayoutTransferStartDate.visibility = View.GONE
        binding.inputLayoutTransferEndDate.visibility = View.GONE
        binding.transferSpinnerPeriodicityInputLayout.visibility = View.GONE
    }

    override fun showSingleDateTransfer(transfer: TransferModel) {
        bindTransferDates(transfer)
        // A single-date transfer shows only the start date, so the end date and periodicity stay
        // hidden.
        binding.inputLayoutTransferEndDate.visibility = View.GONE

        binding.transferSpinnerPeriodicityInputLayout.visibility = View.GONE
    }

    override fun showTransferWithEndDate(transfer: TransferModel) {
        bindTransferDates(transfer)
        binding.inputLayoutTransferEndDate.visibility = View.VISIBLE
        binding.inputLayoutTransferEndDate.applyStyle(R.drawable.date_input_style)

        binding.transferSpinnerPeriodicityInputLayout.visibility = View.VISIBLE
        binding.transferSpinnerPeriodicityInputLayout.applyStyle(R.drawable.selector_input_style)
    }

    private fun bindFrequencyField(transfer: TransferModel) {
        binding.transferFrequency.setOnClickListener {
            hideKeyboard()
            showFrequencyDialog()
        }
        binding.transferFrequency.setText(transfer.frequency.label)
    }

    private fun bindPeriodicityField(transfer: TransferModel) {
        // The periodicity field opens the periodicity dialog
        binding.transferSpinnerPeriodicity.setOnClickListener {
            hideKeyboard()
            showPeriodicityDialog()
        }
        // The model's periodicity code is passed through fromCode so the label comes from the enum
        // entry. The dialog's OK handler writes toString() instead.
        binding.transferSpinnerPeriodicity.setText(
            TransferPeriodicity.fromCode(
                transfer.periodicity.code
            ).label
        )
    }

    private fun submitTransfer() {
        // The presenter is asked to submit first, and the keyboard is hidden afterwards.
        presenter.submit()
        hideKeyboard()
    }

    override fun showEndDatePicker(endDate: LocalDateTime, minDate: LocalDateTime) {
        // The picker opens on the current date and is limited by constraints built from minDate. A
        // confirmed selection is converted back to LocalDateTime and sent to the presenter.
        val picker = createDatePicker(
            endDate,
            createConstraints(minDate)
        )
        picker.addOnPositiveButtonClickListener { presenter.selectEndDate(it.toLocalDateTime()) }
        picker.show(supportFragmentManager, null)
        binding.inputLayoutTransferEndDate.requestFocus()
    }

    override fun showStartDatePicker(startDate: LocalDateTime, minDate: LocalDateTime) {
        val picker = createDatePicker(
            startDate,
            createConstraints(minDate)
        )
        picker.addOnPositiveButtonClickListener { presenter.selectStartDate(it.toLocalDateTime()) }
        picker.show(supportFragmentManager, null)
        binding.inputLayoutTransferStartDate.requestFocus()
    }

    private fun clearCurrentFocus() {
        currentFocus?.clearFocus()
    }

    private fun bindCreditAccountField(transfer: TransferModel, accountInput: TextInputEditText) {
        // Using += builds a new filter array, so filters already on the field are kept and the
        // authorized-chars filter is added after them.
        accountInput.filters += filterProvider.inputFilter
        // Only afterTextChanged forwards text. The "$it" template turns a null Editable into the
        // string "null", not an empty string.
        accountInput.addTextChangedListener(
            afterTextChanged = { presenter.onCreditAccountChanged("$it") },
            beforeTextChanged = { s: CharSequence?, start: Int, count: Int, after: Int -> },
            onTextChanged = { s: CharSequence?, start: Int, before: Int, count: Int ->
            }
        )
        // The text is set after the watcher is attached, so the model's initial label also reaches
        // the presenter through onCreditAccountChanged.
        accountInput.setText(transfer.creditLabel)
    }

    private fun bindDebitAccountField(transfer: TransferModel, accountInput: TextInputEditText) {
        accountInput.filters += filterProvider.inputFilter
        accountInput.addTextChangedListener(
            afterTextChanged = { presenter.onDebitAccountChanged("$it") },
            beforeTextChanged = { s: CharSequence?, start: Int, count: Int, after: Int -> },
            onTextChanged = { s: CharSequence?, start: Int, before: Int, count: Int ->
            }
        )
        // As with the credit field, setting the text after the watcher reports the initial debit
        // label to the presenter.
        accountInput.setText(transfer.debitLabel)
    }

    override fun setSubmitEnabled(submitEnabled: Boolean) {
        // Enabled state and clickability are both driven by the same flag.
        binding.submitButton.isEnabled = submitEnabled
        setSubmitClickable(submitEnabled)
    }

    override fun showStartDateError(message: String) {
        binding.inputLayoutTransferStartDate.error = message

        binding.startDateField.requestFocus()
        // The scroll target is the layout's x/y position within its parent, and it runs after the
        // field requests focus.
        binding.scrollView.smoothScrollTo(
            binding.inputLayoutTransferStartDate.x.toInt(),
            binding.inputLayoutTransferStartDate.y.toInt()
        )
    }

    override fun showPeriodicityError(message: String) {
        binding.transferSpinnerPeriodicityInputLayout.error = message

        binding.transferSpinnerPeriodicity.requestFocus()
        binding.scrollView.smoothScrollTo(
            binding.transferSpinnerPeriodicityInputLayout.x.toInt(),
            binding.transferSpinnerPeriodicityInputLayout.y.toInt()
        )
    }

    /**
     * Only the start-date and periodicity errors exist, so only those two are reset.
     */
    override fun clearErrors() {
        binding.inputLayoutTransferStartDate.error = null
        binding.transferSpinnerPeriodicityInputLayout.error = null
    }

    private fun bindTransferFields(transfer: TransferModel) {
        bindStartDateField(transfer)
        bindEndDateField(transfer)
        // The model's codes are mapped to enum entries with fromCode before being selected.
        presenter.selectFrequency(TransferFrequency.fromCode(transfer.frequency.code))
        presenter.selectPeriodicity(TransferPeriodicity.fromCode(transfer.periodicity.code))
    }

    private fun buildPeriodicityDialog(transfer: TransferModel) {
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_periodicity, binding.scrollView, false)
        val ctx: Context = this
        val periodicityRadioGroup =
            dialogView.requireViewById<RadioGroup>(R.id.periodicity_radio_group)
        // The OK handler indexes this array with the radio group's checked position, so the array
        // order must match the order in which the buttons were added.
        val periodicityList = TransferPeriodicity.values()
        // Button ids follow the periodicity order, starting at 1
        periodicityList.forEachIndexed { index, periodicity ->
            val radioButton = MaterialRadioButton(ctx)
            radioButton.text = periodicity.toString()
            radioButton.id = index + 1
            periodicityRadioGroup.addView(radioButton)
            // The button is pre-checked when its key equals the model's periodicity code. If
            // nothing matches, nothing is checked.
            if (periodicity.key == transfer.periodicity.code) {
                periodicityRadioGroup.check(radioButton.id)
            }
        }
        periodicityDialog = MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.periodicity_dialog_title)
            .setView(dialogView)
            .setPositiveButton(R.string.ok) { _, _ ->
                val periodicityIndex = periodicityRadioGroup.checkedIndex()
                presenter.selectPeriodicity(periodicityList[periodicityIndex])
                binding.transferSpinnerPeriodicity.setText(periodicityList[periodicityIndex].toString())
                // Confirmation is reported only after the selection and the field text have been
                // updated.
                presenter.onPeriodicityConfirmed()
            }
            .setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> }
            .create()
    }

    private fun buildFrequencyDialog(
        transfer: TransferModel,
        frequencyList: List<TransferFrequency>
    ) {
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_frequency, binding.scrollView, false)
        frequencyDialog = createFrequencyDialog(
            contentView, frequencyList, transfer.frequency
        ) { frequencyId: Int -> val frequencyIndex = frequencyId - 1
            presenter.selectFrequency(frequencyList[frequencyIndex])
            binding.transferFrequency.setText(frequencyList[frequencyIndex].label)
            // Changing the frequency asks the presenter to recompute whether submit is allowed.
            presenter.updateSubmitState()
        }
    }

    /**
     * Used by both the frequency field click and the standard debit field's focus change.
     */
    fun showFrequencyDialog() {
        hideKeyboard()
        frequencyDialog?.show()
    }

    override fun showPeriodicityDialog() {
        hideKeyboard()
        periodicityDialog?.show()
    }

    fun bindTransferDates(transfer: TransferModel) {
        binding.inputLayoutTransferStartDate.visibility = View.VISIBLE
        binding.inputLayoutTransferStartDate.applyStyle(R.drawable.date_input_style)

        // Sets the start-date hint to match a delayed or a standing frequency. For any other code,
        // the existing hint is kept.
        when (transfer.frequency.code) {
            TransferFrequency.DELAYED.key -> binding.inputLayoutTransferStartDate.hint =
                getString(R.string.date_hint_delayed)
            TransferFrequency.STANDING.key -> binding.inputLayoutTransferStartDate.hint =
                getString(R.string.date_hint_standing)
        }
    }

    /**
     * Back press goes straight to closeScreen, which hides the keyboard and finishes with the OK
     * result set in initView.
     */
    override fun onBackPressed() {
        closeScreen()
    }

    override fun closeScreen() {
        hideKeyboard()
        finish()
    }

    /**
     * Click handling is toggled separately from isEnabled, and setSubmitEnabled keeps the two in
     * step.
     */
    private fun setSubmitClickable(clickable: Boolean) {
        binding.submitButton.isClickable = clickable
    }
}

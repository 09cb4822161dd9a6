/*
 * Runs the bug-report form screen and hands its input to an injected presenter, which decides what
 * happens and calls back through the ReportBugSendView methods. initView inflates the layout and
 * wires submit. The presenter then calls the bind methods, which attach widget listeners. Those
 * listeners forward to the top-level functions at the end, which turn each widget event into a
 * presenter call carrying a localized label or value. The presenter pushes results back through
 * showDate, showTime, showFieldError and the pickers, and after a valid submit it calls
 * sendReport, which opens a mail app and closes the screen.
 */
package fr.lantabex.pulsar.contact.ui.reportbug.send

import android.app.Activity
import android.content.Intent.ACTION_SENDTO
import android.content.Intent.ACTION_SEND_MULTIPLE
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import org.koin.android.ext.android.inject
import unnamed.AppSettingsHelper
import unnamed.ConfigKey
import unnamed.ConfigValues
import unnamed.DateFormatter
import unnamed.DateFormats
import unnamed.IntentHelper
import unnamed.R
import unnamed.ReportBugField
import unnamed.ReportBugSendBinding
import unnamed.ReportBugSendPresenter
import unnamed.ReportBugSendView
import unnamed.SessionStateMapper
import unnamed.TimeFormats
import unnamed.toLocalDate

internal class ReportBugSendActivity : BaseActivity2<ReportBugSendView, ReportBugSendPresenter>(), ReportBugSendView {

    /**
     * Resolved from Koin on first access. It is not private because the top-level handlers reach
     * it through activity.presenter.
     */
    override val presenter: ReportBugSendPresenter by inject()

    override val titleRes: Int = R.string.reportbug_send_title

    private var sendingInProgress = false
    /**
     * Built on first access without synchronization, so it must only be touched from the main
     * thread. The first access is the setContentView call in initView.
     */
    private val binding: ReportBugSendBinding by lazy(LazyThreadSafetyMode.NONE) {
        ReportBugSendBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(hasWhiteBackground = true)
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Both fields are read as raw text. submit only runs when validateInputs accepts the same two
     * strings.
     */
    private fun onSubmitClicked(view: View) {
        presenter.run {
            if (validateInputs(binding.dateField.text.toString(), binding.timeField.text.toString())) {
                submit(binding.dateField.text.toString(), binding.timeField.text.toString())
            }
        }
    }

    /**
     * The arguments are positional, so their order must match the placeholders in
     * reportbug_send_mail_body. Lists are joined with the default ", " separator, e.g. connections
     * ["Wifi", "Data"] gives "Wifi, Data". An empty clientNumber is replaced by the
     * reportbug_send_unknown text.
     */
    private fun buildMailBody(params: ReportBugParams): String {
        return getString(
            R.string.reportbug_send_mail_body,
            params.subject,
            params.description,
            params.feature,
            params.date,
            params.time,
            params.frequency,
            params.connections.joinToString { it },
            params.internet,
            params.accounts.joinToString { it },
            AppSettingsHelper.getVersionName(this, packageName),
            AppSettingsHelper.getVersionCode(this, packageName),
            Build.VERSION.SDK_INT,
            Build.MODEL,
            Build.MANUFACTURER,
            params.clientNumber.takeIf { it.isNotEmpty() } ?: getString(R.string.reportbug_send_unknown),
            params.bankCode
        )
    }

    override fun isSendingInProgress(): Boolean = sendingInProgress

    override fun sendReport(params: ReportBugParams) {
        val mailBody = buildMailBody(params)
        // Attachments can only be sent with ACTION_SEND_MULTIPLE
        val action = if (params.attachments.orEmpty().isNotEmpty()) {
            ACTION_SEND_MULTIPLE
        } else {
            ACTION_SENDTO
        }
        // The recipient is looked up in ConfigValues using the mapped session state and
        // REPORT_BUG_MAIL_KEY. With null or empty attachments, the action is ACTION_SENDTO and
        // extrasStream still receives params.attachments unchanged.
        IntentHelper.sendMail(
            activity = this,
            entityDomain = ConfigValues[SessionStateMapper.map(session), ConfigKey.REPORT_BUG_MAIL_KEY],
            body = mailBody,
            object_ = params.subject,
            action = action,
            extrasStream = params.attachments
        )
        // RESULT_OK is set right after the mail intent is handed off, not after any mail is
        // actually sent. It must come before finish so the caller receives it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun fillCurrentDateTime() {
        // Only overwrites the fields while the "now" box is checked, so a date or time picked by
        // hand is left alone.
        if (binding.nowCheckBox.isChecked.not()) return
        val currentLocalDate = LocalDate.now()
        val currentTimeDate = LocalTime.now()
        // Uses the same formatter as showDate, so a date typed in by "now" and a picked date read
        // the same.
        binding.dateField.setText(currentLocalDate.format(DateFormats.date()))
        binding.timeField.setText(currentTimeDate.format(TimeFormats.time()))
    }

    /**
     * Each connection or account switch sends its label and its new checked state to
     * setFieldChecked, grouped under CONNECTION or ACCOUNT.
     */
    override fun bindDateCheckListeners() {
        binding.wifiSwitch.setOnCheckedChangeListener { button, isChecked -> onWifiToggled(this, button, isChecked) }
        binding.dataMobileSwitch.setOnCheckedChangeListener { button, isChecked -> onDataMobileToggled(this, button, isChecked) }
        binding.accountPartSwitch.setOnCheckedChangeListener { button, isChecked -> onAccountPartToggled(this, button, isChecked) }
        binding.accountProSwitch.setOnCheckedChangeListener { button, isChecked -> onAccountProToggled(this, button, isChecked) }
    }

    /**
     * Frequency switches are grouped under PROBLEM and yes/no switches under INTERNET. Only the
     * label is forwarded, not the checked state.
     */
    override fun bindProblemCheckListeners() {
        binding.sometimesSwitch.setOnCheckedChangeListener { button, isChecked -> onSometimesToggled(this, button, isChecked) }
        binding.alwaysSwitch.setOnCheckedChangeListener { button, isChecked -> onAlwaysToggled(this, button, isChecked) }
        binding.yesSwitch.setOnCheckedChangeListener { button, isChecked -> onYesToggled(this, button, isChecked) }
        binding.noSwitch.setOnCheckedChangeListener { button, isChecked -> onNoToggled(this, button, isChecked) }
    }

    override fun bindDateFieldAndNow() {
        binding.nowCheckBox.setOnClickListener { onNowClicked(this, it) }
        // Removing the key listener stops keyboard input, so the date can only be set through the
        // picker that a click requests from the presenter.
        binding.dateField.keyListener = null
        binding.dateField.setOnClickListener { onDateFieldClicked(this, it) }
    }

    override fun bindTimeField() {
        binding.timeField.keyListener = null
        binding.timeField.setOnClickListener { onTimeFieldClicked(this, it) }
    }

    /**
     * Unchecks "now" so a later fillCurrentDateTime call keeps this choice. Setting isChecked in
     * code does not fire the checkbox's click listener, so onNowRequested is not triggered again.
     */
    override fun showTime(hour: Int, minute: Int) {
        binding.timeField.setText(getString(R.string.reportbug_send_time, hour, minute))
        binding.nowCheckBox.isChecked = false
    }

    override fun showDatePicker() {
        val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        // Preselects the current moment. The picker's positive button passes the selected Long to
        // onDateSelected.
        val currentMillis = DateFormatter.toMillis(LocalDateTime.now())
        val datePicker = builder.setSelection(currentMillis).build()
        datePicker.addOnPositiveButtonClickListener { onDateSelected(this, it) }
        datePicker.show(supportFragmentManager, null)
    }

    override fun showDate(date: LocalDate) {
        binding.dateField.setText(date.format(DateFormats.date()))
        binding.nowCheckBox.isChecked = false
    }

    /**
     * Any ReportBugField value without a matching error view falls into else and throws
     * IllegalStateException.
     */
    override fun showFieldError(isVisible: Boolean, fieldEnum: ReportBugField) {
        when (fieldEnum) {
            ReportBugField.DATE -> binding.reportBugErrorDate.visibility = if (isVisible) View.VISIBLE else View.GONE
            ReportBugField.TIME -> binding.reportBugErrorTime.visibility = if (isVisible) View.VISIBLE else View.GONE
            ReportBugField.PROBLEM -> binding.reportBugErrorProblem.visibility = if (isVisible) View.VISIBLE else View.GONE
            ReportBugField.CONNECTION -> binding.reportBugErrorConnection.visibility =
                if (isVisible) View.VISIBLE else View.GONE
            ReportBugField.INTERNET -> binding.reportBugErrorInternet.visibility =
                if (isVisible) View.VISIBLE else View.GONE
            ReportBugField.ACCOUNT -> binding.reportBugErrorAccount.visibility = if (isVisible) View.VISIBLE else View.GONE
            else -> error("Unknown ReportBugFieldEnum")
        }
    }

    override fun showTimePicker() {
        // The variable is named datePicker, but it holds a 24-hour time picker preset to the
        // current hour and minute.
        val datePicker = LocalTime.now().run {
            MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(hour)
                    .setMinute(minute)
                    .build()
        }
        // The picker itself is passed along so onTimeSelected can read the hour and minute at the
        // moment of confirmation.
        datePicker.addOnPositiveButtonClickListener { onTimeSelected(datePicker, this, it) }
        datePicker.show(supportFragmentManager, null)
    }
}

/**
 * The handlers below are file-private functions that receive the activity explicitly. Each one
 * only translates a widget event into one presenter call.
 */
private fun onYesToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.onProblemToggled(activity.getString(R.string.dialog_generic_button_yes), ReportBugField.INTERNET)
}

/**
 * Sends the "no" label under INTERNET, the same group as onYesToggled.
 */
private fun onNoToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.onProblemToggled(activity.getString(R.string.dialog_generic_button_no), ReportBugField.INTERNET)
}

private fun onAlwaysToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.onProblemToggled(activity.getString(R.string.reportbug_send_always), ReportBugField.PROBLEM)
}

private fun onSometimesToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.onProblemToggled(activity.getString(R.string.reportbug_send_sometimes), ReportBugField.PROBLEM)
}

/**
 * The checkbox is a click listener rather than a checked listener, so only user taps reach the
 * presenter.
 */
private fun onNowClicked(activity: ReportBugSendActivity, view: View) {
    activity.presenter.onNowRequested()
}

/**
 * The label comes from string resources, so the value recorded for the report follows the device
 * language.
 */
private fun onWifiToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.setFieldChecked(activity.getString(R.string.reportbug_send_wifi), isChecked, ReportBugField.CONNECTION)
}

private fun onDataMobileToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.setFieldChecked(activity.getString(R.string.reportbug_send_data_mobile), isChecked, ReportBugField.CONNECTION)
}

private fun onAccountPartToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.setFieldChecked(activity.getString(R.string.reportbug_send_account_part), isChecked, ReportBugField.ACCOUNT)
}

private fun onAccountProToggled(activity: ReportBugSendActivity, check: CompoundButton, isChecked: Boolean) {
    activity.presenter.setFieldChecked(activity.getString(R.string.reportbug_send_account_pro), isChecked, ReportBugField.ACCOUNT)
}

private fun onDateFieldClicked(activity: ReportBugSendActivity, view: View) {
    activity.presenter.onDatePickerRequested()
}

/**
 * As with the date field, this runs on a click because the field accepts no keyboard input.
 */
private fun onTimeFieldClicked(activity: ReportBugSendActivity, view: View) {
    activity.presenter.onTimePickerRequested()
}

/**
 * Reads hour and minute from the picker rather than the clicked view. The presenter is then
 * expected to echo them back through showTime.
 */
private fun onTimeSelected(datePicker: MaterialTimePicker, activity: ReportBugSendActivity, view: View) {
    activity.presenter.onTimeChanged(datePicker.hour, datePicker.minute)
}

/**
 * The picker's Long selection is converted with toLocalDate before it reaches the presenter, which
 * can then call showDate.
 */
private fun onDateSelected(activity: ReportBugSendActivity, selection: Long) {
    activity.presenter.onDateChanged(selection.toLocalDate())
}

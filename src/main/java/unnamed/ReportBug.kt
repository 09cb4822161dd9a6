/*
 * Collects the answers of the bug report form and hands them to the view, which sends the report
 * through the user's mail app. The presenter keeps the one-choice answers in one map and the
 * several-choice answers in another, both keyed by ReportBugField. validateInputs checks those
 * maps together with the date and time texts the view passes in. submit then turns the same state
 * into a ReportBugParams. The binding classes inflate the confirmation and form layouts and look
 * up each child view by id when bound. IntentHelper builds the mail intent, and Long.toLocalDate
 * turns a date picker's selection into a UTC day.
 */
package unnamed

import androidx.core.view.ViewCompat
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import fr.lantabex.pulsar.contact.ui.reportbug.send.ReportBugParams
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** The fields of the bug report form that must be filled in. */
enum class ReportBugField { DATE, TIME, PROBLEM, CONNECTION, INTERNET, ACCOUNT }

/** The bug report form. */
interface ReportBugSendView {
    /**
     * submit checks this first, so a second tap while a report is still being sent does nothing.
     */
    fun isSendingInProgress(): Boolean
    fun sendReport(params: ReportBugParams)
    fun fillCurrentDateTime()
    fun bindDateCheckListeners()
    fun bindProblemCheckListeners()
    fun bindDateFieldAndNow()
    fun bindTimeField()
    fun showTime(hour: Int, minute: Int)
    fun showDatePicker()
    fun showDate(date: LocalDate)
    /**
     * isVisible true shows the error under that question and false hides it; validateInputs sets
     * every question both ways, and answering a question hides its error.
     */
    fun showFieldError(isVisible: Boolean, fieldEnum: ReportBugField)
    fun showTimePicker()
}

/**
 * Keeps the answers of the bug report form, checks that each question is answered and hands the
 * report to the view, which mails it to the bank.
 */
class ReportBugSendPresenter(
    scheduler: Scheduler,
    private val appConfig: AppConfig,
    private val tagManager: TagManager
) : BasePresenter<ReportBugSendView>(scheduler) {

    /** The single answers (how often, Internet elsewhere), by question. */
    private val answers = mutableMapOf<ReportBugField, String>()

    /** The multiple answers (connections, accounts), by question. */
    private val checked = mutableMapOf<ReportBugField, MutableSet<String>>()

    /**
     * The view's listeners are bound before fillCurrentDateTime runs, so the form opens holding
     * the current date and time in fields that are already wired.
     */
    override fun start() {
        tagManager.sendTag("contact_application_Pageload_signalerbug_formulaire")
        view.bindDateCheckListeners()
        view.bindProblemCheckListeners()
        view.bindDateFieldAndNow()
        view.bindTimeField()
        view.fillCurrentDateTime()
    }

    /** The answer of a one-choice question. */
    fun onProblemToggled(label: String, field: ReportBugField) {
        // A question keeps one answer, so a later tap replaces the earlier one: choosing
        // "sometimes" then "always" leaves only "always".
        answers[field] = label
        view.showFieldError(false, field)
    }

    /** Adds or removes an answer of a several-choice question. */
    fun setFieldChecked(label: String, isChecked: Boolean, field: ReportBugField) {
        // The set is created on the first toggle of a question, and a linked set keeps the order
        // in which boxes were ticked; ticking a label that is already there adds nothing.
        val labels = checked.getOrPut(field) { linkedSetOf() }
        if (isChecked) labels.add(label) else labels.remove(label)
        // This only hides the error. Unticking the last box leaves an empty set but shows no error
        // until validateInputs runs again.
        if (labels.isNotEmpty()) view.showFieldError(false, field)
    }

    /**
     * These handlers pass the event straight back to the view; the presenter stores no date or
     * time and later receives them as the fields' texts.
     */
    fun onNowRequested() = view.fillCurrentDateTime()

    fun onDatePickerRequested() = view.showDatePicker()

    fun onTimePickerRequested() = view.showTimePicker()

    fun onDateChanged(date: LocalDate) = view.showDate(date)

    fun onTimeChanged(hour: Int, minute: Int) = view.showTime(hour, minute)

    /** Shows an error on each question left unanswered; true when all are answered. */
    fun validateInputs(date: String, time: String): Boolean {
        // Each question maps to whether it is answered. Blank text counts as missing (a date of "
        // " fails), and a several-choice set emptied after ticking counts as missing because it is
        // empty.
        val filled = mapOf(
            ReportBugField.DATE to date.isNotBlank(),
            ReportBugField.TIME to time.isNotBlank(),
            ReportBugField.PROBLEM to (answers[ReportBugField.PROBLEM] != null),
            ReportBugField.CONNECTION to !checked[ReportBugField.CONNECTION].isNullOrEmpty(),
            ReportBugField.INTERNET to (answers[ReportBugField.INTERNET] != null),
            ReportBugField.ACCOUNT to !checked[ReportBugField.ACCOUNT].isNullOrEmpty()
        )
        // Every question's error is set, hidden as well as shown, so errors from an earlier
        // attempt disappear once they are answered.
        filled.forEach { (field, ok) -> view.showFieldError(!ok, field) }
        // True only when all six entries are true, for example false when just the Internet
        // question is left unanswered.
        return filled.values.all { it }
    }

    /** Hands the report to the view, unless one is already being sent. */
    fun submit(date: String, time: String) {
        // Returns before the tag and the send, so a repeated tap sends neither.
        if (view.isSendingInProgress()) return
        tagManager.sendTag("contact_application_Clickevent_signalerbug_envoyer")
        // Unanswered questions become "" or empty lists through orEmpty, so submit itself sends
        // whatever is held; the description is always empty, and the client number is "" when the
        // user has no identifier.
        view.sendReport(
            ReportBugParams(
                subject = SUBJECT,
                description = "",
                feature = FEATURE,
                date = date,
                time = time,
                frequency = answers[ReportBugField.PROBLEM].orEmpty(),
                connections = checked[ReportBugField.CONNECTION].orEmpty().toList(),
                internet = answers[ReportBugField.INTERNET].orEmpty(),
                accounts = checked[ReportBugField.ACCOUNT].orEmpty().toList(),
                clientNumber = appConfig.user.identifier.orEmpty(),
                bankCode = appConfig.bankInfo.bankCode
            )
        )
    }

    /**
     * Every report carries these same subject and feature texts.
     */
    private companion object {
        const val SUBJECT = "Signalement d'un dysfonctionnement de l'application"
        const val FEATURE = "Application mobile"
    }
}

/** The confirmation before a bug report: it tags the page; the screen's buttons do the rest. */
class ReportBugConfirmPresenter(scheduler: Scheduler, private val tagManager: TagManager) : BasePresenter<Any>(scheduler) {
    /**
     * Only tags the page view; this presenter has nothing else to start.
     */
    override fun start() {
        tagManager.sendTag("contact_application_Pageload_signalerbug")
    }
}

/** Intents of the user's mail app. */
object IntentHelper {

    /**
     * Opens the user's mail app (the chooser) with a mail to the address: its subject, its body
     * and, for ACTION_SEND_MULTIPLE, the attachments.
     */
    @JvmStatic
    fun sendMail(activity: Activity, entityDomain: String, body: String, object_: String, action: String, extrasStream: ArrayList<Uri>?) {
        // EXTRA_EMAIL takes an array, so the single address is wrapped in a one-element array.
        val intent = Intent(action)
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(entityDomain))
            .putExtra(Intent.EXTRA_SUBJECT, object_)
            .putExtra(Intent.EXTRA_TEXT, body)
        // With ACTION_SENDTO the mailto: data limits the choice to mail apps, and no attachments
        // are added.
        if (action == Intent.ACTION_SENDTO) {
            intent.data = Uri.parse("mailto:")
        } else {
            // Any other action gets the mail MIME type and the attachment list, which may be null.
            intent.type = "message/rfc822"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, extrasStream)
        }
        // The chooser has no title, and the activity starts it directly.
        activity.startActivity(Intent.createChooser(intent, null))
    }
}

/** The configuration a session reads its app-wide values from. */
object SessionStateMapper {
    /**
     * Returns the configuration's app module as it is, with nothing copied or changed.
     */
    @JvmStatic
    fun map(session: AppConfig): FeatureModuleConfig = session.appModule
}

/** The day (UTC) of a date picker's selection, in milliseconds since the epoch. */
fun Long.toLocalDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

/** The confirmation screen's layout (report_bug_confirm). */
class ReportBugConfirmBinding private constructor(
    private val root: View,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val confirmButton: Button,
    @JvmField val agencyDetailButton: Button
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to its
         * own hierarchy.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.report_bug_confirm, null, false))

        /**
         * requireViewById throws when an id is missing, so a layout without one of these views
         * fails here at bind rather than on later use.
         */
        @JvmStatic
        fun bind(view: View) = ReportBugConfirmBinding(
            view, ViewCompat.requireViewById(view, R.id.toolbar), ViewCompat.requireViewById(view, R.id.confirmButton), ViewCompat.requireViewById(view, R.id.agencyDetailButton)
        )
    }
}

/** The bug report form's layout (report_bug_send). */
class ReportBugSendBinding private constructor(
    private val root: View,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val dateField: EditText,
    @JvmField val timeField: EditText,
    @JvmField val nowCheckBox: CheckBox,
    @JvmField val sometimesSwitch: CompoundButton,
    @JvmField val alwaysSwitch: CompoundButton,
    @JvmField val wifiSwitch: CompoundButton,
    @JvmField val dataMobileSwitch: CompoundButton,
    @JvmField val yesSwitch: CompoundButton,
    @JvmField val noSwitch: CompoundButton,
    @JvmField val accountPartSwitch: CompoundButton,
    @JvmField val accountProSwitch: CompoundButton,
    @JvmField val reportBugErrorDate: TextView,
    @JvmField val reportBugErrorTime: TextView,
    @JvmField val reportBugErrorProblem: TextView,
    @JvmField val reportBugErrorConnection: TextView,
    @JvmField val reportBugErrorInternet: TextView,
    @JvmField val reportBugErrorAccount: TextView,
    @JvmField val submitButton: Button
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Same no-parent inflation as the confirmation layout; the caller attaches the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.report_bug_send, null, false))

        /**
         * The lookups are passed in the same order as the constructor's parameters, and each one
         * throws if its id is missing from the layout.
         */
        @JvmStatic
        fun bind(view: View) = ReportBugSendBinding(
            view,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.dateField),
            ViewCompat.requireViewById(view, R.id.timeField),
            ViewCompat.requireViewById(view, R.id.nowCheckBox),
            ViewCompat.requireViewById(view, R.id.sometimesSwitch),
            ViewCompat.requireViewById(view, R.id.alwaysSwitch),
            ViewCompat.requireViewById(view, R.id.wifiSwitch),
            ViewCompat.requireViewById(view, R.id.dataMobileSwitch),
            ViewCompat.requireViewById(view, R.id.yesSwitch),
            ViewCompat.requireViewById(view, R.id.noSwitch),
            ViewCompat.requireViewById(view, R.id.accountPartSwitch),
            ViewCompat.requireViewById(view, R.id.accountProSwitch),
            ViewCompat.requireViewById(view, R.id.reportBugErrorDate),
            ViewCompat.requireViewById(view, R.id.reportBugErrorTime),
            ViewCompat.requireViewById(view, R.id.reportBugErrorProblem),
            ViewCompat.requireViewById(view, R.id.reportBugErrorConnection),
            ViewCompat.requireViewById(view, R.id.reportBugErrorInternet),
            ViewCompat.requireViewById(view, R.id.reportBugErrorAccount),
            ViewCompat.requireViewById(view, R.id.submitButton)
        )
    }
}

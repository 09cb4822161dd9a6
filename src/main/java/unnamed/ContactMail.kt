package unnamed

import androidx.core.view.ViewCompat
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.contactblue.data.MailboxContactBapi
import fr.lantabex.pulsar.contactblue.data.MailboxMessageBapi
import fr.lantabex.pulsar.contactblue.data.MailboxSubjectsBapi
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar
import io.reactivex.Completable
import io.reactivex.Single

/** The contact form's presenter: it loads the form, checks it and sends the message once confirmed. */
interface ContactMailContract : PresenterBase<ContactMailView> {
    fun onViewReady()

    /** Loads the user's address and the subjects; defaultObject is the subject when the bank gives none. */
    fun setDefaultObject(defaultObject: String)

    fun onCancelClicked()

    fun onObjectSelected(emailObject: String)

    /** Checks the form and, when it is complete, asks the user to confirm the sending. */
    fun sendMail(email: String, objectText: String, body: String)

    /** Sends the message the user confirmed. */
    fun confirmSend()

    /** The user does not send the message: the form stays as it is. */
    fun cancelSend()
}

/** The contact form screen. */
interface ContactMailView : GenericDisplayable {
    fun showInitialState()
    fun showLoading()
    fun hideLoading()
    fun showRecipients(model: ContactModel)
    fun setEmailError(show: Boolean)
    fun setSubjectError(show: Boolean)
    fun setMessageError(show: Boolean)
    fun showConfirmDialog()
    fun openAppointmentBooking()
    fun showSuccess(emailObject: String)
    fun showErrorMessage()
    fun clearObjectText()
    fun close()
}

typealias ContactBlueMailPresenter = ContactMailContract
typealias ContactBlueMailView = ContactMailView
typealias ContactBlueMailModel = ContactModel

/** Options of the contact feature. */
enum class ContactOption : Feature {
    /** An appointment can be booked online. */
    APPOINTMENT
}

/** The contact feature's module of the configuration. */
object ContactConfigHelper {

    val contactModule = FeatureModuleConfig("contact", mapOf(ContactOption.APPOINTMENT to true), emptyMap(), emptyMap<TechnicalParam, String>())

    @JvmStatic
    fun getContactFeatures(config: AppConfig): FeatureModuleConfig = config.moduleOrApp("contact")
}

/** The bank's mailbox: the user's address, the subjects of a message, and sending one. */
class ContactUseCase(private val dataSource: DataSource) {

    private val client: RestClient<RestStatusHolder> get() = dataSource.restClient

    fun getContacts(): Single<String> =
        client.getResource("contact/mailbox", object : TypeReference<MailboxContactBapi>() {}, null, emptyList()).map { it.email }

    fun getObjects(): Single<List<String>> =
        client.getResource("contact/mailbox/subjects", object : TypeReference<MailboxSubjectsBapi>() {}, null, emptyList()).map { it.subjects }

    fun sendEmail(email: String, subject: String, message: String): Completable =
        client.postResource("contact/mailbox/messages", MailboxMessageBapi(email, subject, message), null, emptyList())
}

/** Sharing a message that was sent to the bank: its subject, through the apps the user picks. */
fun createIntent(context: Context, emailObject: String): Intent = Intent.createChooser(
    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, emailObject).putExtra(Intent.EXTRA_TEXT, emailObject),
    context.getString(R.string.contact_mail_share_title)
)

/** The form field's defaults: the error shows under the field and takes room only when shown. */
fun TextInputLayout.applyDefaults() {
    isErrorEnabled = true
    error = null
}

/** The choices of the drop-down; picking one gives it to onSelected. */
fun AutoCompleteTextView.setItems(items: List<String>, onSelected: (String) -> Unit) {
    setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items))
    setOnItemClickListener { parent, _, position, _ -> onSelected(parent.getItemAtPosition(position) as String) }
}

/** Puts the text in the field, the cursor at its end. */
fun updateText(editText: EditText, text: String) {
    editText.setText(text)
    editText.setSelection(editText.text.length)
}

/** The contact form's layout (activity_contact_blue_mail). */
class ActivityContactBlueMailBinding private constructor(
    private val root: View,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val loader: ToasterLoadingProgressBar,
    @JvmField val emailInputLayout: TextInputLayout,
    @JvmField val emailEditText: EditText,
    @JvmField val objectInputLayout: TextInputLayout,
    @JvmField val objects: AutoCompleteTextView,
    @JvmField val subjectInputLayout: TextInputLayout,
    @JvmField val bodyEditText: EditText,
    @JvmField val sendButton: Button
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_contact_blue_mail, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityContactBlueMailBinding(
            view,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.loader),
            ViewCompat.requireViewById(view, R.id.emailInputLayout),
            ViewCompat.requireViewById(view, R.id.emailEditText),
            ViewCompat.requireViewById(view, R.id.objectInputLayout),
            ViewCompat.requireViewById(view, R.id.objects),
            ViewCompat.requireViewById(view, R.id.subjectInputLayout),
            ViewCompat.requireViewById(view, R.id.bodyEditText),
            ViewCompat.requireViewById(view, R.id.sendButton)
        )
    }
}

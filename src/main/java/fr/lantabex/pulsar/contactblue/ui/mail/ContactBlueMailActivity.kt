/*
 * Mail contact form where the user enters an email address, picks a subject from a drop-down and
 * writes a message; the send button hands those three texts to the presenter. The presenter drives
 * the screen back through the view methods: loader states, per-field errors, a confirmation dialog
 * whose buttons call confirmSend or cancelSend, and on success an intent for the chosen subject
 * before the screen closes. The view is attached in setupLayout so that the default subject passed
 * at the end of setupView reaches a presenter that can already call back.
 */
package fr.lantabex.pulsar.contactblue.ui.mail

import android.os.Bundle
import android.widget.AutoCompleteTextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchIntent
import org.koin.android.ext.android.inject
import unnamed.ActivityContactBlueMailBinding
import unnamed.ContactBlueMailModel
import unnamed.ContactBlueMailPresenter
import unnamed.ContactBlueMailView
import unnamed.ContactBlueResources
import unnamed.ContactBlueStrings
import unnamed.PageTarget
import unnamed.applyDefaults
import unnamed.createIntent
import unnamed.setItems
import unnamed.updateText

/**
 * Main view for contact by mail.
 */
internal class ContactBlueMailActivity : BaseActivity2<ContactBlueMailView, ContactBlueMailPresenter>(), ContactBlueMailView {

    override val presenter: ContactBlueMailPresenter by inject()

    override val titleResId: Int = ContactBlueResources.TITLE

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityContactBlueMailBinding.inflate(layoutInflater) }

    /** The form hands its default subject to the presenter while it is set up: the view is attached first. */
    override fun setupLayout(savedInstanceState: Bundle?) {
        presenter.attachView(this)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(useLogo = false, showBackButton = true)
        binding.emailInputLayout.applyDefaults()
        // Tapping the field opens the whole list at once, without typing to filter it.
        binding.objects.setOnClickListener { (it as AutoCompleteTextView).showDropDown() }
        binding.sendButton.setOnClickListener {
            presenter.sendMail(
                email = binding.emailEditText.text.toString(),
                objectText = binding.objects.text.toString(),
                body = binding.bodyEditText.text.toString()
            )
        }
        // Focus starts on the message body, since the email field may be prefilled from the model.
        binding.bodyEditText.requestFocus()

        val defaultObject = getString(ContactBlueStrings.CONTACT_OBJECT_DEFAULT)
        presenter.setDefaultObject(defaultObject)
    }

    override fun showSuccess(emailObject: String) {
        // Launches the intent built for the confirmed subject, then closes the form so it is not
        // left on the back stack.
        launchIntent(createIntent(this, emailObject))
        finish()
    }

    override fun clearObjectText() {
        binding.objects.setText("")
    }

    override fun setSubjectError(show: Boolean) {
        // A null error clears the message shown under the field, so the same method both sets and
        // resets it.
        binding.objectInputLayout.error = if (show) getString(ContactBlueStrings.OBJECT_ERROR) else null
    }

    override fun showRecipients(model: ContactBlueMailModel) {
        // The fields are filled inside the hideLoading callback, and every drop-down selection is
        // reported back to the presenter.
        binding.loader.hideLoading {
            updateText(binding.emailEditText, model.email)
            binding.objects.setItems(model.objects) { presenter.onObjectSelected(it) }
        }
    }

    override fun showLoading() {
        binding.loader.showLoading()
    }

    override fun showErrorMessage() {
        binding.loader.showError(ContactBlueStrings.ERROR_MESSAGE)
    }

    override fun showConfirmDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(ContactBlueStrings.CONFIRM_DIALOG_TITLE)
            .setMessage(ContactBlueStrings.CONFIRM_DIALOG_MESSAGE)
            .setPositiveButton(ContactBlueStrings.CONFIRM_DIALOG_POSITIVE) { _, _ -> presenter.confirmSend() }
            .setNegativeButton(ContactBlueStrings.CONFIRM_DIALOG_NEGATIVE) { _, _ -> presenter.cancelSend() }
            .create()
            .show()
    }

    override fun openAppointmentBooking() {
        // Moves to the appointment booking page with clearTop set, then finishes this form.
        sessionState.navigateTo(this, PageTarget.CONTACT_APPOINTMENT_BOOKING, clearTop = true)
        finish()
    }

    override fun setMessageError(show: Boolean) {
        binding.subjectInputLayout.error = if (show) getString(ContactBlueStrings.SUBJECT_ERROR) else null
    }

    override fun setEmailError(show: Boolean) {
        binding.emailInputLayout.error = if (show) getString(ContactBlueStrings.EMAIL_ERROR) else null
    }

    /**
     * Resets all three field errors together, before any validation has run.
     */
    override fun showInitialState() {
        setEmailError(false)
        setSubjectError(false)
        setMessageError(false)
    }

    override fun hideLoading() {
        binding.loader.hideLoading()
    }

    override fun close() {
        finish()
    }
}

/*
 * Drives the SecurPass enrolment screen from presenter callbacks. The end of loading lands on the
 * card step, activation moves to code creation and success moves to the biometric offer. showDone
 * reports the flow's success and finishes, while the failure and refusal callbacks go through
 * showEnd. Steps 1, 3 and 4 host a fragment in fragmentContainer. Step 2 uses the inline codeStep
 * form, whose buttons send the typed code, or an empty message, to the presenter.
 */
package fr.lantabex.pulsar.securpass.ui.enrolment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replaceFragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.biometric.enrolment.BiometricEnrolmentFragment
import fr.lantabex.pulsar.securpass.ui.card.VerifyCardFragment
import fr.lantabex.pulsar.securpass.ui.pin.PinFragment
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.EnrolmentContract
import unnamed.EnrolmentUseCase
import unnamed.EnrolmentView
import unnamed.PinArguments
import unnamed.PinFlowStep
import unnamed.PinMode
import unnamed.SecurPassFeature
import unnamed.notifyFlowSuccess

/**
 * The enrolment of this device in SecurPass, step by step: the card check (1), the activation code
 * received by SMS (2), the SecurPass code (3), then the offer to activate biometrics (4).
 */
class EnrolmentActivity : BaseActivity2<EnrolmentView, EnrolmentContract>(), EnrolmentView {

    /**
     * Read from the intent on each access: the stored ordinal indexes values(), and DEFAULT's
     * ordinal is used when the extra is missing.
     */
    private val origin: EnrolmentOriginType
        get() = EnrolmentOriginType.values()[intent.getIntExtra(EXTRA_ORIGIN, EnrolmentOriginType.DEFAULT.ordinal)]

    /**
     * The presenter is built on first access with the origin and the enabled flag. The flag is
     * true when the extra is absent, as in intents built by intent().
     */
    override val presenter: EnrolmentContract by inject { parametersOf(origin, intent.getBooleanExtra(EXTRA_ENABLED, true)) }

    private val enrolmentUseCase: EnrolmentUseCase by inject()

    override val contentLayoutRes: Int = R.layout.securpass_enrolment

    override val titleRes: Int = R.string.ttl_home_securpass

    /** The step on screen (0 before the card check). */
    var step: Int = 0
        /**
         * Only showStep changes it.
         */
        private set

    private val toaster: ToasterLoadingProgressBar get() = requireViewById(R.id.toaster)

    override fun setupView() {
        requireViewById<View>(R.id.submitCodeButton).setOnClickListener {
            presenter.onMessageReceived(requireViewById<EditText>(R.id.activationCodeInput).text.toString())
        }
        // Sends an empty message in place of a typed code.
        requireViewById<View>(R.id.withoutCodeButton).setOnClickListener { presenter.onMessageReceived("") }
        requireViewById<View>(R.id.enrolmentCloseButton).apply {
            // Shown only when the presenter allows closing; back presses follow the same check.
            isVisible = presenter.isClosable()
            setOnClickListener { finish() }
        }
    }

    /** Shows a step of the enrolment. */
    fun showStep(step: Int) {
        this.step = step
        // The inline code form shows for step 2 only, and every other step hides it.
        requireViewById<View>(R.id.codeStep).isVisible = step == STEP_CODE
        // A step outside 1 to 4 is recorded and hides the code form, but changes nothing else.
        when (step) {
            STEP_CARD -> showFragment(VerifyCardFragment.newInstance())
            STEP_CODE -> {
                // Step 2 has no fragment, so the previous one is removed to leave the code form
                // alone.
                removeFragment()
                showMessage(R.string.securpass_enrolment_code_text)
            }
            STEP_PIN -> {
                showMessage(R.string.securpass_enrolment_pin_text)
                showFragment(PinFragment.newInstance(PinArguments(PinFlowStep.CREATION, PinMode.CREATION)))
            }
            STEP_BIOMETRIC -> {
                showMessage(R.string.securpass_enrolment_biometric_text)
                // A null keyring id reaches the fragment as an empty string.
                showFragment(BiometricEnrolmentFragment.newInstance(enrolmentUseCase.keyringId.orEmpty()))
            }
        }
    }

    override fun showAlreadyEnrolled() = showEnd(R.string.securpass_enrolment_already_enrolled)

    override fun showEnrolmentNotAllowed() = showEnd(R.string.securpass_enrolment_not_allowed)

    override fun showLoading() = toaster.startLoading()

    override fun onLoadingFinished() {
        toaster.stopLoading()
        // Every end of loading restarts at the card check.
        showStep(STEP_CARD)
    }

    override fun showPending() = showMessage(R.string.securpass_enrolment_pending)

    override fun showPermissionGranted() {
        // Appends on a new line, keeping the message already shown.
        requireViewById<TextView>(R.id.enrolmentMessage).append("\n" + getString(R.string.securpass_enrolment_notifications_allowed))
    }

    /**
     * Auto and manual enrolment both continue to code creation.
     */
    override fun showActivated(isAutoEnrolment: Boolean) = showStep(STEP_PIN)

    override fun showSucceeded() = showStep(STEP_BIOMETRIC)

    override fun showDone() {
        notifyFlowSuccess(this, SecurPassFeature.ENROLMENT)
        finish()
    }

    override fun showFailed() = showEnd(R.string.securpass_enrolment_failed)

    override fun showFailedAfterSuccess() = showEnd(R.string.securpass_enrolment_failed_after_success)

    override fun showWarning(value: String) {
        requireViewById<EditText>(R.id.activationCodeInput).error = value
    }

    override fun showInfo(value: String) {
        requireViewById<TextView>(R.id.enrolmentMessage).text = value
        // Reveals the button that goes on without a code.
        requireViewById<View>(R.id.withoutCodeButton).isVisible = true
    }

    override fun onBackPressed() {
        // When the enrolment is not closable, the press is dropped, so the user stays in the
        // enrolment.
        if (presenter.isClosable()) super.onBackPressed()
    }

    private fun showMessage(message: Int) {
        requireViewById<TextView>(R.id.enrolmentMessage).setText(message)
    }

    /** An end of the enrolment before its last step: the message, and the close button. */
    private fun showEnd(message: Int) {
        toaster.stopLoading()
        removeFragment()
        requireViewById<View>(R.id.codeStep).isVisible = false
        showMessage(message)
        // The close button is shown even when isClosable is false, so every end can be left.
        requireViewById<View>(R.id.enrolmentCloseButton).isVisible = true
    }

    private fun showFragment(fragment: Fragment) = replaceFragment(containerId = R.id.fragmentContainer, fragment = fragment)

    private fun removeFragment() {
        supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let {
            // Removes whatever fragment the container holds; with none, nothing happens.
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    companion object {
        const val STEP_CARD = 1
        const val STEP_CODE = 2
        const val STEP_PIN = 3
        const val STEP_BIOMETRIC = 4

        private const val EXTRA_ORIGIN = "SECURPASS_ENROLMENT_ORIGIN"
        private const val EXTRA_PROCESS_CONTEXT = "PROCESS_CONTEXT"
        private const val EXTRA_ENABLED = "SECURPASS_ENROLMENT_ENABLED"

        /**
         * Only the origin and the process context are set, as ordinals, and the enabled flag is
         * left to its default.
         */
        fun intent(context: Context, origin: EnrolmentOriginType, processContext: ProcessContextType): Intent =
            Intent(context, EnrolmentActivity::class.java)
                .putExtra(EXTRA_ORIGIN, origin.ordinal)
                .putExtra(EXTRA_PROCESS_CONTEXT, processContext.ordinal)
    }
}

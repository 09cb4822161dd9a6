/*
 * Runs the screen for turning on biometric login, and implements the view methods through which
 * the injected presenter drives it. On creation the activity sets up layout and window, then asks
 * for the fingerprint permission. Only a grant hands control to the presenter. From there it can
 * show a system biometric prompt, swap in the PIN fragment, report loading or errors on the
 * toaster, or close. The prompt reference is the one piece of state shared between showing and
 * cancelling.
 */
package fr.lantabex.pulsar.securpass.ui.biometric.activatebiometric

import android.Manifest
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import fr.lantabex.pulsar.sdk.ui.PresenterActivity
import fr.lantabex.pulsar.sdk.utils.extension.android.configureWindow
import fr.lantabex.pulsar.sdk.utils.extension.android.replaceFragment
import fr.lantabex.pulsar.securpass.ui.pin.PinFragment

import kotlin.LazyThreadSafetyMode.NONE

import org.koin.android.ext.android.inject

import unnamed.ActivateBiometricBinding
import unnamed.ActivateBiometricPresenter
import unnamed.ActivateBiometricView
import unnamed.AnimResources
import unnamed.BiometricPromptModel
import unnamed.ErrorCategory
import unnamed.IntegerResources
import unnamed.PinArguments
import unnamed.PinFlowStep
import unnamed.PinMode
import unnamed.SecurPassFeature
import unnamed.StringResources
import unnamed.ViewIds
import unnamed.notifyFlowSuccess
import unnamed.trackError

class ActivateBiometricActivity :
    PresenterActivity<ActivateBiometricView, ActivateBiometricPresenter>(), ActivateBiometricView {

    override val presenter: ActivateBiometricPresenter by inject()

    override val pinLength: Int = IntegerResources.pinLength

    /**
     * Inflated once on first use without locking, so setContentView and later toaster calls share
     * one binding.
     */
    private val binding by lazy(NONE) { ActivateBiometricBinding.inflate(layoutInflater) }

    /**
     * Null until a prompt is shown and again after cancelPrompt, so cancelling with no prompt does
     * nothing.
     */
    private var biometricPrompt: BiometricPrompt? = null

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestFingerprintPermission() {
        withPermissions(*arrayOf(Manifest.permission.USE_FINGERPRINT)) {
            whenRationale(
                StringResources.permissionRationaleTitle,
                StringResources.permissionRationaleMessage,
                true
            )
            whenGranted {
                presenter.onPermissionGranted()
            }
            // A failed permission request is logged as a technical error before the base
            // activity's generic unexpected-error handling.
            whenError {
                storage.trackError(
                    "securpass_application_Pageload_autre_erreur",
                    ErrorCategory.TECHNICAL_ERROR
                )
                unexpectedError()
            }
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        val view = binding.root
        setContentView(view)
        initNavigationBar(isDarkIcons = false)
        configureWindow(this)
        // Requested last so the content view exists before the grant callback can reach the
        // presenter and then the binding.
        requestFingerprintPermission()
    }

    override fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel) {
        // Each call replaces the stored prompt, and the callback runs on the main executor so it
        // may touch views.
        biometricPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            biometricPromptModel.callback
        ).apply {
            authenticate(biometricPromptModel.promptInfo, biometricPromptModel.cryptoObject)
        }
    }

    override fun openPinScreen() {
        // The PIN screen is opened in the biometric-activation step and mode, with enter and exit
        // animations.
        replaceFragment(
            ViewIds.fragmentContainer,
            PinFragment.newInstance(
                PinArguments(PinFlowStep.ACTIVATE_BIOMETRIC, PinMode.ACTIVATE_BIOMETRIC)
            ),
            AnimResources.enterAnim,
            AnimResources.exitAnim
        )
    }

    override fun showLoading() {
        binding.toaster.startLoading()
    }

    override fun finishWithSuccess() {
        // The success notice is sent before finish so the flow result goes out while the activity
        // still exists.
        notifyFlowSuccess(this, SecurPassFeature.ACTIVATE_BIOMETRIC)
        finish()
    }

    override fun showError() {
        binding.toaster.showError(StringResources.technicalError)
    }

    override fun cancelPrompt() {
        // The prompt is cancelled and forgotten before the activity closes, so no stale prompt
        // reference remains.
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
        finish()
    }
}

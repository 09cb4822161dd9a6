/*
 * Shows the biometric-login activation step and leaves its logic to the injected presenter. The
 * fragment draws the message, enables the activate button from presenter.isBiometryAvailable() and
 * forwards both buttons' clicks. The presenter calls back through the view methods to open a
 * biometric prompt from a model's prompt info, crypto object and callback, to show a retry-or-skip
 * dialog, or to close both. The view is attached and the presenter started at view creation, and
 * the presenter is stopped when the view is destroyed.
 */
package fr.lantabex.pulsar.login.ui.onboarding.biometry

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject
import unnamed.BiometricPromptModel
import unnamed.BiometryOnboardingContract
import unnamed.BiometryOnboardingView
import unnamed.R

/**
 * The onboarding step that turns biometric login on: the password of the login just made is
 * ciphered behind a biometric prompt, or the step is skipped.
 */
class BiometryFragment : Fragment(R.layout.login_biometry_fragment), BiometryOnboardingView {

    private val presenter: BiometryOnboardingContract by inject()
    private var dialog: AlertDialog? = null
    private var prompt: BiometricPrompt? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, or a bundle without the key, give false and the first-time message.
        val isPasswordUpdate = arguments?.getBoolean(ARG_PASSWORD_UPDATE) ?: false
        ViewCompat.requireViewById<TextView>(view, R.id.login_biometry_message)
            .setText(if (isPasswordUpdate) R.string.login_biometry_message_update else R.string.login_biometry_message)
        ViewCompat.requireViewById<Button>(view, R.id.login_biometry_activate).apply {
            // Checked once, at view creation; a later change in availability does not update the
            // button.
            isEnabled = presenter.isBiometryAvailable()
            setOnClickListener { presenter.onActivateClicked() }
        }
        ViewCompat.requireViewById<Button>(view, R.id.login_biometry_later).setOnClickListener { presenter.onSkipClicked() }
        // attachView comes before start, so anything start shows through the view finds it
        // attached.
        presenter.attachView(this)
        presenter.start()
    }

    override fun onDestroyView() {
        // Pairs with the start in onViewCreated; a recreated view attaches and starts the
        // presenter again.
        presenter.stop()
        super.onDestroyView()
    }

    override fun showBiometricPrompt(biometricPrompt: BiometricPromptModel) {
        // The fragment hosts the prompt and the callback runs on the main thread. The prompt is
        // kept so dismissDialog can cancel it.
        prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), biometricPrompt.callback).also {
            it.authenticate(biometricPrompt.promptInfo, biometricPrompt.cryptoObject)
        }
    }

    override fun restartActivation() {
        // Takes the same path as a tap on the activate button.
        presenter.onActivateClicked()
    }

    override fun showErrorDialog(retry: () -> Unit, skip: () -> Unit) {
        // The dialog is not cancellable, so back or a tap outside leaves it open. Only retry or
        // later close it, each running its own lambda.
        dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.login_biometry_error_title)
            .setMessage(R.string.login_biometry_error_message)
            .setPositiveButton(R.string.login_biometry_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.login_biometry_later) { _, _ -> skip() }
            .setCancelable(false)
            .show()
    }

    override fun dismissDialog() {
        // Each step does nothing when its object is null, so this can be called when neither is
        // showing.
        prompt?.cancelAuthentication()
        prompt = null
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The companion object is named factory; callers reach newInstance either as
     * BiometryFragment.newInstance or through that name.
     */
    companion object factory {
        private const val ARG_PASSWORD_UPDATE = "IS_PASSWORD_UPDATE"

        /** isPasswordUpdate: the password was just changed (the saved one is replaced). */
        fun newInstance(isPasswordUpdate: Boolean): BiometryFragment =
            BiometryFragment().apply { arguments = bundleOf(ARG_PASSWORD_UPDATE to isPasswordUpdate) }
    }
}

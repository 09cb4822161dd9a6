/*
 * Shows the biometric enrolment step as a fragment for a keyring whose ID is passed in its
 * arguments. When the host activity is created, the fragment asks it for the fingerprint
 * permission, and a grant is forwarded to the injected presenter. The view is wired with two
 * buttons. "Later" goes to the presenter, and "activate" sends the keyring ID. The presenter then
 * calls back to show a biometric prompt, loading, errors or a closing error. Create instances
 * through newInstance so the keyring argument is present.
 */
package fr.lantabex.pulsar.securpass.ui.biometric.enrolment

import android.Manifest
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.sdk.ui.PresenterFragment

import org.koin.android.ext.android.inject

import unnamed.BiometricEnrolmentPresenter
import unnamed.BiometricEnrolmentView
import unnamed.BiometricPromptModel
import unnamed.ErrorCategory
import unnamed.LayoutIds
import unnamed.SecurPassBiometricEnrolmentBinding
import unnamed.StringResources
import unnamed.debounceClick
import unnamed.trackError
import unnamed.viewBinding

class BiometricEnrolmentFragment :
    PresenterFragment<BiometricEnrolmentView, BiometricEnrolmentPresenter>(LayoutIds.securPassBiometricEnrolment),
    BiometricEnrolmentView
{

    override val presenter: BiometricEnrolmentPresenter by inject()

    private var biometricPrompt: BiometricPrompt? = null

    // Read on every access. It throws IllegalStateException when the argument is missing, for
    // example when the fragment was built without newInstance.
    private val keyringId: String
        get() {
            val keyringIdValue = arguments?.getString(KEY_RING_ID_ARG)
            checkNotNull(keyringIdValue) { "Missing KeyringID" }
            return keyringIdValue
        }

    private val binding by viewBinding(SecurPassBiometricEnrolmentBinding::bind)

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestFingerprintPermission() {
        // Permission handling, error tracking and storage live on the host, so the fragment must
        // sit in an AbstractActivity or this cast throws.
        val baseActivity = activity as AbstractActivity
        baseActivity.withPermissions(*arrayOf(Manifest.permission.USE_FINGERPRINT)) {
            whenRationale(
                StringResources.permissionRationaleTitle,
                StringResources.permissionRationaleMessage,
                true
            )
            whenGranted {
                presenter.onPermissionGranted()
            }
            whenError {
                baseActivity.storage.trackError(
                    "securpass_application_Pageload_autre_erreur",
                    ErrorCategory.TECHNICAL_ERROR
                )
                baseActivity.unexpectedError()
            }
        }
    }

    // Asked only once the host activity exists, because the permission request goes through that
    // activity.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestFingerprintPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Debounced so that quick repeated taps do not call the presenter several times.
        binding.later.debounceClick {
            presenter.onLaterClicked()
        }
        binding.activateBiometric.debounceClick {
            // The keyring ID is resolved here at click time, so a missing argument only fails when
            // the button is pressed.
            presenter.onActivateBiometricClicked(keyringId)
        }
    }

    override fun showError() {
        binding.toaster.showError(StringResources.technicalError)
    }

    override fun showLoading() {
        binding.toaster.startLoading()
    }

    override fun closeOnError() {
        unexpectedError()
    }

    // Unlike the activity version, cancelling only drops the prompt and leaves the fragment on
    // screen.
    override fun cancelPrompt() {
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    override fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel) {
        // The prompt is tied to the host activity, with callbacks on the main thread; a new call
        // replaces the stored reference.
        biometricPrompt = BiometricPrompt(
            requireActivity(),
            ContextCompat.getMainExecutor(requireContext()),
            biometricPromptModel.callback
        ).apply {
            authenticate(biometricPromptModel.promptInfo, biometricPromptModel.cryptoObject)
        }
    }

    companion object {
        private const val KEY_RING_ID_ARG: String = "BIOMETRIC_KEYRING_ID"

        /**
         * Puts the keyring ID into the arguments bundle so it is kept when the fragment is
         * recreated.
         */
        fun newInstance(keyringId: String): BiometricEnrolmentFragment =
            BiometricEnrolmentFragment().apply {
                arguments = bundleOf(KEY_RING_ID_ARG to keyringId)
            }
    }
}

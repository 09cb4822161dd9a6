package fr.lantabex.pulsar.securpass.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.showPage
import fr.lantabex.pulsar.securpass.ui.startEnrolment
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.ActivityIntentDelegate
import unnamed.InterstitialMode
import unnamed.Scheduler

/** The SecurPass presentation page (or the agency's invitation to it), which leads to the activation. */
class OnboardingFragment : Fragment(R.layout.securpass_message) {

    private val intentDelegate: ActivityIntentDelegate by inject()
    private val schedulers: Scheduler by inject()
    private val disposables = CompositeDisposable()

    val mode: InterstitialMode get() = requireArguments().getSerializable(ARG_MODE) as InterstitialMode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.toolbar).visibility = if (requireArguments().getBoolean(ARG_TOOLBAR)) View.VISIBLE else View.GONE
        view.showPage(
            title = R.string.securpass_onboarding_title,
            text = if (mode == InterstitialMode.AGENCY_INVITATION) R.string.securpass_onboarding_invitation_text else R.string.securpass_onboarding_text,
            first = R.string.securpass_onboarding_activate to {
                disposables.add(requireActivity().startEnrolment(intentDelegate, schedulers))
            }
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MODE = "SECURPASS_ONBOARDING_MODE"
        private const val ARG_TOOLBAR = "SECURPASS_ONBOARDING_TOOLBAR"

        @JvmStatic
        fun newInstance(params: InterstitialMode, showToolbar: Boolean): OnboardingFragment =
            OnboardingFragment().apply { arguments = bundleOf(ARG_MODE to params, ARG_TOOLBAR to showToolbar) }
    }
}

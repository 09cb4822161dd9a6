package unnamed

import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.android.ext.android.inject

/** The biometry onboarding step's presenter, as its screen calls it. */
interface BiometryOnboardingContract : PresenterBase<BiometryOnboardingView> {
    fun onSkipClicked()
    fun onRetryClicked()
    fun isBiometryAvailable(): Boolean
    fun onActivateClicked()
}

/** The biometry onboarding step's screen. */
interface BiometryOnboardingView : BiometricPromptHost {
    fun dismissDialog()
    fun restartActivation()

    /** Offers to retry the activation or to skip the step. */
    fun showErrorDialog(retry: () -> Unit, skip: () -> Unit)
}

/** A step of the onboarding that follows a first login: the screen it shows. */
abstract class OnboardingStep(val stepId: String?) {
    abstract fun createFragment(): Fragment
}

/** An onboarding step shown as a fragment of the onboarding screen. */
abstract class FragmentStep : OnboardingStep(null)

/**
 * The steps of the onboarding after a login, one after the other: biometric login when the
 * device offers it. The onboarding screen shows each step published; the end is published as
 * null (empty).
 */
class PulsarOnBoardingStepManager(private val biometricAuthManager: BiometricAuthManager) {

    private val steps = mutableListOf<OnboardingStep>()
    private val current = BehaviorSubject.create<List<OnboardingStep>>()

    /** Starts the onboarding with the steps that apply to this user and device. */
    fun start() {
        steps.clear()
        if (biometricAuthManager.isBiometryEnabled()) steps += BiometryStep(false)
        current.onNext(steps.take(1))
    }

    /** The step to show, or an empty list once the onboarding is over. */
    fun observeSteps(): Observable<List<OnboardingStep>> = current

    /** The current step is done: the next one follows. */
    fun nextStep() {
        if (steps.isNotEmpty()) steps.removeAt(0)
        current.onNext(steps.take(1))
    }

    /** The user leaves the current step for later: the next one follows. */
    fun skipStep() = nextStep()

    /** Forgets the steps of an onboarding left unfinished. */
    fun reset() {
        steps.clear()
    }
}

/** A source of onboarding steps: the steps it publishes, and its id. */
interface OnboardingStepSource {
    fun getOnboardingSteps(): Observable<OnboardingStep>

    fun getId(): String
}

/** The quick balance onboarding: the offer to turn the quick balance on. */
class QuickBalanceStep private constructor() : FragmentStep() {
    override fun createFragment(): Fragment = QuickBalanceStepFragment.newInstance(QuickBalanceStepFragment.Kind.OFFER)

    companion object {
        @JvmField
        val instance = QuickBalanceStep()
    }
}

/** The quick balance was turned on. */
class QuickBalanceEnabledStep private constructor() : FragmentStep() {
    override fun createFragment(): Fragment = QuickBalanceStepFragment.newInstance(QuickBalanceStepFragment.Kind.ENABLED)

    companion object {
        @JvmField
        val instance = QuickBalanceEnabledStep()
    }
}

/** The quick balance stays off. */
class QuickBalanceDisabledStep private constructor() : FragmentStep() {
    override fun createFragment(): Fragment = QuickBalanceStepFragment.newInstance(QuickBalanceStepFragment.Kind.DISABLED)

    companion object {
        @JvmField
        val instance = QuickBalanceDisabledStep()
    }
}

/** The screen of a quick balance onboarding step: the offer (yes or no), or its outcome (continue). */
class QuickBalanceStepFragment : Fragment(R.layout.login_message_fragment) {

    enum class Kind(val message: Int) {
        OFFER(R.string.home_quick_balance_action_activate),
        ENABLED(R.string.login_quick_balance_enabled),
        DISABLED(R.string.login_quick_balance_disabled)
    }

    private val source: QuickBalanceOnboardingStep by inject()

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kind = Kind.valueOf(requireArguments().getString(ARG_KIND) ?: Kind.OFFER.name)
        androidx.core.view.ViewCompat.requireViewById<android.widget.TextView>(view, R.id.login_message_text).setText(kind.message)
        val button = androidx.core.view.ViewCompat.requireViewById<android.widget.Button>(view, R.id.login_message_button)
        if (kind == Kind.OFFER) {
            button.setText(R.string.login_biometry_activate)
            button.setOnClickListener { source.setQuickBalanceEnabled(true) }
        } else {
            button.setText(R.string.login_continue)
            button.setOnClickListener { source.completeStep() }
        }
    }

    companion object {
        private const val ARG_KIND = "KIND"

        fun newInstance(kind: Kind): QuickBalanceStepFragment =
            QuickBalanceStepFragment().apply { arguments = androidx.core.os.bundleOf(ARG_KIND to kind.name) }
    }
}

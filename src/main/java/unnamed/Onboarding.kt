package unnamed

import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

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

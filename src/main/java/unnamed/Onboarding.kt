package unnamed

import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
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
 * The steps of the onboarding after a login, one after the other: those of each source in turn
 * (biometric login, the quick balance offer, the SecurPass prompts), or of the sources with the
 * id asked for. The onboarding screen shows each step published; the end is published as null
 * (empty).
 */
class PulsarOnBoardingStepManager(private val sources: List<OnBoardingStepSource>) {

    private var current = BehaviorSubject.create<List<OnboardingStep>>()
    private var source: OnBoardingStepSource? = null
    private val skips = PublishSubject.create<Unit>()
    private var subscription: Disposable? = null

    /** Starts the onboarding with the steps of the sources (those with the id stepId when given). */
    @JvmOverloads
    fun start(stepId: String? = null) {
        reset()
        val steps = BehaviorSubject.create<List<OnboardingStep>>().also { current = it }
        subscription = Observable.fromIterable(sources.filter { stepId == null || it.getId() == stepId })
            .concatMap { next ->
                next.observe().doOnSubscribe { source = next }.takeUntil(skips)
                    .doOnError { Timber.e(it, "Onboarding step failed") }.onErrorResumeNext(Observable.empty())
            }
            .subscribe({ steps.onNext(listOf(it)) }, { steps.onNext(emptyList()) }, { steps.onNext(emptyList()) })
    }

    /** The step to show, or an empty list once the onboarding is over. */
    fun observeSteps(): Observable<List<OnboardingStep>> = current

    /** The current step is done: its source's next step follows, if it builds one. */
    fun nextStep() {
        val impl = source as? OnBoardingStepImpl
        if (impl != null) impl.emitNextStep() else skipStep()
    }

    /** The user leaves the current step for later: the next source's steps follow. */
    fun skipStep() = skips.onNext(Unit)

    /** Forgets the steps of an onboarding left unfinished. */
    fun reset() {
        subscription?.dispose()
        source = null
    }
}

/** A source of onboarding steps: the steps it publishes, and its id. */
interface OnBoardingStepSource {
    fun observe(): Observable<OnboardingStep>

    fun getId(): String
}

/** The id of the SecurPass prompts' sources: the onboarding after a SecurPass login shows only them. */
const val SECURPASS_ONBOARDING = "ONBOARDING_SECURPASS"

/** A step showing the page that a prompt builds (the SecurPass prompts). */
class PromptStep(private val page: () -> Fragment?) : FragmentStep() {
    override fun createFragment(): Fragment = checkNotNull(page())
}

/** Biometric login, offered while the device allows it and the user has not taken it up yet. */
fun biometrySource(biometricAuthManager: BiometricAuthManager, config: AppConfig) =
    OnBoardingStepImpl(true, "ONBOARDING_BIOMETRY") {
        BiometryStep(false).takeIf { biometricAuthManager.isBiometryEnabled() && config.user.shouldSuggestBiometry }
    }

/** The notification onboarding after a SecurPass login, when its helper finds it due. */
fun securPassNotificationSource(helper: SecurPassActivationHelper, config: AppConfig) =
    OnBoardingStepImpl(true, SECURPASS_ONBOARDING) {
        PromptStep { helper.fragment }.takeIf { config.user.loginMethod?.let(helper::shouldShowActivation) == true }
    }

/** The SecurPass transfer or reinstall page, when one is due and the SecurPass status of this device offers it. */
fun securPassTransferSource(checker: SecurPassTransferChecker) = object : OnBoardingStepSource {
    override fun observe(): Observable<OnboardingStep> = Observable.defer {
        val transfer = checker.isTransferNeeded()
        val reinstall = checker.isReinstallNeeded()
        if (!transfer && !reinstall) return@defer Observable.empty<OnboardingStep>()
        checker.checkSecurPassTransfer()
            .filter { it == TransferType.TRANSFER && transfer || it == TransferType.REINSTALL && reinstall }
            .map<OnboardingStep> { type -> PromptStep { checker.createFragment(type == TransferType.TRANSFER) } }
            .toObservable()
    }.subscribeOn(Schedulers.io())

    override fun getId(): String = SECURPASS_ONBOARDING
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
            androidx.core.view.ViewCompat.requireViewById<android.widget.Button>(view, R.id.login_message_secondary_button).apply {
                visibility = android.view.View.VISIBLE
                setOnClickListener { source.setQuickBalanceEnabled(false) }
            }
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

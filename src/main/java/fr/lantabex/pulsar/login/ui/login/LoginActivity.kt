/*
 * Drives the login journey as the view of a LoginPresenter taken from Koin: the presenter decides
 * the next LoginScreen and calls renderScreen, which either swaps a step fragment into the
 * container, opens a dialog or another activity, or ends the activity with a result. Step
 * fragments register through attachListener, and back, up and menu cancellation ask that listener
 * before falling back to presenter.onCancel. SecurPass steps get an Intent from
 * ActivityIntentDelegate as a Single, start it for request code 258, and onActivityResult maps the
 * returned code back onto presenter calls. Biometric prompt state is kept across pause and resume
 * so the biometric screen is rendered again when the activity comes back.
 */
package fr.lantabex.pulsar.login.ui.login

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.Toast

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import fr.lantabex.pulsar.login.configuration.LoginFeature
import fr.lantabex.pulsar.login.ui.login.bankselection.BankSelectionFragment
import fr.lantabex.pulsar.login.ui.login.emv.EmvFragment
import fr.lantabex.pulsar.login.ui.login.identifier.LoginIdentifierFragment
import fr.lantabex.pulsar.login.ui.login.maintenance.MaintenanceFragment
import fr.lantabex.pulsar.login.ui.login.password.PasswordFragment
import fr.lantabex.pulsar.login.ui.login.password.PasswordInputFragment
import fr.lantabex.pulsar.login.ui.login.password.SavedPasswordFragment
import fr.lantabex.pulsar.login.ui.login.professionalredirection.ProfessionalRedirectionFragment
import fr.lantabex.pulsar.login.ui.login.renewal.PasswordRenewalActivity
import fr.lantabex.pulsar.login.ui.login.secondaryid.SecondaryIdFragment
import fr.lantabex.pulsar.login.ui.login.securpass.SecurPassFragment
import fr.lantabex.pulsar.login.ui.login.sms.SmsFragment
import fr.lantabex.pulsar.login.ui.onboarding.OnBoardingActivity
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationLockedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationTemporaryLockedException
import fr.lantabex.pulsar.sdk.domain.model.LoginMethod
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.displayFragment
import fr.lantabex.pulsar.sdk.utils.extension.android.finishAndClose
import fr.lantabex.pulsar.sdk.utils.extension.android.launchUriToExternalBrowser
import fr.lantabex.pulsar.sdk.utils.extension.android.removeFragmentByTag
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

import java.security.InvalidKeyException

import timber.log.Timber

import unnamed.ActivityIntentDelegate
import unnamed.Anims
import unnamed.BiometricPromptHost
import unnamed.BiometricPromptModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.HapticFeedback
import unnamed.LabelFactory
import unnamed.LabelKey
import unnamed.SecurPassConfig
import unnamed.Ids
import org.koin.core.context.GlobalContext
import unnamed.LoginActivityBinding
import unnamed.LoginListenerHost
import unnamed.LoginLoadingFragment
import unnamed.LoginRouter
import unnamed.LoginScreen
import unnamed.LoginStepListener
import unnamed.LoginView
import unnamed.PageTarget
import unnamed.SECURPASS_ONBOARDING
import io.reactivex.Single
import unnamed.Strings
import unnamed.TextResource
import unnamed.Titles
import unnamed.createSecurPassAppIntent
import unnamed.getErrorIllustration
import unnamed.getErrorMessage
import unnamed.getErrorTitle
import org.koin.android.ext.android.getKoin
import unnamed.loginFeatures
import unnamed.openUrl
import io.reactivex.rxkotlin.plusAssign
import unnamed.showUpdateScreen

/**
 * Serves as the LoginView the presenter drives and as the LoginListenerHost that step fragments
 * attach to. HapticFeedback is delegated to an instance taken from the global Koin root scope; the
 * delegate expression runs when the activity object is constructed, so the global Koin context has
 * to be started before then.
 */
internal class LoginActivity : BaseActivity2<LoginView, LoginPresenter>(),
    LoginView,
    LoginCallback,
    LoginListenerHost,
    BiometricPromptHost,
    HapticFeedback by (GlobalContext.get().scopeRegistry.rootScope
        .get(HapticFeedback::class, null, null) as HapticFeedback) {

    private var transactionInProgress = false

    /** The login is where the other screens send a user who is not logged in. */
    override val requiresAuthentication = false
    /**
     * The last screen passed to renderScreen. renderScreen compares against it to drop repeats,
     * and onPause and onPrepareOptionsMenu read it to treat the biometric screen specially.
     */
    private var currentScreen: LoginScreen? = null

    /**
     * The prompt currently shown, kept so hideLoader and resetBiometry can cancel it. onPause
     * checks it, and onStop drops the reference.
     */
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * Set in onPause when the biometric screen had a live prompt. onResume reads it once, clears
     * it and forces a re-render, so the biometric request runs again after the activity returns.
     */
    private var resumeFromBiometric = false

    /**
     * The step fragment attached through attachListener; there is at most one, and a new attach
     * replaces the previous one. Back, up and the options menu consult it first.
     */
    private var loginListener: LoginStepListener? = null

    /**
     * Resolved from Koin on first access, with synchronized lazy initialisation.
     */
    override val presenter: LoginPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(
            LoginPresenter::class,
            null,
            null
        ) as LoginPresenter
    }
    override val titleResId = Titles.login

    /**
     * Inflated on first access, which is the setContentView call in onCreateContent.
     * Unsynchronised lazy, so it is only touched from the main thread.
     */
    private val binding: LoginActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        LoginActivityBinding.inflate(layoutInflater)
    }

    /**
     * Builds the SecurPass intents (enrolment and transaction result) as Singles that
     * subscribeToResult launches.
     */
    private val transactionRepository: ActivityIntentDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(
            ActivityIntentDelegate::class,
            null,
            null
        ) as ActivityIntentDelegate
    }

    /**
     * Holds the subscriptions made by subscribeToResult. onStop clears it, so a Single that
     * completes later no longer starts an activity.
     */
    private val disposables = CompositeDisposable()
    private val navigationRouter: LoginRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(LoginRouter::class, null, null) as LoginRouter
    }

    /**
     * The result is set before finish so the caller receives it; the close animation is applied
     * after finish.
     */
    private fun finishWithResult(resultCode: Int, data: Intent? = null) {
        setResult(resultCode, data)
        finish() // closes activity
        overridePendingTransition(Anims.close_enter, Anims.close_exit)
    }

    /**
     * Feeds optional launch extras to the presenter, each only when present, then shows the
     * loading fragment. Navigation starts disabled and is enabled only when a step fragment
     * attaches with allowed set to true.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        updateNavigation(false, false)
        // read parameters intent if it exists
        val userName = intent.getStringExtra("EXTRA_USER_LOGIN")
        if (userName != null) {
            presenter.setIdentifier(
                userName,
                intent.getBooleanExtra("EXTRA_SAVE_IDENTIFIER", false)
            )
        }
        val secondaryIdTokenHint = intent.getStringExtra("AUTHENTICATION_STEP_UP_TOKEN_HINT")
        if (secondaryIdTokenHint != null) {
            presenter.onTokenChanged(secondaryIdTokenHint)
        }
        val bankCode = intent.getStringExtra("EXTRA_BANK_CODE")
        if (bankCode != null) {
            presenter.setBankCode(bankCode)
        }
        // A placeholder until the presenter pushes the first real screen through renderScreen.
        showFragment(LoginLoadingFragment.newInstance())
    }

    /**
     * Replaces the container content with no animations. The tag is the fragment's simple class
     * name, which is what removeFragmentByTag uses in showSecurPassConfig and
     * startLoadingFragment.
     */
    private fun showFragment(fragment: Fragment) {
        displayFragment(
            Ids.fragment_container,
            fragment,
            0,
            0,
            0,
            0,
            replace = true,
            tag = fragment.javaClass.kotlin.simpleName
        )
    }

    // adds the lost password button when that feature is enabled
    private fun showDialog(mmAlertDialogBuilder: MaterialAlertDialogBuilder): MaterialAlertDialogBuilder {
        // Returns the same builder, so callers keep chaining create and show. Without the
        // LOST_PASSWORD feature the builder is unchanged. With it, the added button navigates to
        // the lost password page and closes the login.
        if (getHost().loginFeatures().contains(LoginFeature.LOST_PASSWORD)) {
            mmAlertDialogBuilder.setPositiveButton(Strings.lost_password) { _, _ ->
                getHost().navigateTo(this, PageTarget.LOST_PASSWORD_MAIN)
                finishAndClose(this)
                finish()
            }
        }
        return mmAlertDialogBuilder
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Confirming notifies the presenter before
     * finishing. No result is set here, so the caller gets the result set earlier or the platform
     * default.
     */
    override fun showCancelDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(Strings.cancel_title)
            .setMessage(Strings.cancel_message)
            .setCancelable(false)
            .setPositiveButton(Strings.cancel_confirm) { _, _ ->
                presenter.onCancelConfirmed()
                finish()
                overridePendingTransition(Anims.close_enter, Anims.close_exit)
            }.create().show()
    }

    /**
     * Branch order matters. A locked exception is checked against the presenter's strong-auth
     * state before the definitive block: with AuthenticationLockedException and
     * isStrongAuthLocked() true, the user sees the OTP SMS block and not the definitive one. A
     * temporary lock goes back to the presenter, which answers with showTemporaryLock. errorType
     * is used only by the last two branches, as the result code of finishWithError.
     */
    private fun showError(throwable: Throwable?, errorType: Int) {
        hideLoader()
        val isLocked = throwable is AuthenticationLockedException
        when {
            isLocked && presenter.isStrongAuthLocked() -> showStrongAuthBlock()
            isLocked -> showDefinitiveBlock()
            throwable is AuthenticationTemporaryLockedException -> presenter.onTemporaryLock(throwable.message)
            throwable is IllegalStateException ->
                finishWithError(getString(Strings.generic_error_title), getString(Strings.generic_error_message), errorType)
            else -> {
                // A null throwable also lands here, so getErrorTitle, getErrorMessage and
                // getErrorIllustration are called on a null receiver.
                val title = throwable.getErrorTitle().resolve(this)
                val message = throwable.getErrorMessage().resolve(this)
                finishWithError(title, message, errorType, throwable.getErrorIllustration())
            }
        }
    }

    /**
     * Each entry point picks the result code the caller receives: RESULT_CANCELED here, 2 in
     * showError with an error vibration first, and 3 with a null throwable in onUnknownError.
     */
    override fun onAuthFailure(throwable: Throwable?) {
        showError(throwable, RESULT_CANCELED)
    }

    override fun showError(throwable: Throwable?) {
        setHapticFeedback(false)
        showError(throwable, 2)
    }

    override fun onUnknownError() {
        showError(null, 3)
    }

    override fun showRetryError() {
        binding.toaster.showError(Strings.retry_error)
    }

    override fun showRetryErrorAlt() {
        binding.toaster.showError(Strings.retry_error)
    }

    /**
     * The page is tracked right away, but the dialog waits for the toaster's loading to end. Close
     * returns RESULT_CANCELED, and showDialog may add the lost password button.
     */
    private fun showDefinitiveBlock() {
        getTracker().trackPage(
            "connexion_blocage:definitif__affichageblocage:definitif"
        )
        binding.toaster.afterLoading {
            MaterialAlertDialogBuilder(this)
                .setTitle(Strings.blocked_title)
                .setMessage(Strings.blocked_message)
                .setCancelable(false)
                .setNegativeButton(Strings.close) { _, _ ->
                    finishWithResult(RESULT_CANCELED, null)
                }.let { mmAlertDialogBuilder ->
                    showDialog(mmAlertDialogBuilder)
                        .create()
                        .show()
                }
        }
    }

    /**
     * The message comes already built from the presenter. Tracking happens only when Close is
     * pressed, and the activity then closes without setting a result here.
     */
    override fun showTemporaryLock(message: TextResource) {
        binding.toaster.afterLoading {
            MaterialAlertDialogBuilder(this)
                .setTitle(Strings.temporary_lock_title)
                .setMessage(message.resolve(this))
                .setCancelable(false)
                .setNegativeButton(Strings.close) { _, _ ->
                    getTracker()
                        .trackPage("connexion_blocage:temporaire__affichageblocage:temporaire")
                    finishAndClose(this)
                    finish()
                    overridePendingTransition(Anims.close_enter, Anims.close_exit)
                }.let { mmAlertDialogBuilder ->
                    showDialog(mmAlertDialogBuilder)
                        .create()
                        .show()
                }
        }
    }

    /**
     * The caller receives the error through three extras. The illustration is 0 when none is
     * given. finishAndClose runs before the result is set and the activity finishes.
     */
    private fun finishWithError(title: String, message: String, resultCode: Int, illustration: Int = 0) {
        val dataIntent = Intent().apply {
            putExtra("AUTHENTICATION_LOGIN_ERROR_TITLE", title)
            putExtra("AUTHENTICATION_LOGIN_ERROR_MESSAGE", message)
            putExtra("AUTHENTICATION_LOGIN_ERROR_ILLUSTRATION", illustration)
        }
        finishAndClose(this)
        finishWithResult(resultCode, dataIntent)
    }

    /**
     * Unlike the other blocks, the positive button does not finish: it asks the presenter for
     * recovery and leaves the login open.
     */
    private fun showStrongAuthBlock() {
        getTracker()
            .trackPage("connexion_connexion:authentificationforte:blocageotpsms__affichageconnexion:authentificationforte:blocageotpsms")
        binding.toaster.afterLoading {
            MaterialAlertDialogBuilder(this).setTitle(Strings.otp_sms_blocked_title)
                .setMessage(Strings.otp_sms_blocked_message)
                .setCancelable(false)
                .setNegativeButton(Strings.otp_sms_blocked_close) { _, _ ->
                    finishWithResult(RESULT_CANCELED, null)
                }
                .setPositiveButton(Strings.otp_sms_blocked_action) { _, _ ->
                    presenter.onRecoveryRequested()
                }
                .create()
                .show()
        }
    }

    /**
     * Always shows the same two items. Index 0 selects PRIVATE. Index 1 selects the first
     * professional entry of accountTypes; if the list has none, first throws
     * NoSuchElementException.
     */
    private fun showServiceTypeChoice(accountTypes: List<ServiceType>) {
        MaterialAlertDialogBuilder(this)
            .setTitle(Strings.service_type_title)
            .setItems(arrayOf(getString(Strings.service_type_private), getString(Strings.service_type_professional))) { _, which ->
                when (which) {
                    0 -> presenter.selectServiceType(ServiceType.PRIVATE)
                    1 -> presenter.selectServiceType(accountTypes.first { it.isProfessional() })
                }
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Replaces any attached listener, and allowed decides whether navigation is enabled.
     */
    override fun attachListener(listener: LoginStepListener, allowed: Boolean) {
        this.loginListener = listener
        updateNavigation(allowed, false)
    }

    /**
     * Only clears when the detaching listener is the current one. A stale fragment detaching after
     * a newer one attached leaves the newer listener and the navigation state alone.
     */
    override fun detachListener(listener: LoginStepListener) {
        if (listener == loginListener) {
            loginListener = null
            updateNavigation(false, false)
        }
    }

    override fun isTransactionInProgress(): Boolean {
        return transactionInProgress
    }

    /**
     * Repeats are filtered by equality with currentScreen unless forced. For example, a second
     * identical EnterIdentifier is only logged, while onResume passes forced to show the biometric
     * screen again. Success and Final end the activity; every other screen goes to
     * showLoginScreen.
     */
    override fun renderScreen(loginScreen: LoginScreen, forced: Boolean) {
        if (forced || loginScreen != currentScreen) {
            Timber.d("Login screen is $loginScreen")
            currentScreen = loginScreen

            when (loginScreen) {
                is LoginScreen.Success -> handleLoginSuccess(loginScreen)
                is LoginScreen.Final -> finishWithRedirect(loginScreen)
                else -> showLoginScreen(loginScreen)
            }
            // Lets onPrepareOptionsMenu recompute cancellability for the new screen.
            invalidateOptionsMenu() // menu might have changed
        } else {
            Timber.d("Repeated screen is $loginScreen")
        }
    }

    /**
     * Errors that are AuthenticationException are ignored here and show nothing. Any other error
     * vibrates, shows the generic dialog, and finishes the activity when it is dismissed.
     */
    override fun showGenericError(error: LoginScreen.Error) {
        if (error.throwable !is AuthenticationException) {
            setHapticFeedback(success = false)
            displayGenericError(error.throwable, onDismiss = {
                this@LoginActivity.finish()
            })
        }
    }

    /**
     * The presenter learns of the screen first, then the success vibration runs and the activity
     * closes. The next step either waits for the success message or runs at once.
     */
    private fun handleLoginSuccess(screen: LoginScreen.Success) {
        presenter.onScreenDisplayed(screen)
        setHapticFeedback(true)
        finishAndClose(this)
        if (screen.showSuccessMessage) {
            runAfterSuccess(screen)
        } else {
            onSuccessScreen(screen)
        }
    }

    /**
     * needsOnBoarding is checked first. A SecurPass login that also needs onboarding therefore
     * opens onboarding with the step from the launching intent, not SECURPASS_ONBOARDING.
     */
    private fun onSuccessScreen(screen: LoginScreen.Success) {
        if (screen.needsOnBoarding) {
            openOnBoarding()
        } else if (screen.loginMethod == LoginMethod.SecurPass) {
            // A SecurPass login goes on with the SecurPass prompts that are due.
            openOnBoarding(SECURPASS_ONBOARDING)
        } else {
            finishWithSuccess()
        }
    }

    private fun runAfterSuccess(screen: LoginScreen.Success) {
        // onSuccessScreen runs from the toaster's callback, after the success message has been
        // shown.
        binding.toaster.showSuccess(Strings.login_success) {
            onSuccessScreen(screen)
        }
    }

    /**
     * The caller receives RESULT_OK with the redirect URI in EXTRA_REDIRECT. Unlike
     * finishWithResult, no close animation is applied.
     */
    private fun finishWithRedirect(tppScreen: LoginScreen.Final) {
        finishAndClose(this)
        Timber.d("TPP redirect uri is ${tppScreen.redirectUri}")
        val dataIntent = Intent().apply {
            putExtra("EXTRA_REDIRECT", tppScreen.redirectUri)
        }
        setResult(RESULT_OK, dataIntent)
        finish() // closes activity
    }

    /**
     * The presenter starts biometric authentication from the withCancellable block of the
     * permission request. InvalidKeyException and IllegalStateException are only logged, so the
     * current screen stays as it is.
     */
    @TargetApi(23)
    override fun requestFingerprintPermission() {
        try {
            withPermissions(
                Manifest.permission.USE_FINGERPRINT
            ) {
                rationale(Strings.fingerprint_permission_title, Strings.fingerprint_permission_message, true)
                withCancellable {
                    presenter.startBiometricAuthentication()
                }
            }
        } catch (e: InvalidKeyException) {
            Timber.e(e, "Invalid key, redirect to password")
        } catch (e: IllegalStateException) {
            Timber.e(
                e,
                "Error accessing key, possibly because biometric authentication has been disabled on the phone since last time"
            )
        }
    }

    /**
     * Authentication outcomes go to the model's callback on the main executor, not to this
     * activity. The prompt is stored so it can be cancelled later.
     */
    override fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel) {
        biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), biometricPromptModel.callback)
            .also {
                it.authenticate(biometricPromptModel.promptInfo, biometricPromptModel.cryptoObject)
            }
    }

    // region rendering of login screen
    private fun showLoginScreen(screen: LoginScreen) {
        // The presenter is told before the rendering, which waits for the toaster's loading to
        // end. Most screens map to a fragment; the others open a dialog or another activity, or
        // hand work back to the presenter. In the else branch only SecurPassConf does anything,
        // and every other screen type is ignored.
        presenter.onScreenDisplayed(screen)
        binding.toaster.afterLoading {
            when (screen) {
                LoginScreen.ChooseRegion -> {
                    showFragment(BankSelectionFragment.newInstance())
                }
                LoginScreen.Maintenance -> {
                    showFragment(MaintenanceFragment.newInstance())
                }
                is LoginScreen.EnterIdentifier -> {
                    showFragment(LoginIdentifierFragment.newInstance(screen.login))
                }
                is LoginScreen.EnterPassword -> {
                    showFragment(resolvePasswordFragment(screen))
                }
                is LoginScreen.ServiceTypeChoice -> {
                    showServiceTypeChoice(screen.types)
                }
                is LoginScreen.CancelConfirmation -> showCancelDialog()
                LoginScreen.Biometric -> {
                    requestFingerprintPermission()
                }
                LoginScreen.PasswordRenewal -> {
                    // The login closes and hands over to the renewal activity, which forwards its
                    // result.
                    finishAndClose(this)
                    openPasswordRenewal()
                }
                is LoginScreen.Emv -> {
                    showFragment(
                        EmvFragment.newInstance(screen.withFallback, screen.type, screen.challenge)
                    )
                }
                is LoginScreen.Error -> {
                    showGenericError(screen)
                }
                is LoginScreen.Failure -> showError(screen.throwable)
                // This branch starts the loader itself, after waiting for any current loading to
                // end.
                LoginScreen.Waiting -> binding.toaster.startLoading()
                is LoginScreen.PendingAction -> {
                    presenter.executeAction(screen.action)
                }
                is LoginScreen.ProfessionalAccess, is LoginScreen.ProfessionalRedirection -> {
                    showFragment(
                        ProfessionalRedirectionFragment.newInstance()
                    )
                }
                is LoginScreen.SecondaryId -> {
                    showFragment(SecondaryIdFragment.newInstance())
                }
                is LoginScreen.SmsOtp -> {
                    showFragment(
                        SmsFragment.newInstance(screen.phoneNumber, screen.transactionId, screen.otpLength)
                    )
                }
                is LoginScreen.SecurPass -> {
                    showFragment(
                        SecurPassFragment.newInstance(screen.transactionId, screen.isEnrollment)
                    )
                }
                LoginScreen.Update -> {
                    showUpdateScreen()
                }
                is LoginScreen.ExternalLink -> {
                    openUrl(this, screen.url)
                }
                else -> if (screen is LoginScreen.SecurPassConf) {
                    presenter.configureSecurPass(screen)
                }
            }
        }
    }

    /**
     * A saved password takes precedence. Otherwise the biometric request may be started as a side
     * effect, and the input fragment is still returned so typing the password remains possible.
     */
    private fun resolvePasswordFragment(screen: LoginScreen.EnterPassword): PasswordFragment {
        return when {
            screen.isPasswordSaved -> SavedPasswordFragment.newInstance(screen.login)
            else -> {
                if (screen.askBiometric) {
                    requestFingerprintPermission()
                }
                PasswordInputFragment.newInstance(
                    screen.login, screen.canSavePassword
                )
            }
        }
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT sends the renewal activity's result to whoever started the
     * login. This activity finishes right after launching it.
     */
    fun openPasswordRenewal() {
        Intent(this, PasswordRenewalActivity::class.java).apply {
            putExtra("ARG_IS_FROM_AUTHENT", true)
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }.also {
            startActivity(it)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * The default step is read from the launching intent each time the method is called.
     * onSuccessScreen overrides it with SECURPASS_ONBOARDING for SecurPass logins. The result is
     * forwarded the same way as in openPasswordRenewal.
     */
    fun openOnBoarding(step: String? = intent.getStringExtra("EXTRA_ONBOARDING_STEP")) {
        Timber.d("Calling OnBoarding activity")
        // The onboarding step is passed on only when given or when the launching intent carried it.
        val cardManagerStep = step
        Intent(this, OnBoardingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            cardManagerStep?.also { putExtra("EXTRA_ONBOARDING_STEP", it) }
        }.also {
            startActivity(it)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private fun setHapticFeedback(success: Boolean) {
        // Without the AUTHENT_HAPTIC_FEEDBACK feature, neither success nor error vibrates.
        if (getHost().loginFeatures().contains(LoginFeature.AUTHENT_HAPTIC_FEEDBACK)) {
            if (success) {
                vibrateSuccess()
            } else {
                vibrateError()
            }
        }
    }

    private fun subscribeToResult(obs: Single<Intent>) {
        // The emitted Intent is started for request code 258, so its outcome reaches
        // handleAuthResult. A failure is logged and shown as an error dialog. The subscription
        // lives only until onStop.
        val sub = obs.subscribe(
            { startActivityForResult(it, 258) },
            { error -> logSecurPassError(error) }
        )
        disposables += sub
    }

    private fun logSecurPassError(error: Throwable) {
        Timber.e(error, "Erreur SecurPass")
        showErrorDialog(error.getErrorTitle(), error.getErrorMessage())
    }

    /**
     * The fresh fragment exists only to produce the tag showFragment used, so the identifier step
     * is removed from the container. The loader then starts while the enrolment intent is built
     * with an UNKNOWN process context.
     */
    override fun showSecurPassConfig(securPassConf: LoginScreen.SecurPassConf) {
        val fragmentToProceed = LoginIdentifierFragment()
        removeFragmentByTag(fragmentToProceed::class.java.simpleName)
        binding.toaster.startLoading()
        subscribeToResult(
            transactionRepository.createEnrolmentIntent(this, null, ProcessContextType.UNKNOWN)
        )
    }

    /**
     * Same pattern as showSecurPassConfig: the loading fragment is removed by its class-name tag,
     * and the result intent for transactionId is launched through request code 258.
     */
    override fun startLoadingFragment(transactionId: String) {
        val optinFragment = LoginLoadingFragment()
        removeFragmentByTag(optinFragment::class.java.simpleName)
        binding.toaster.startLoading()
        subscribeToResult(transactionRepository.createResultIntent(this, transactionId))
    }

    // Loading management
    override fun hideLoader() {
        // Hiding the loader also cancels and drops any running biometric prompt.
        binding.toaster.stopLoading()
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }
    // End region

    // region Activity journey management
    fun finishWithSuccess() {
        // A login opened on its own (the start of the app) goes on to the accounts overview; a
        // screen that opened it for a result gets that result.
        if (callingActivity == null) getHost().navigate(this, PageTarget.ACCOUNTS_SYNTHESIS)
        setResult(RESULT_OK)
        finish() // closes activity
        overridePendingTransition(Anims.close_enter, Anims.close_exit)
    }

    /**
     * The intent is built from the host and launched through the external-browser helper, after
     * finishAndClose and with the close animation.
     */
    override fun openSecurPassApp() {
        launchIntentAndFinish(createSecurPassAppIntent(getHost()))
        finish()
    }

    override fun openUrl(urlRes: Int) {
        openUrl(this, getString(urlRes))
    }

    private fun launchIntentAndFinish(intent: Intent) {
        finishAndClose(this)
        launchUriToExternalBrowser(intent)
        overridePendingTransition(Anims.close_enter, Anims.close_exit)
    }
    // endregion

    // region activity results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 258 carries SecurPass results, 259 onboarding results, and 260 only
        // triggers presenter.onCancel. Other request codes are ignored after the super call.
        when (requestCode) {
            258 -> handleAuthResult(resultCode)
            259 -> handleOnBoardingResult(resultCode)
            260 -> presenter.onCancel()
        }
    }

    private fun handleOnBoardingResult(resultCode: Int) {
        when (resultCode) {
            // A cancelled onboarding is treated like a back press, which the attached listener or
            // presenter.onCancel handles. Code 3 aborts, and every other code is ignored.
            RESULT_CANCELED -> onBackPressed()
            3 -> presenter.abort()
            else -> {
            }
        }
    }

    private fun handleAuthResult(resultCode: Int) {
        // Codes 3, 4 and 5 each map to their own presenter call. Anything else, including
        // RESULT_CANCELED, becomes presenter.onCancel.
        when (resultCode) {
            RESULT_OK -> presenter.onSecurPassValidated()
            3 -> presenter.abort()
            4 -> presenter.onEnrollmentOutdated()
            5 -> presenter.onEnrollmentNotFound()
            else -> presenter.onCancel()
        }
    }

    override fun onBackPressedHandled(): Boolean {
        // The method always returns true, so up navigation is never left to the base class. The
        // presenter cancels only when there is no listener or the listener returns false; the !=
        // true test covers both.
        if (loginListener?.onNavigateUp() != true) {
            presenter.onCancel()
        }
        return true
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the default back action does not finish the
        // activity. The listener or the presenter decides what happens.
        if (loginListener?.onBackPressed() != true) {
            presenter.onCancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a biometric screen with a live prompt marks the activity for re-rendering on
        // resume.
        if (currentScreen is LoginScreen.Biometric && biometricPrompt != null) {
            resumeFromBiometric = true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown. The biometric screen always
        // returns false. Otherwise a missing listener counts as cancellable, and only a listener
        // answering false hides the menu.
        val cancellable = if (currentScreen == LoginScreen.Biometric) {
            // the biometric screen cannot be cancelled
            false
        } else {
            loginListener?.isCancelable() != false
        }
        return cancellable
    }

    override fun onResume() {
        super.onResume()
        if (resumeFromBiometric) {
            // The flag is reset before re-rendering so the forced render happens once per pause.
            // The render goes through showLoginScreen, which requests the fingerprint permission
            // and biometric authentication again.
            resumeFromBiometric = false
            currentScreen?.also {
                renderScreen(it, true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The prompt reference is dropped without cancelling it. clear disposes the pending
        // subscriptions but keeps the container usable for later ones.
        biometricPrompt = null
        disposables.clear()
    }
    // endregion

    // region steps and presenter feedback
    override fun goBack() {
        onBackPressed()
    }

    override fun resetBiometry() {
        // Same cleanup of the biometric prompt as hideLoader, without stopping the loader.
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    override fun setBiometryAvailable(available: Boolean) {
        Timber.d("Biometric login available: $available")
    }

    override fun showDate(label: TextResource) {
        // The presenter's label is resolved against this activity and shown as a long toast.
        Toast.makeText(this, label.resolve(this), Toast.LENGTH_LONG).show()
    }

    override fun showLabelError(key: LabelKey) {
        // The dialog only dismisses itself and leaves the activity open.
        displayGenericError(LabelFactory.create(key), { it.dismiss() }, null)
    }

    override fun showNoSecondaryIdentifier() {
        showErrorDialog(LabelFactory.create(Strings.generic_error_title), LabelFactory.create(unnamed.R.string.login_no_secondary_identifier))
    }

    override fun showSecurPassReset() {
        // Ends the login with result code 3 and the SecurPass reset message as the error extras.
        finishWithError(getString(Strings.generic_error_title), getString(unnamed.R.string.login_securpass_reset), 3)
    }

    /** The login was cancelled: the caller gets RESULT_CANCELED. */
    override fun cancelAuthentication() {
        finishWithResult(RESULT_CANCELED)
    }

    override fun showCancelError(throwable: Throwable) {
        // The failure is only logged; the caller still gets RESULT_CANCELED.
        Timber.e(throwable, "Cancel failed")
        finishWithResult(RESULT_CANCELED)
    }

    override fun setupSecurPassLogin(config: SecurPassConfig) {
        // Like showSecurPassConfig, but the enrolment intent uses the USAGE_OUTBAND process
        // context, and its outcome returns through request code 258.
        binding.toaster.startLoading()
        subscribeToResult(transactionRepository.createEnrolmentIntent(this, null, ProcessContextType.USAGE_OUTBAND))
    }
    // endregion

    companion object
}

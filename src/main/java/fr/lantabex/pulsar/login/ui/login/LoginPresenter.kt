/*
 * Turns the login use case's stream of states into screens for the view, and passes the view's
 * events back to the use case, the app configuration and the remembered-user store. start() has to
 * run first: it marks the login as started, fills in a remembered identifier, starts the login and
 * subscribes to both the login state stream and the biometric state stream. Each incoming state is
 * recorded in loginStates and mapped to a LoginScreen. currentScreen keeps the last rendered
 * screen, so the loader can be hidden when a Waiting screen is left and cancelling can decide
 * whether to stop risk assessment. onScreenDisplayed sends one tracking event per displayed screen
 * kind.
 */
package fr.lantabex.pulsar.login.ui.login

import fr.lantabex.pulsar.login.configuration.ConfigFeature
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import fr.lantabex.pulsar.login.domain.biometric.BiometricState
import fr.lantabex.pulsar.login.domain.login.LoginState
import fr.lantabex.pulsar.sdk.domain.model.LoginMethod
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import timber.log.Timber
import unnamed.AppConfig
import unnamed.AuthType
import unnamed.BasePresenter
import unnamed.DateFormats
import unnamed.IdentifierFormatter
import unnamed.LabelFactory
import unnamed.LabelKey
import unnamed.LoginContract
import unnamed.LoginScreen
import unnamed.LoginUseCase
import unnamed.LoginUserManager
import unnamed.LoginView
import unnamed.RiskAssessmentUseCase
import unnamed.Scheduler
import unnamed.TagManager
import unnamed.TimeFormats
import unnamed.isEnabled
import unnamed.loginConfiguration
import unnamed.toLabel

/**
 * brand is used only in the user's isCeNetClient check when a service type is chosen.
 */
class LoginPresenter(
    scheduler: Scheduler,
    private val loginUseCase: LoginUseCase,
    private val riskAssessmentUseCase: RiskAssessmentUseCase,
    private val biometricManager: BiometricAuthManager,
    private val pulsarConf: AppConfig,
    private val loginUserManager: LoginUserManager,
    private val tagManager: TagManager,
    private val brand: String
) : BasePresenter<LoginView>(scheduler), LoginContract {

    /**
     * Set by setIdentifier, or at start from the remembered user; passed to startLogin and used to
     * resolve the tracking key.
     */
    private var identifier: String? = null
    /**
     * Read only by start, so a token given after start() does not reach the running login.
     */
    private var token: String? = null
    /**
     * True from start() until an Init state builds the success screen; onCancel uses it to choose
     * between refreshing the session and just cancelling.
     */
    private var started = false

    /**
     * Unavailable and Disabled states reset biometry on the view, Failed only hides the loader,
     * and every other state is ignored.
     */
    private fun handleBiometricManagerState(it: BiometricState) {
        when (it) {
            BiometricState.Unavailable -> view().resetBiometry()
            is BiometricState.Disabled -> view().resetBiometry()
            is BiometricState.Failed -> view().hideLoader()
            else -> Unit
        }
    }

    /**
     * Null until the first screen is rendered; states that map to no screen leave it unchanged.
     */
    private var currentScreen: LoginScreen? = null
    /**
     * Every state received in this presenter's life, kept so the success screen can tell whether a
     * password retry happened.
     */
    private val loginStates = mutableListOf<LoginState>()

    /**
     * Delegates to pulsarConf.user, so each read returns the configuration's current user.
     */
    val user: UserParameters by pulsarConf::user

    /**
     * The event is chosen by the configured login method, not by userParameters. SMS sends no
     * parameters, Password sends the subscription label (empty when userParameters or its
     * serviceType is null), and other methods track nothing.
     */
    private fun trackPasswordError(idMemorise: String, userParameters: UserParameters?) {
        when (pulsarConf.user.loginMethod) {
            LoginMethod.Sms -> {
                tagManager.trackEvent("connexion_connexion:authentificationforte:otpsmserrone__affichageconnexion:authentificationforte:otpsmserrone")
            }
            LoginMethod.Password -> {
                val typeAbonnement = userParameters?.serviceType?.let { it.toLabel() } ?: ""
                tagManager.trackEvent(
                    "connexion_authentification:saisiemotdepasseko__affichageauthentification:saisiemotdepasseko",
                    "idMemorise" to idMemorise,
                    "typeAbonnement" to typeAbonnement,
                    "typeErreur" to "erreur saisie mdp"
                )
            }
            else -> Unit
        }
    }

    /**
     * The state is recorded before mapping, so even states that produce no screen count toward
     * buildSuccessScreen's retry check.
     */
    private fun handleLoginState(state: LoginState) {
        loginStates.add(state)

        val screen = when (state) {
            // Building the success screen also clears started, so a later cancel only closes the
            // view.
            LoginState.Init -> buildSuccessScreen()

            is LoginState.StepSuccess -> LoginScreen.Authenticated(state.value, pulsarConf.user.loginMethod)

            is LoginState.Failed -> buildFailureScreen(state)

            is LoginState.Waiting -> LoginScreen.Waiting

            LoginState.RegionChoice -> LoginScreen.ChooseRegion

            // Both a requested and a changed identifier lead back to Home.
            LoginState.IdentifierRequested,
            LoginState.IdentifierChanged -> LoginScreen.Home
            is LoginState.IdentifierEntered -> LoginScreen.EnterIdentifier(state.value)

            is LoginState.PasswordRequired -> LoginScreen.EnterPassword(
                state.value,
                isNewPassword = false,
                isLocked = state.isLocked,
                hasError = state.hasError,
                isTracked = state.isTracked
            )

            is LoginState.PasswordRetry -> LoginScreen.EnterPassword(
                state.value,
                isNewPassword = true,
                hasError = false
            )

            is LoginState.Message -> LoginScreen.Message(state.value)

            is LoginState.Confirm -> LoginScreen.Confirm(
                codeNumber = state.code,
                totalNumberCodes = state.length,
                displayDelay = state.delay
            )

            is LoginState.Confirmation -> LoginScreen.SmsOtp(
                phoneNumber = state.phone,
                isResendTarget = state.isResend,
                hasResend = state.remaining
            )

            is LoginState.Blocked -> LoginScreen.Blocked

            is LoginState.Reset -> LoginScreen.Reset
            is LoginState.Retry -> LoginScreen.Retry

            is LoginState.Otp -> LoginScreen.Otp(
                priceLabel = state.target,
                otpLength = state.length
            )

            LoginState.Cancelled -> LoginScreen.Cancelled
            is LoginState.SecurPassConf -> LoginScreen.SecurPassConf(state.config, state.attempts)

            is LoginState.Final -> toFinalScreen(state)

            LoginState.BiometricRequired -> LoginScreen.Biometric
            is LoginState.EmvChallenge -> LoginScreen.Emv(state.withFallback, state.type.value, state.challenge)
            is LoginState.SecurPassValidation -> LoginScreen.SecurPass(state.transactionId, isEnrollment = false)
            is LoginState.ServiceTypeChoice -> LoginScreen.ServiceTypeChoice(state.types)
            LoginState.Maintenance -> LoginScreen.Maintenance
            LoginState.ProfessionalAccess -> LoginScreen.ProfessionalAccess
            LoginState.SecondaryIdRequired -> LoginScreen.SecondaryId

            else -> null
        }

        // Any screen but Waiting ends the loading shown while a request was on its way.
        if (screen != null && screen !is LoginScreen.Waiting && currentScreen is LoginScreen.Waiting) view().hideLoader()
        // A retryable failure is told once the loading has ended; the step to retry follows.
        if (state is LoginState.Failed && state.isRecoverable) view().showRetryError()
        // renderScreen's second argument is true only for Final screens.
        screen?.let {
            currentScreen = it
            view().renderScreen(it, it is LoginScreen.Final)
        }
    }

    /**
     * hasPasswordRetry looks at all recorded states, e.g. IdentifierEntered, PasswordRetry, Init
     * gives true even though the retry was not the last state.
     */
    private fun buildSuccessScreen(): LoginScreen.Success
    {
        started = false
        val isStandardLogin = loginUseCase.isStandardLogin()
        val loginMethod = pulsarConf.user.loginMethod
        val hasPasswordRetry = loginStates.any { it is LoginState.PasswordRetry }

        return LoginScreen.Success(isStandardLogin, loginMethod, hasPasswordRetry)
    }

    /**
     * Gives the method label for the success tracking event; login methods not listed give an
     * empty string.
     */
    private fun authenticationMethodLabel(screen: LoginScreen.Success): String {
        return when (screen.loginMethod) {
            is LoginMethod.Sms -> "otp sms"
            is LoginMethod.SecurPass -> "securpass"
            is LoginMethod.Password -> "authent simple"
            is LoginMethod.Emv -> "lecteur cap"
            else -> ""
        }
    }

    /**
     * A recoverable failure keeps the kind of step to retry: a PasswordChallenge next step gives
     * PASSWORD, SmsChallenge gives SMS, anything else null. A non-recoverable one carries only the
     * throwable. Either screen later triggers trackPasswordError when displayed.
     */
    private fun buildFailureScreen(state: LoginState.Failed): LoginScreen {
        return if (state.isRecoverable) {
            val authType = when (state.next) {
                is LoginState.PasswordChallenge -> AuthType.PASSWORD
                is LoginState.SmsChallenge -> AuthType.SMS
                else -> null
            }
            LoginScreen.Error(state.throwable, authType)
        } else {
            LoginScreen.Failure(state.throwable)
        }

    }

    private fun toFinalScreen(state: LoginState.Final): LoginScreen =
        LoginScreen.Final(state.value)

    /**
     * A blank code, empty or only spaces, is stored as null; the new config is a copy of the
     * current one with only smsCode replaced.
     */
    override fun onSmsCodeChanged(code: String) {
        val newConfig = pulsarConf.current().copy(
            smsCode = if (code.isBlank()) null else code
        )
        pulsarConf.update(newConfig)
    }

    override fun onBiometryChecked() {
        view().setBiometryAvailable(loginUseCase.observeBiometry())
    }

    override fun onTokenChanged(token: String) {
        this.token = token
    }

    /**
     * The view shows the original failure whether or not ensureSession succeeds; ensureSession's
     * own error is only logged.
     */
    override fun onSessionFailed(throwable: Throwable) {
        subscribeCompletable(
            loginUseCase.ensureSession(),
            onComplete = {
                view().showError(throwable)
            },
            onError = {
                Timber.d("Failed to clear session")
                view().showError(throwable)
            }
        )
    }

    /**
     * The text is read as an ISO instant and placed in the device's default zone, then split into
     * display date and time for the label. Any parsing failure falls back to the parsing-error
     * label, so the view always gets one.
     */
    override fun onDateReceived(date: String) {
        val label = try {
            val lastConnectionDate = ZonedDateTime.parse(
                date,
                DateTimeFormatter.ISO_INSTANT
                    .withZone(ZoneId.systemDefault())
            )
            LabelFactory.create(
                LabelKey.DATE_WITH_TIME,
                lastConnectionDate.format(DateFormats.display()),
                lastConnectionDate.format(TimeFormats.display())
            )
        } catch (e: Exception) {
            Timber.e("Error during date parsing")
            LabelFactory.create(LabelKey.DATE_PARSING_ERROR)
        }
        view().showDate(label)
    }

    /**
     * The identifier is stored in memory either way but saved only when remember is true; start
     * passes false so a remembered identifier is not saved again.
     */
    override fun setIdentifier(identifier: String, remember: Boolean) {
        if (remember) loginUserManager.saveIdentifier(identifier)
        this.identifier = identifier
    }

    override fun onBackPressed() {
        view().finish()
    }

    override fun onTechnicalError() {
        view().showLabelError(LabelKey.TECHNICAL_ERROR)
    }

    /**
     * The service type is written to the user parameters before branching. A CeNet client of this
     * brand goes to the secondary identifier check. Otherwise, if private-user redirection is
     * enabled, a redirect is emitted and the use case's selectServiceType is not called; else the
     * use case selects the type.
     */
    override fun selectServiceType(type: ServiceType) {
        loginUseCase.userParameters.serviceType = type
        if (user.isCeNetClient(brand)) {
            checkSecondaryIdentifier()
        } else if (pulsarConf.loginConfiguration().isEnabled(ConfigFeature.REDIRECT_PRIVATE_USERS)) {
            loginUseCase.emitRedirectPrivate()
        } else {
            loginUseCase.selectServiceType(type)
        }
    }

    /**
     * Depends on the SECONDARY_IDENTIFIER feature: when enabled the use case emits the request,
     * otherwise the view tells the user there is no secondary identifier.
     */
    private fun checkSecondaryIdentifier() {
        if (pulsarConf.loginConfiguration().isEnabled(ConfigFeature.SECONDARY_IDENTIFIER)) {
            loginUseCase.emitSecondaryIdentifierRequired()
        } else {
            view().showNoSecondaryIdentifier()
        }
    }

    /**
     * The retry is emitted before the pending step resumes.
     */
    override fun onSecurPassRetry() {
        loginUseCase.emitSecurPassRetry()
        loginUseCase.resumePendingStep()
    }

    override fun abort() {
        Timber.d("Operation aborted due to SecurPass reset")
        view().showSecurPassReset()
    }

    /**
     * Cancels first (hiding the loader and possibly refreshing the session), then asks the use
     * case to restore biometry.
     */
    override fun onBiometryFallback() {
        onCancel()
        loginUseCase.tryRestoreBiometry()
    }

    override fun hasToken(): Boolean = loginUseCase.hasLoginToken()

    /**
     * Before start or after success, started is false and the view just cancels. Otherwise the
     * session is refreshed, bounded by a 5 second timeout when there is no login token, and a
     * timeout reaches showCancelError. Risk assessment is stopped right after subscribing, without
     * waiting for the refresh, unless the identifier entry screen is showing.
     */
    override fun onCancel() {
        view().hideLoader()
        Timber.d("TAS Cancel authentication")
        if (started) {
            val cancelation = loginUseCase.refreshSession().let {
                if (!hasToken()) it.timeout(5, TimeUnit.SECONDS)
                else it
            }
            subscribeCompletable(
                cancelation,
                onComplete = { view().cancelAuthentication() },
                onError = { view().showCancelError(it) }
            )
            if (currentScreen !is LoginScreen.EnterIdentifier) {
                riskAssessmentUseCase.stop()
            }
        } else {
            view().cancelAuthentication()
        }
    }

    override fun onRecoveryRequested() {
        loginUseCase.startSessionRecovery()
    }

    /**
     * started is set before subscribing so a cancel during the first states refreshes the session.
     * A remembered identifier is used only when none was set, remembering is not disabled and a
     * remembered user exists. An error on the state stream shows a generic error screen; biometric
     * stream errors are ignored.
     */
    override fun start() {
        super.start()
        started = true
        if (identifier == null && !loginUserManager.isRememberDisabled() && loginUserManager.hasRememberedUser())
            setIdentifier(loginUserManager.rememberedIdentifier(), false)
        loginUseCase.startLogin(identifier, token)
        subscribeObservable(
            loginUseCase.getStateObservable(),
            onNext = this::handleLoginState,
            onCompleted = {},
            onError = { throwable ->
                view().showGenericError(LoginScreen.Error(throwable, null))
            }
        )
        subscribeObservable(
            biometricManager.getStateStream(),
            onNext = this::handleBiometricManagerState,
            onCompleted = {},
            onError = {}
        )
    }

    /**
     * With a login token, SecurPass login is set up directly from the configuration; without one,
     * the configuration screen is shown.
     */
    override fun configureSecurPass(securPassConf: LoginScreen.SecurPassConf) {
        if (loginUseCase.hasLoginToken()) {
            view().setupSecurPassLogin(securPassConf.config)
        } else {
            view().showSecurPassConfig(securPassConf)
        }
    }

    override fun onScreenDisplayed(loginScreen: LoginScreen) {
        // The tracking key comes from the current identifier, which may still be null;
        // userParameters may be null too.
        val idMemorise = IdentifierFormatter.format(loginUserManager.resolveUserKey(identifier))
        val userParameters = loginUserManager.userParameters(identifier)

        when (loginScreen) {
            LoginScreen.ChooseRegion -> {
                tagManager.trackEvent(
                    "connexion_connexion:identification:choixregion__affichageconnexion:identification:choixregion",
                    "idMemorise" to idMemorise
                )
            }

            is LoginScreen.EnterIdentifier -> {
                tagManager.trackEvent(
                    "connexion_connexion:identification:saisieidentifiant__affichageconnexion:identification:saisieidentifiant",
                    "idMemorise" to idMemorise
                )
            }

            is LoginScreen.EnterPassword -> {
                val typeAuthentification = "saisie code"
                // A new-password screen sends the help event without parameters.
                if (loginScreen.isNewPassword) {
                    tagManager.trackEvent("connexion_aide:nouveaumotdepasse:entreznouveaumotdepasse__affichageaide:nouveaumotdepasse:entreznouveaumotdepasse")
                } else {
                    // listOfNotNull drops the event_name pair when the screen is not tracked, so
                    // only two parameters are sent then.
                    tagManager.trackEvent(
                        "connexion_connexion:identification:saisiemotdepasse__affichageconnexion:identification:saisiemotdepasse",
                        *listOfNotNull(
                            "idMemorise" to idMemorise,
                            "typeAuthentification" to typeAuthentification,
                            if (loginScreen.isTracked) ("event_name" to "event158") else null
                        ).toTypedArray()
                    )
                }
            }

            // The biometric screen reuses the password-entry event, with the biometric
            // authentication type.
            LoginScreen.Biometric -> {
                tagManager.trackEvent(
                    "connexion_connexion:identification:saisiemotdepasse__affichageconnexion:identification:saisiemotdepasse",
                    "idMemorise" to idMemorise,
                    "typeAuthentification" to "biometrie android"
                )
            }

            is LoginScreen.SmsOtp -> {
                tagManager.trackEvent("connexion_connexion:authentificationforte:saisieotpsms__affichageconnexion:authentificationforte:saisieotpsms")
            }

            is LoginScreen.Success -> {
                // The biometric type is reported only when user parameters exist and say biometry
                // is used to log in; otherwise it is the code-entry type.
                tagManager.trackEvent(
                    "connexion_succes:connexionreussie__affichagesucces:connexionreussie",
                    "idMemorise" to idMemorise,
                    "authentificationMethode" to authenticationMethodLabel(loginScreen),
                    "typeAuthentification" to if (userParameters != null && userParameters.shouldUseBiometryToLogin) "biometrie android" else "saisie code"
                )
            }

            is LoginScreen.Error,
            is LoginScreen.Failure -> {
                trackPasswordError(idMemorise, userParameters)
            }

            else -> Unit
        }
    }

    /** The bank the login is for (a third party's login names it). */
    fun setBankCode(bankCode: String) {
        loginUseCase.setBankCode(bankCode)
    }

    /** The user confirmed they leave the login. */
    fun onCancelConfirmed() {
        onCancel()
    }

    fun isStrongAuthLocked(): Boolean = loginUseCase.isStrongAuthLocked()

    /** Access is locked until unlockingDate (ISO date and time, as the server gives it). */
    fun onTemporaryLock(unlockingDate: String?) {
        // The date is read as a local date and time with no zone; a null or unparsable value
        // throws and falls back to the label without a date.
        val label = try {
            val date = java.time.LocalDateTime.parse(unlockingDate)
            LabelFactory.create(
                unnamed.R.string.login_temporary_lock_message,
                date.format(DateFormats.display()),
                date.format(TimeFormats.display())
            )
        } catch (e: Exception) {
            Timber.e("Error during date parsing")
            LabelFactory.create(unnamed.R.string.login_temporary_lock_message_no_date)
        }
        view().showTemporaryLock(label)
    }

    /** Opens the biometric prompt that unlocks the saved password. */
    fun startBiometricAuthentication() {
        view().showBiometricPrompt(biometricManager.createDecryptPrompt())
    }

    fun executeAction(action: () -> Unit) {
        // The action runs at once on the calling thread.
        action()
    }

    /** SecurPass validated the login: the login goes on. */
    fun onSecurPassValidated() {
        loginUseCase.resumePendingStep()
    }

    /** SecurPass's enrollment is out of date: SecurPass is tried again. */
    fun onEnrollmentOutdated() {
        // An outdated enrollment follows the same path as a SecurPass retry.
        onSecurPassRetry()
    }

    /** SecurPass is not enrolled on this device any more. */
    fun onEnrollmentNotFound() {
        // A missing enrollment shows the SecurPass reset on the view.
        abort()
    }
}

package unnamed

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import fr.lantabex.pulsar.login.domain.biometric.BiometricState
import fr.lantabex.pulsar.login.domain.login.LoginState
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationFailedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationLockedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationTemporaryLockedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.GenericAuthenticationException
import fr.lantabex.pulsar.sdk.domain.model.LoginMethod
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Runs a login against the bank's authentication server (AuthenticationRepository) and publishes
 * where it stands (LoginState): the bank to choose, then each step the server asks for
 * (identifier, password or biometry, SMS code, card reader, SecurPass), the contract to choose,
 * maintenance, failures and locks, until the session opens (Init) or a third party gets the user
 * back (Final). The login steps answer through submit* and the choices through select*.
 */
class LoginUseCase(
    private val repository: AuthenticationRepository,
    private val config: AppConfig,
    private val loginUserManager: LoginUserManager,
    private val biometricManager: BiometricAuthManager,
    private val sessionStore: SessionStore,
    private val terminalIdProvider: DeviceIdSource,
    private val userBapiRepository: UserBapiRepository,
    private val keepAliveManager: KeepAliveManager,
    private val brand: String
) {
    private val states = BehaviorSubject.create<LoginState>()
    private val disposables = CompositeDisposable()

    private var identifier: String? = null
    private var rememberIdentifier = false
    private var tokenHint: String? = null
    private var bankCode: String? = null
    private var serviceType: ServiceType? = null
    private var tppSettings: AuthentParams.ClientSettings? = null
    private var password: String? = null
    private var emvCode: String = ""
    private var pendingStep: DacsStep? = null
    private var lastFailure: Throwable? = null
    private var strongAuthLocked = false
    private var biometryTried = false
    private var loginMethod: LoginMethod = LoginMethod.Password

    init {
        listenToBiometry()
    }

    /** The user being logged in (the configuration's current user). */
    val userParameters: UserParameters get() = config.user

    fun getStateObservable(): Observable<LoginState> = states

    /**
     * Starts a login for the identifier when it is known (a step-up when a token hint is given):
     * the bank is chosen first when neither the saved user nor the app tells which it is.
     */
    fun startLogin(identifier: String?, token: String?) {
        disposables.clear()
        if (identifier != null) this.identifier = identifier
        tokenHint = token
        pendingStep = null
        lastFailure = null
        strongAuthLocked = false
        biometryTried = false
        loginMethod = LoginMethod.Password
        val savedUser = this.identifier?.let { loginUserManager.userParameters(it) }
        savedUser?.let { config.user = it }
        bankCode = bankCode ?: savedUser?.bankCode?.takeIf { it.isNotEmpty() } ?: config.banks.singleOrNull()?.entityCode
        serviceType = serviceType ?: savedUser?.serviceType
        if (bankCode == null) {
            emit(LoginState.RegionChoice)
        } else {
            init()
        }
    }

    /** Restarts the login from its beginning (after a lock or a failed step). */
    fun startSessionRecovery() {
        startLogin(identifier, tokenHint)
    }

    /** The bank of the user (bank choice, or a third party's login). */
    fun setBankCode(code: String) {
        bankCode = code
    }

    /** The bank chosen on the bank choice: the login goes on with it. */
    fun selectBank(code: String) {
        bankCode = code
        init()
    }

    /** The contract chosen: the login starts again for it. */
    fun selectServiceType(type: ServiceType) {
        serviceType = type
        config.user.serviceType = type
        init()
    }

    /** A third party's OAuth client the next login is for. */
    fun setTppParameters(params: TppConnectionParams) {
        // The third party's request is served by the app's own authorization server (the bank's).
        tppSettings = AuthentParams.ClientSettings(null, params.clientId, params.redirectUri, params.state)
    }

    fun isStandardLogin(): Boolean = tokenHint == null && tppSettings == null

    fun hasLoginToken(): Boolean = tokenHint != null

    /** Whether the user logs in with biometry on this device. */
    fun observeBiometry(): Boolean = biometricManager.isBiometryEnabled() && config.user.shouldUseBiometryToLogin

    /** The password typed in this login (to save it for biometric login). */
    fun getPassword(): String = password.orEmpty()

    /** The lock came at the strong authentication (SMS code), not at the password. */
    fun isStrongAuthLocked(): Boolean = strongAuthLocked

    /** Ends what the server keeps of a failed login. */
    fun ensureSession(): Completable = repository.logout().onErrorComplete()

    /** Cancels the login under way: stops any wait and ends the transaction on the server. */
    fun refreshSession(): Completable = Completable.defer {
        disposables.clear()
        repository.markWaiting()
        repository.logout().onErrorComplete()
    }

    fun submitIdentifier(identifier: String, remember: Boolean) {
        this.identifier = identifier
        rememberIdentifier = remember
        send(AuthCredentials.Identifier(identifier))
    }

    fun submitPassword(password: String) {
        this.password = password
        val login = identifier
        send(if (pendingStep is DacsStep.LoginPassword && login != null) AuthCredentials.Lookup(login, password) else AuthCredentials.Password(password))
    }

    fun submitSmsCode(code: String) {
        send(AuthCredentials.Otp(code))
    }

    fun setEmvCode(code: String) {
        emvCode = code
    }

    /** Answers the step the login waits on again: the card reader code, or the SecurPass validation. */
    fun resumePendingStep() {
        when (pendingStep) {
            is DacsStep.Emv -> send(AuthCredentials.Emv(emvCode))
            is DacsStep.CloudCard -> send(AuthCredentials.Empty)
            else -> pendingStep?.let { onStep(it) }
        }
    }

    /** Asks the server for another factor than the current one. */
    fun fallback() {
        request(repository.fallbackStep())
    }

    /** The message the card reader step shows: why the last code was refused, or how to use the reader. */
    fun mapErrorToMessage(): TextResource =
        lastFailure?.message?.let { LabelFactory.text(it) } ?: LabelFactory.create(R.string.login_emv_message)

    fun emitRedirectPrivate() = emit(LoginState.ProfessionalAccess)

    fun emitSecondaryIdentifierRequired() = emit(LoginState.SecondaryIdRequired)

    fun emitSecurPassRetry() = emit(LoginState.Retry)

    /** Back to the password after the biometric prompt was given up. */
    fun tryRestoreBiometry() {
        biometryTried = true
        pendingStep?.let { onStep(it) }
    }

    private fun init() {
        val params = AuthentParams(
            bankCode = bankCode,
            cdetab = bankCode,
            loginHint = identifier,
            terminalId = terminalIdProvider.getTerminalId(),
            serviceType = serviceType?.code,
            authMode = AuthConfigs.authMode(config),
            clientType = config.bank.getAuthMode(AuthConfigs.authMode(config)),
            bank = brand,
            idTokenHint = tokenHint,
            inbandStatus = null,
            state = null,
            claims = config.authSettings.claims,
            clientSettings = tppSettings
        )
        request(Maybe.defer { repository.initAuthentication(params) })
    }

    private fun send(credentials: AuthCredentials) {
        request(Maybe.defer { repository.authenticate(credentials) })
    }

    private fun request(step: Maybe<DacsStep>) {
        emit(LoginState.Waiting)
        disposables += step.subscribe({ lastFailure = null; onStep(it) }, ::onError) { Timber.d("Login step ended with no answer") }
    }

    private fun onStep(step: DacsStep) {
        pendingStep = step
        when (step) {
            DacsStep.Login -> emit(LoginState.IdentifierEntered(identifier))
            is DacsStep.Password, is DacsStep.LoginPassword -> askPassword()
            is DacsStep.PasswordEnroll -> emit(LoginState.PasswordRetry(identifier))
            is DacsStep.Sms -> {
                loginMethod = LoginMethod.Sms
                emit(LoginState.Confirmation(step.phoneNumber, lastFailure != null, step.fallbackAvailable))
            }
            is DacsStep.Emv -> {
                loginMethod = LoginMethod.Emv
                emit(LoginState.EmvChallenge(step.fallbackAvailable, step.mode, step.challenge))
            }
            is DacsStep.CloudCard -> {
                loginMethod = LoginMethod.SecurPass
                emit(LoginState.SecurPassValidation(step.requestId, step.deviceName))
                disposables += Maybe.defer { repository.authenticate(AuthCredentials.Empty) }
                    .subscribe(::onStep, ::onError) { Timber.d("Login step ended with no answer") }
            }
            DacsStep.Failure -> emit(LoginState.Failed(false, null, GenericAuthenticationException("Unknown authentication step")))
            is DacsStep.Redirect -> onAuthenticated(step)
        }
    }

    private fun askPassword() {
        if (!biometryTried && observeBiometry()) {
            biometryTried = true
            emit(LoginState.BiometricRequired)
        } else {
            val retry = lastFailure != null
            emit(LoginState.PasswordRequired(identifier, isLocked = false, hasError = retry, isTracked = !retry))
        }
    }

    private fun onAuthenticated(redirect: DacsStep.Redirect) {
        val token = redirect.token?.oauthToken
        if (token == null) {
            // A third party's redirect URI: the user goes back to it.
            tppSettings = null
            emit(LoginState.Final(redirect.location))
            return
        }
        sessionStore.accessToken = token
        sessionStore.refreshToken = redirect.token.refreshToken
        val user = loginUserManager.onLoggedIn(identifier.orEmpty(), bankCode.orEmpty(), serviceType, loginMethod, rememberIdentifier)
        config.user = user
        config.update(config.current().copy(authenticated = true, userId = user.userId, bankCode = user.bankCode))
        // The session is kept alive from now on, while the user acts.
        keepAliveManager.start()
        // The names of the user (for the home screen's greeting) come with their profile.
        disposables += userBapiRepository.loadUserInfo()
            .map { loginUserManager.updateProfile(user, it.firstName, it.lastName) }
            .onErrorReturnItem(user)
            .subscribe { updated ->
                config.user = updated
                emit(LoginState.Init)
            }
    }

    private fun onError(error: Throwable) {
        Timber.d(error, "Login step failed")
        when {
            error is AuthenticationFailedException && error.step is DacsStep -> {
                lastFailure = error
                val step = error.step as DacsStep
                val next = when (step) {
                    is DacsStep.Password, is DacsStep.LoginPassword -> LoginState.PasswordChallenge
                    is DacsStep.Sms -> LoginState.SmsChallenge
                    else -> null
                }
                emit(LoginState.Failed(true, next, error))
                onStep(step)
            }
            error is AuthenticationLockedException || error is AuthenticationTemporaryLockedException -> {
                strongAuthLocked = pendingStep is DacsStep.Sms
                emit(LoginState.Failed(false, null, error))
            }
            error is BAPIException && error.code == CODE_MAINTENANCE -> emit(LoginState.Maintenance)
            error is BAPIException && error.code == CODE_SERVICE_TYPE_REQUIRED ->
                emit(LoginState.ServiceTypeChoice(ServiceType.values().toList()))
            else -> emit(LoginState.Failed(false, null, error))
        }
    }

    /** The password deciphered by a biometric check answers the password step. */
    private fun listenToBiometry() {
        biometricManager.getStateStream().subscribe({ state ->
            when (state) {
                is BiometricState.Authenticated -> if (pendingStep is DacsStep.Password || pendingStep is DacsStep.LoginPassword) submitPassword(state.password)
                BiometricState.Idle, BiometricState.Locked -> if (pendingStep is DacsStep.Password || pendingStep is DacsStep.LoginPassword) tryRestoreBiometry()
                else -> Unit
            }
        }, { Timber.e(it, "Biometric state stream failed") })
    }

    private fun emit(state: LoginState) {
        Timber.d("Login state is %s", state)
        states.onNext(state)
    }

    companion object {
        /** The bank's online services are under maintenance. */
        const val CODE_MAINTENANCE = "MAINTENANCE"

        /** The customer has several contracts and must choose one. */
        const val CODE_SERVICE_TYPE_REQUIRED = "SERVICE_TYPE_REQUIRED"
    }
}

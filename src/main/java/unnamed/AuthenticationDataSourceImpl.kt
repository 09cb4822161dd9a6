/*
 * Runs a multi-step authentication flow as RxJava chains over a remote caller. initAuthentication
 * sends the authorization request, stores the transaction URL and publishes the first transaction
 * in a BehaviorSubject. authenticate, fallbackStep and awaitValidation then read that latest
 * transaction to choose the validation unit, post the matching factor and map the server's next
 * step to a DacsStep. They share state: authentParams, transactionSubject, the lateinit
 * transactionUrl and the waitingSubject flag, so initAuthentication must succeed before the other
 * calls. When a transaction carries a SAML post, the post is forwarded, the redirect location
 * becomes a Redirect step, and the stored parameters and subject are cleared.
 */
package unnamed

import fr.lantabex.pulsar.sdk.authentication.datasource.AuthenticationDataSource
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationFailedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationLockedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationTemporaryLockedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.FallBackException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.GenericAuthenticationException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.IcgException
import fr.lantabex.pulsar.sdk.authentication.datasource.request.AuthFactor
import fr.lantabex.pulsar.sdk.authentication.datasource.request.EmptyAuthFactor
import fr.lantabex.pulsar.sdk.authentication.datasource.request.Emv
import fr.lantabex.pulsar.sdk.authentication.datasource.request.Identifier
import fr.lantabex.pulsar.sdk.authentication.datasource.request.OtpSms
import fr.lantabex.pulsar.sdk.authentication.datasource.request.Password
import fr.lantabex.pulsar.sdk.authentication.datasource.request.PasswordLookup
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor
import fr.lantabex.pulsar.sdk.authentication.datasource.response.IcgTransaction
import fr.lantabex.pulsar.sdk.authentication.datasource.response.InitAuthResponse
import fr.lantabex.pulsar.sdk.authentication.datasource.response.Response
import fr.lantabex.pulsar.sdk.authentication.datasource.response.Step
import fr.lantabex.pulsar.sdk.authentication.datasource.response.TokenResponse
import fr.lantabex.pulsar.sdk.authentication.datasource.response.VirtualKeyboard
import fr.lantabex.pulsar.sdk.authentication.datasource.response.WaitingStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.concurrent.TimeUnit

class AuthenticationDataSourceImpl(
    private val caller: AuthenticationDataSource,
    private val config: AppConfig,
    private val cipher: PasswordCipher,
    private val scheduler: SchedulerProvider,
    private val urlNormalizer: UrlNormalizer,
    private val terminalIdProvider: DeviceIdSource,
    private val brand: String
) : AuthenticationRepository {

    /**
     * Kept from initAuthentication so handleSamlPost can prefer the client's redirect URI. It is
     * reset to null after a SAML redirect succeeds.
     */
    private var authentParams: AuthentParams? = null
    /**
     * Latest server transaction, replaced by a new subject on each initAuthentication. It is null
     * before init and after a successful SAML redirect, and authenticate then fails through
     * requireInit.
     */
    private var transactionSubject: BehaviorSubject<IcgTransaction>? = null
    /**
     * Assigned only in applyInitResult. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why logout checks isInitialized first.
     */
    private lateinit var transactionUrl: HttpUrl
    /**
     * A true value asks waitForAsyncValidation to stop polling. markWaiting sets it and
     * authenticate resets it to false, so a cancellation left by an earlier call does not end a
     * new wait at once.
     */
    private val waitingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    // Claims requested when no id token hint is available
    private val claimsJson =
        "{\"userinfo\":{\"cdetab\":\"null\",\"authMethod\":\"null\",\"authLevel\":\"null\"},\"id_token\":{\"auth_time\":{\"essential\":true},\"last_login\":\"null\"}}"

    /**
     * Deferred so the isInitialized check runs at subscription time rather than when logout is
     * called.
     */
    override fun logout(): Completable {
        return Completable.defer {
            if (::transactionUrl.isInitialized) {
                caller.renewSession(transactionUrl)
            } else {
                Completable.error(IllegalStateException("User is not authenticated"))
            }
        }
    }
    /**
     * The new subject is stored before the request runs, so calls made afterwards see this flow
     * and not a previous one. It receives the first transaction on success, or the error on
     * failure.
     */
    override fun initAuthentication(authentParams: AuthentParams): Maybe<DacsStep> {
        this.authentParams = authentParams

        val subject = BehaviorSubject.create<IcgTransaction>()
        this.transactionSubject = subject

        // Chain order: send the authorization request, obtain the transaction URL and an optional
        // transaction, fetch the transaction if it was absent, publish it, then map its step (or
        // its SAML post) to a DacsStep.
        return initAuthRequest(authentParams)
            .flatMap { response ->
                initFromResponse(response) }
            .flatMap { applyInitResult(it) }
            .toMaybe()
            .doOnSuccess { transaction -> emitTransaction(subject, transaction) }
            .doOnError { error -> emitError(subject, error)}
            .flatMap { transaction -> mapTransactionStep(transaction) }
    }

    /**
     * Deferred so the caller's request is only built when subscribed, and again on each
     * resubscription.
     */
    fun getOfflineToken(code: String): Single<TokenResponse> {
        return Single.defer {
            caller.getOfflineToken(code)
        }
    }

    fun getOfflineTokenAsync(code: String): Single<TokenResponse> {
        return Single.defer {
            caller.refreshOfflineToken(code)
        }
    }

    /**
     * Fills in missing size bounds. For example min "4" and max null gives (4, 8) from
     * defaultRange; min null and max "6" gives (1, 6); both null gives defaultRange. A non-numeric
     * bound throws NumberFormatException.
     */
    private fun parseSizeRange(min: String?, max: String?): Pair<Int, Int> =
        if (min != null && max != null) {
            Pair(min.toInt(), max.toInt())
        } else if (min != null && max == null) {
            Pair(min.toInt(), defaultRange.second)
        } else if (min == null && max != null) {
            Pair(1, max.toInt())
        } else {
            defaultRange
        }

    /**
     * Keeps the scheme and host of the transaction URL and replaces its encoded path with the
     * configured waiting path.
     */
    private fun buildWaitingUrl() = transactionUrl.newBuilder().encodedPath(bankConfig.cloudcardWaitingUrl).build()

    /**
     * Only an IcgException changes state. The current transaction is republished with the error's
     * step, so the next authenticate picks its validation unit from that step. If the subject has
     * no value yet, nothing happens.
     */
    private fun handleIcgError(error: Throwable, transactionSubject: BehaviorSubject<IcgTransaction>) {
        if (error is IcgException) {
            transactionSubject.value?.let {
                transactionSubject.onNext(it.copy(step = error.step))
            }
        }
    }

    /**
     * Only one case sends a request here. A PASSWORD_ENROLL factor whose phase inner step is
     * POST_ENROLLMENT gets an empty factor posted at once, and the server's next transaction is
     * returned in its place. Every other transaction passes through unchanged.
     */
    private fun prepareTransaction(transaction: IcgTransaction): Maybe<IcgTransaction> {
        // Retrieve first validation unit
        val currentValidationUnit = transaction.step?.validationUnits?.let { ValidationUnits.find(it) }
        val currentFactor = currentValidationUnit?.second
        val currentFactorType = currentFactor?.type

        // After enrollment, the new password is confirmed with an empty factor
        return when {
            // The non-null assertion on step cannot fail here: the left comparison only matches
            // when step, its units and the factor all exist, and && stops before the right side
            // otherwise.
            currentFactorType ==
                    "PASSWORD_ENROLL" && "POST_ENROLLMENT" == transaction.step!!.phase.innerStep -> {
                caller.sendAuthentFactor(transactionUrl,
                    currentValidationUnit!!.first to EmptyAuthFactor(currentValidationUnit.second),
                    transactionSubject?.value)
                    .toMaybe()
            }
            else -> Maybe.just(transaction)
        }
    }

    /**
     * Uses the client's auth URL when client settings exist, else the configured default. An
     * unparsable URL fails with IllegalStateException from check before any request is made.
     */
    private fun initAuthRequest(authentParams: AuthentParams): Single<InitAuthResponse> {
        val authUrl = authentParams.clientSettings?.authUrl ?: AuthConfigs.defaultUrl(config)
        val url = authUrl.toHttpUrlOrNull()

        check(url != null) { "Incorrect URL: $authUrl" }

        // Build parameters from the authentication params
        val params: MutableMap<String, String> = config.bankConfig.queryParams.toMutableMap()
        authentParams.loginHint?.let {
            params.plusAssign("login_hint" to StringEncoder.encode(it))
        }
        authentParams.cdetab?.let { params.plusAssign("cdetab" to it) }

        // Try first with OpenID and if not available, take the basic params
        when {
            // Client settings take precedence over fallback settings. The last branch, used when
            // neither is set, identifies with the bank's own client id and sends either the id
            // token hint or the claims JSON.
            authentParams.clientSettings != null -> {
                params.plusAssign("client_id" to authentParams.clientSettings!!.clientId)
                params.plusAssign("response_type" to "code")
                params.plusAssign("display" to "touch")
                params.plusAssign("bpcesta" to buildStateParam(authentParams))
                // Any configured redirect_uri is removed, so only the client's redirect URI is
                // sent with this request.
                params.remove("redirect_uri")
                params.plusAssign(
                    "redirect_uri" to authentParams.clientSettings!!.redirectUri
                )
            }
            authentParams.fallbackSettings != null -> {
                params.plusAssign("client_id" to authentParams.fallbackSettings!!.clientId)
                params.plusAssign("response_type" to "code")
                params.plusAssign("display" to "touch")
                params.plusAssign("bpcesta" to buildStateParam(authentParams))
            }
            else -> {
                // Add claims or id_token_hint
                if (authentParams.idTokenHint != null) {
                    params.plusAssign("id_token_hint" to authentParams.idTokenHint!!)
                } else {
                    params.plusAssign("claims" to claimsJson)
                }
                params.plusAssign("bpcesta" to buildStateParam(authentParams))
                params.plusAssign("display" to "touch")
                params.plusAssign("client_id" to bankConfig.client.clientId)
            }
        }

        // Runs after the branches, so a client state value overwrites any state entry already
        // present in the copied parameters.
        authentParams.clientSettings?.state?.let {
            params["state"] = it
        }

        // Send the initial authorization request
        return caller.initAuthentication(url, params)
    }

    /**
     * Serializes an AuthQuery with toString to fill the bpcesta parameter. The device id is read
     * from terminalIdProvider on every call. A null state becomes an empty string.
     */
    private fun buildStateParam(params: AuthentParams) = AuthQuery(
        token = params.cdetab,
        state = params.state.orEmpty(),
        deviceId = terminalIdProvider.getId(),
        transport = AuthQuery.Transport.REST,
        type = params.serviceType,
        bankCode = params.bankCode,
        inbandStatus = params.inbandStatus,
        authMode = params.authMode,
        clientType = params.clientType,
        claims = params.claims,
        terminalId = params.terminalId
    ).toString()

    /**
     * The caller resolves the initial response against the configured authentication URL. It
     * returns the transaction URL plus the transaction when the server already supplied one.
     */
    private fun initFromResponse(
        queryResponse: InitAuthResponse
    ): Single<Pair<HttpUrl, IcgTransaction?>> {
        return caller.requestAuthentication(queryResponse, bankConfig.authenticationUrl)
    }

    private fun applyInitResult(initResult: Pair<HttpUrl, IcgTransaction?>): Single<IcgTransaction> {
        // Must be assigned before initTransaction below, and before any later call that builds
        // URLs from it.
        transactionUrl = initResult.first
        // When the response carried no transaction, one is fetched from the newly stored URL, so
        // the result always holds a transaction.
        return initResult.second
            ?.let { Single.just(it) } ?: caller.initTransaction(transactionUrl)
    }

    private fun emitTransaction(
        transactionSubject: BehaviorSubject<IcgTransaction>,
        transaction: IcgTransaction
    ) {
        transactionSubject.onNext(transaction)
    }

    /**
     * onError terminates the subject, so a later authenticate on this subject receives the same
     * error from firstOrError.
     */
    private fun emitError(transactionSubject: BehaviorSubject<IcgTransaction>, error: Throwable) {
        transactionSubject.onError(error)
    }

    /**
     * The current step comes from the subject's latest transaction. An IcgException first
     * republishes its step, then handleStepError turns it into AuthenticationFailedException.
     * Other errors pass through unchanged.
     */
    override fun authenticate(credentials: AuthCredentials): Maybe<DacsStep> {
        waitingSubject.onNext(false)

        // Retrieve current authentication step from the transaction source
        val transactionSubject = this.transactionSubject ?: requireInit()
        return waitForTransaction(transactionSubject)
            .toMaybe()
            .flatMap { requiredValidationUnit ->
                validateOrWait(credentials, requiredValidationUnit)
            }
            .doOnError { error ->
                handleIcgError(error, transactionSubject)
            }
            .onErrorResumeNext(Function<Throwable, Maybe<DacsStep>> { error ->
                handleStepError(error)
            })
    }


    /**
     * On a BehaviorSubject, firstOrError yields the latest transaction at once if one exists,
     * otherwise the first that arrives. validationUnitId narrows the search and defaults to any
     * unit.
     */
    private fun waitForTransaction(
        transactionSubject: Observable<IcgTransaction>,
        validationUnitId: String? = null
    ): Single<Pair<String, AuthenticationFactor>> = transactionSubject.firstOrError().map { transaction ->
        val requiredValidationUnit = transaction.step?.validationUnits?.let {
            ValidationUnits.find(it, validationUnitId)
        }
        // A missing step, missing units or no match all fail with IllegalStateException.
        checkNotNull(requiredValidationUnit) { "No authentication factor found" }
    }

    /**
     * Empty credentials mean approval happens elsewhere (a push). The empty factor is only posted
     * after the waiting check reports SUCCESS. If the wait is cancelled, it completes empty and
     * nothing is posted.
     */
    private fun validateOrWait(
        credentials: AuthCredentials, requiredValidationUnit: Pair<String, AuthenticationFactor>
    ): Maybe<DacsStep> {
        // Check if it's empty meaning we wait for an asynchronous push
        return when (credentials) {
            AuthCredentials.Empty -> waitForAsyncValidation(
                requiredValidationUnit.second
            ).flatMap {
                sendAuthRequest(credentials, requiredValidationUnit)
            }
            else -> sendAuthRequest(credentials, requiredValidationUnit)
        }
    }

    /**
     * The waiting state is requested after each delay until it succeeds. A cancellation completes
     * empty, so authenticate then completes with no step. E.g. 2000 ms and 120 s: checks at 2 s,
     * 4 s..., TimeoutException at 120 s.
     */
    private fun waitForAsyncValidation(factor: AuthenticationFactor): Maybe<WaitingStatus> =
        Observable
            .combineLatest(
                Observable.interval(
                    factor.asynchronousWaitingTimeInMs,
                    TimeUnit.MILLISECONDS,
                    scheduler.io()
                ),
                waitingSubject,
                BiFunction<Long, Boolean, Boolean> { _, waiting -> waiting })
            // Stop waiting once the waiting subject asks for cancellation
            .takeWhile { !it }
            .flatMap {
                // Both a timer tick and a change of the waiting flag trigger this check. Statuses
                // other than SUCCESS are dropped by the filter below, so polling continues.
                caller.checkWaitingState(buildWaitingUrl())
                    .toObservable()
            }
            .filter { it == WaitingStatus.SUCCESS }
            .firstElement()
            .timeout(factor.requestTimeToLiveInS, TimeUnit.SECONDS, scheduler.io())

    // Converts parameters to an AuthFactor to post and an authentication step
    private fun sendAuthRequest(
        credentials: AuthCredentials,
        requiredValidationUnit: Pair<String, AuthenticationFactor>
    ): Maybe<DacsStep> {
        // Send the factor and keep the transaction subject up to date
        return caller
            .sendAuthentFactor(
                transactionUrl, buildAuthFactor(credentials, requiredValidationUnit), transactionSubject?.value
            )
            .toMaybe()
            .doOnSuccess {
                // Published before prepareTransaction, so the post-enrollment request and
                // encryptPassword read this newest transaction.
                transactionSubject?.onNext(it)
            }
            .flatMap { prepareTransaction(it) }
            // Handle response from the server by checking the presence of the code
            .flatMap { mapTransactionStep(it) }
            .doOnError {
                // If the subject has been cleared, requireInit throws IllegalStateException here.
                val transactionSubjectValue = transactionSubject ?: requireInit()
                handleIcgError(it, transactionSubjectValue)
            }
            .onErrorResumeNext(Function<Throwable, Maybe<DacsStep>> { handleStepError(it) })
    }


    /**
     * Read through config on each access, so it reflects the current config value.
     */
    private val bankConfig get() = config.bankConfig

    /****** Steps parsing ******/
    private fun handleStepError(error: Throwable): Maybe<DacsStep> {
        // The error's step is mapped first, so the failure carries the DacsStep to show next. The
        // message is taken from previousResult, else the first notification, else a fixed default.
        // If the step maps to nothing, the result completes empty with no error.
        return when (error) {
            is IcgException -> {
                mapStepToDacs(error.step).flatMap {
                    // Check if the previous result is not empty to display the error message
                    val errorMessage = when {
                        !error.step.phase.previousResult.isNullOrEmpty() ->
                            error.step.phase.previousResult
                        !error.step.phase.notifications.isNullOrEmpty() ->
                            error.step.phase.notifications[0]
                        else ->
                            "Erreur lors de l'authentification"
                    }
                    timber.log.Timber.d("Step error message $errorMessage")
                    Maybe.error(AuthenticationFailedException(errorMessage, it, error))
                }
            }
            else -> {
                Maybe.error(error)
            }
        }
    }

    /**
     * A SAML post marks the end of the flow. Without one, the step is mapped for the next user
     * action.
     */
    private fun mapTransactionStep(transaction: IcgTransaction): Maybe<DacsStep> =
        when (transaction.response?.samlPost) {
            null -> {
                mapStepToDacs(transaction.step)
            }
            else -> {
                handleSamlPost(transaction.response!!)
            }
        }

    /**
     * A locked status produces AuthenticationTemporaryLockedException when an unlocking date is
     * present, and AuthenticationLockedException otherwise. No SAML post is sent in either case.
     */
    private fun handleSamlPost(response: Response): Maybe<DacsStep> = if (response.status == "AUTHENTICATION_LOCKED") {
        Maybe.error(response.unlockingDate?.let {
            AuthenticationTemporaryLockedException(
                it
            )
        }
            ?: AuthenticationLockedException())
    } else {
        // Retrieve and parse SAML post when there is success
        val redirectUri = authentParams?.clientSettings?.redirectUri ?: bankConfig.redirectUri

        caller
            .postSamlResponseAndRedirect(
                response.samlPost,
                redirectUri
            )
            .toMaybe()
            .map<DacsStep> {
                // Only the part before '?' and '#' is logged, so query and fragment values stay
                // out of the log.
                timber.log.Timber.d("Location is ${it.substringBefore('?').substringBefore('#')}")
                val clientRedirectUri = this.authentParams?.clientSettings?.redirectUri
                // Three outcomes. A location containing the client redirect URI is returned raw. A
                // location the normalizer accepts yields an extracted URL. Anything else is
                // treated as carrying a token, which extractToken in initTokenAuthentication
                // depends on.
                if (clientRedirectUri != null && it.contains(clientRedirectUri)) {
                    DacsStep.Redirect(null, null, it)
                } else if(urlNormalizer.isValid(it)) {
                    DacsStep.Redirect(null, urlNormalizer.extractUrl(it), it)
                } else {
                    val token = urlNormalizer.extractToken(it)
                    DacsStep.Redirect(TokenResponse(token), null, it)
                }
            }
            .doOnSuccess {
                // Clearing both means another authenticate fails until initAuthentication runs
                // again.
                transactionSubject = null
                authentParams = null
            }
    }

    /**
     * Password and enrollment steps that supply a keyboard media URL lead either to the fallback
     * request or to fetching keyboard images. Every other step maps directly. A null step maps
     * through mapFactorToStep(null, null) to Failure.
     */
    private fun mapStepToDacs(step: Step?): Maybe<DacsStep> {
        // Extract the first validation unit from the step
        val validationUnit = step?.let {
            it.validationUnits?.let {
                units -> ValidationUnits.find(units)
            }
        }

        val authenticationFactor = validationUnit?.second
        val virtualKeyboard = authenticationFactor?.virtualKeyboard

        // The factor corresponds to the current step if any
        return when {
            // Password steps served with a virtual keyboard
            (authenticationFactor?.type == "PASSWORD"
                    || authenticationFactor?.type == "PASSWORD_ENROLL") && virtualKeyboard?.externalRestMediaApiUrl != null -> {
                // The assertion holds because a non-null factor can only come from a non-null
                // step.
                if (step!!.phase.fallbackFactorAvailable == true) {
                    fallbackStep()
                } else {
                    val keyboardUrl = buildKeyboardUrl(virtualKeyboard)
                    retrieveVirtualKeyboard(keyboardUrl, authenticationFactor!!)
                }
            }
            else -> {
                val fallback = step?.phase?.fallbackFactorAvailable
                mapFactorToStep(authenticationFactor, fallback)
            }
        }
    }


    /**
     * A null or unknown factor type gives Failure. A null fallback flag becomes false, and a
     * missing phone number or request id becomes an empty string.
     */
    private fun mapFactorToStep(factor: AuthenticationFactor?, fallback: Boolean?): Maybe<DacsStep> =
        when (factor?.type) {
            "IDENTIFIER" -> Maybe.just(
                DacsStep.Login)
            "PASSWORD" -> {
                val (min, max) = parseSizeRange(
                    factor.minSize,
                    factor.maxSize
                )
                Maybe.just(DacsStep.Password(min, max, fallback
                    ?: false))
            }
            "SMS" -> {
                val (min, max) = parseSizeRange(
                    factor.minSize,
                    factor.maxSize
                )
                Maybe.just(DacsStep.Sms(factor.phoneNumber
                    ?: "", min, max, fallback
                    ?: false))
            }
            "EMV" -> {
                val mode = EmvType.fromValue(factor.mode)
                Maybe.just(DacsStep.Emv(fallback
                    ?: false, mode, factor.challenge))
            }
            "PASSWORD_LOOKUP" -> Maybe.just(
                DacsStep.LoginPassword(fallback
                    ?: false))
            "CLOUDCARD" -> Maybe.just(
                DacsStep.CloudCard(
                    fallback
                        ?: false,
                    factor.cloudCardRequestId
                        ?: "",
                    factor.devices?.firstOrNull()?.friendlyName.orEmpty()
                )
            )
            "PASSWORD_ENROLL" -> {
                val (min, max) = parseSizeRange(
                    factor.minSize,
                    factor.maxSize
                )
                Maybe.just(DacsStep.PasswordEnroll(min, max))
            }
            else -> Maybe.just(
                DacsStep.Failure)
        }

    /**
     * Pairs the validation unit id with the request body for the credential type. Identifiers and
     * lookup logins go through StringEncoder. A password is encrypted only when the config enables
     * virtual keyboard mode but the factor has no keyboard; otherwise it is sent as given.
     */
    private fun buildAuthFactor(
        credentials: AuthCredentials,
        validationUnit: Pair<String, AuthenticationFactor>
    ): Pair<String, AuthFactor> =
        when (credentials) {
            is AuthCredentials.Password -> validationUnit.first to Password(
                when {
                    AuthConfigs.isVirtualKeyboard(config) && validationUnit.second.virtualKeyboard == null -> {
                        encryptPassword(credentials)
                    }
                    else -> credentials.password
                },
                validationUnit.second
            )
            is AuthCredentials.Identifier -> validationUnit.let {
                it.first to Identifier(
                    StringEncoder.encode(credentials.identifier),
                    validationUnit.second
                )
            }
            is AuthCredentials.Emv -> validationUnit.let { it.first to Emv(credentials.code, validationUnit.second) }
            is AuthCredentials.Lookup -> validationUnit.let {
                it.first to PasswordLookup(
                    StringEncoder.encode(credentials.login),
                    credentials.password,
                    it.second
                )
            }
            is AuthCredentials.Otp -> validationUnit.let {
                it.first to OtpSms(
                    credentials.code,
                    validationUnit.second
                )
            }
            AuthCredentials.Empty -> validationUnit.let {
                it.first to EmptyAuthFactor(
                    validationUnit.second
                )
            }
        }

    /****** Supported steps ******/
    // Provides fallback step explicitly
    override fun fallbackStep(): Maybe<DacsStep> {
        markWaiting()
        val currentTransaction = transactionSubject?.value
        return caller
            .fallback(transactionUrl, currentTransaction)
            .doOnSuccess { transaction -> transactionSubject?.onNext(transaction) }
            .flatMapMaybe { mapTransactionStep(it) }
            .mapError { FallBackException() }
    }

    /**
     * Fetches each keyboard image relative to the transaction URL's host and pairs the key value
     * with its image. flatMap merges results as they complete, so the list order can differ from
     * the server's order. The step always reports no fallback.
     */
    private fun retrieveVirtualKeyboard(
        url: HttpUrl,
        factor: AuthenticationFactor
    ): Maybe<DacsStep> {
        return caller
            .retrieveSvkImageList(url)
            .flattenAsObservable { it }
            .flatMap { svkImage ->
                val svkImageUrl =
                    transactionUrl.newBuilder().encodedPath(svkImage.uri ?: "").build()
                caller.retrieveSvkImage(svkImageUrl)
                    .map { svkImage.value to it }
                    .toObservable()
            }
            .toList()
            .map { pairs ->
                val range = parseSizeRange(
                    factor.minSize,
                    factor.maxSize
                )
                val min = range.first
                val max = range.second

                if ("PASSWORD" == factor.type) {
                    DacsStep.Password(min, max, false, pairs)
                } else {
                    DacsStep.PasswordEnroll(min, max, pairs)
                }
            }
            .toMaybe()
    }

    /**
     * mapStepToDacs only calls this after checking the URL is non-null, so the error branch cannot
     * be reached from there.
     */
    private fun buildKeyboardUrl(virtualKeyboard: VirtualKeyboard) =
        transactionUrl.newBuilder().encodedPath(
            virtualKeyboard.externalRestMediaApiUrl
                ?: error("Invalid Virtual keyboard")
        ).build()

    /**
     * Passes the current transaction id to the cipher, or an empty string when no transaction is
     * present.
     */
    private fun encryptPassword(credentials: AuthCredentials.Password) =
        cipher.encrypt(credentials.password, transactionSubject?.value?.id.orEmpty())

    /**
     * Ends any running waitForAsyncValidation through its takeWhile, which then completes empty.
     */
    override fun markWaiting() {
        waitingSubject.onNext(true)
    }

    /**
     * Stops the async wait, then cancels on the server and passes the returned response to
     * handleSamlPost. A lock therefore surfaces as an error, and a redirect clears the stored
     * state. It fails with IllegalStateException if init never ran or the cancel result has no
     * response.
     */
    override fun awaitValidation(): Completable {
        markWaiting()
        // Retrieve current authentication step from the transaction source
        val transactionSubject: Observable<IcgTransaction> =
            this.transactionSubject
                ?: Observable.error<IcgTransaction>(
                    IllegalStateException("Authentication hasn't been initialized")
                )

        return transactionSubject
            .firstOrError()
            .flatMapCompletable {
                // Cancel current authentication
                caller.cancelAuthentication(transactionUrl, this.transactionSubject?.value)
                    .toMaybe()
                    .flatMap { transaction ->
                        val response = transaction.response ?: error("Missing response")
                        handleSamlPost(response)
                    }
                    .ignoreElement()
                    ?: Completable.complete()
            }
    }

    /**
     * Starts a fresh flow in SSO mode, using only configuration values for the parameters. The
     * first step must be a token redirect for the Maybe to succeed.
     */
    override fun initTokenAuthentication(): Maybe<TokenResponse> {
        return initAuthentication(AuthentParams(
            bankCode = config.bank.bankCode,
            cdetab = null,
            loginHint = null,
            terminalId = null,
            serviceType = config.bank.serviceType,
            authMode = AuthQuery.AuthMode.SSO,
            clientType = config.bank.getAuthMode(AuthConfigs.authMode(config)),
            bank = brand,
            idTokenHint = null,
            inbandStatus = null,
            state = null,
            claims = config.authSettings.claims
        )).map {
            extractToken(it)
        }
    }

    override fun revokeToken(token: String): Completable {
        return caller.revokeToken(token)
    }

    /**
     * Any step other than Redirect throws GenericAuthenticationException. A Redirect without a
     * token throws NullPointerException.
     */
    private fun extractToken(it: DacsStep): TokenResponse {
        return when {
            it is DacsStep.Redirect -> it.token!!
            else -> throw GenericAuthenticationException()
        }
    }

    /**
     * Returns Nothing, so it can sit on the right of ?: and always throws IllegalStateException.
     */
    private fun requireInit(): Nothing = error("Init hasn't been called")

    companion object {
        // Used as both bounds when a factor gives neither, and as the max when only min is given.
        val defaultRange = 8 to 8
    }
}

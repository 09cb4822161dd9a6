/*
 * Declares the Koin graph of SecurPass: singletons for the repositories, use cases, caches,
 * controllers and helpers, and factories for the screen presenters. Each get() is filled by type
 * from the graph when its definition is resolved, so declaration order does not matter, but every
 * requested type must be defined in the started graph. Every definition that talks to the server
 * takes its client through api, so they share one qualified RemoteRepository. Presenters that need
 * screen data receive it as Koin parameters, which their caller must supply.
 */
package fr.lantabex.pulsar.securpass

import android.app.KeyguardManager
import androidx.biometric.BiometricManager
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager
import fr.lantabex.pulsar.securpass.ui.changepin.ChangePinPresenter
import fr.lantabex.pulsar.securpass.ui.enrolment.EnrolmentPresenter
import fr.lantabex.pulsar.securpass.ui.forgot.ForgotPresenter
import fr.lantabex.pulsar.securpass.ui.fraud.FraudActionPresenter
import fr.lantabex.pulsar.securpass.ui.fraud.FraudPasswordPresenter
import fr.lantabex.pulsar.securpass.ui.home.HomePresenter
import fr.lantabex.pulsar.securpass.ui.ineligible.IneligiblePresenter
import fr.lantabex.pulsar.securpass.ui.validation.inband.InbandValidationPresenter
import fr.lantabex.pulsar.securpass.ui.validation.outband.OutbandValidationPresenter
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.ActivateBiometricPresenter
import unnamed.ActivationHandler
import unnamed.ActivityIntentDelegate
import unnamed.BiometricEnrolmentPresenter
import unnamed.BlockedPinPresenter
import unnamed.CcmidTerminalHolder
import unnamed.ChangePinContract
import unnamed.ChangePinUseCase
import unnamed.EnrolmentContract
import unnamed.EnrolmentUseCase
import unnamed.FraudActionContract
import unnamed.FraudPasswordContract
import unnamed.InbandValidationContract
import unnamed.IneligibleContract
import unnamed.IntentRouter
import unnamed.LegacyDelegate
import unnamed.MockSettingsPresenter
import unnamed.NotificationController
import unnamed.NotificationCreator
import unnamed.OutbandCache
import unnamed.OutbandSuccessPresenter
import unnamed.OutbandValidationContract
import unnamed.ProcessContextPresenter
import unnamed.PulsarDelegate
import unnamed.PulsarNotificationOnboardingPrompt
import unnamed.PulsarSecurPassTransferHandler
import unnamed.QualifierFactory
import unnamed.R
import unnamed.RemoteRepository
import unnamed.ResultIntentFactory
import unnamed.RetrievePendingTransactionUseCase
import unnamed.Scheduler
import unnamed.SecurPassEnrolmentRepository
import unnamed.SecurPassActivationHelper
import unnamed.SecurPassLoggedUserController
import unnamed.SecurPassOutbandCache
import unnamed.SecurPassPermissionController
import unnamed.SecurPassRepository
import unnamed.SecurPassSource
import unnamed.SecurPassStatusSource
import unnamed.SecurPassTransferChecker
import unnamed.SecurPassTransferHandler
import unnamed.TransactionContextPresenter
import unnamed.TransactionOperationPresenter
import unnamed.TransactionTranslator
import unnamed.ValidationRepository
import unnamed.ValidationUseCase
import unnamed.VerifyCardPresenter

/**
 * SecurPass: its status, enrolment, codes, biometrics and validations, read from and sent to the
 * bank's SecurPass server through the JSON client of the bank API; the SecurPass intents of the
 * app (ActivityIntentDelegate); the strong-authentication SDK's terminal; the presenters of its
 * screens.
 */
val securPassModule: Module = module {
    // The definition's scope is passed in because the lookup is by qualifier, not by type alone.
    // It returns the RemoteRepository registered under QualifierFactory.jsonQualifier().
    fun api(scope: org.koin.core.scope.Scope): RemoteRepository = scope.get(QualifierFactory.jsonQualifier())

    // A single is created on its first request and then shared by every later request.
    single { SecurPassRepository(api(this), get()) }
    // It is registered under SecurPassSource only, so a request for SecurPassStatusSource itself
    // finds nothing.
    single<SecurPassSource> { SecurPassStatusSource(get()) }
    single { SecurPassEnrolmentRepository(api(this), get()) }
    single { ValidationRepository(api(this)) }
    single { RetrievePendingTransactionUseCase(api(this)) }
    single { ValidationUseCase(get(), api(this), get()) }
    single { ChangePinUseCase(api(this), get()) }
    single { EnrolmentUseCase(api(this), get(), get(), get(), get<Scheduler>(), androidContext()) }
    single { SecurPassLoggedUserController(api(this), get()) }
    // bind makes the same OutbandCache instance resolvable both as OutbandCache and as
    // SecurPassOutbandCache.
    single { OutbandCache() } bind SecurPassOutbandCache::class
    single { NotificationCreator(androidContext()) }
    single { NotificationController(androidContext()) }
    single { SecurPassPermissionController(get()) }
    // The prompts after a SecurPass login: notification onboarding, transfer or reinstall
    single<ActivationHandler> { PulsarNotificationOnboardingPrompt(get(), get()) }
    single { SecurPassActivationHelper(get(), get(), androidContext()) }
    single<SecurPassTransferHandler> { PulsarSecurPassTransferHandler(get(), get()) }
    single { SecurPassTransferChecker(get(), get(), androidContext()) }
    single { TransactionTranslator(get()) }
    single { ResultIntentFactory() }
    // The biometric and keyguard managers are taken from the application context once, when the
    // singleton is first built.
    single {
        BiometricSecurPassManager(
            androidContext(),
            BiometricManager.from(androidContext()),
            androidContext().getSystemService(KeyguardManager::class.java),
            get()
        )
    }
    // LegacyDelegate and PulsarDelegate are created here rather than taken from the graph, so only
    // this router holds them.
    single<ActivityIntentDelegate> { IntentRouter(LegacyDelegate(), PulsarDelegate(), get()) }
    // androidApplication() needs Koin to have been started with the Application as its Android
    // context; otherwise resolving this fails.
    single { CcmidTerminalHolder(androidApplication()) }

    // A factory builds a new presenter on every request, so screens never share presenter state.
    factory { HomePresenter(get(), get(), get(), get()) }
    // The build variant string is read from resources each time the presenter is built.
    factory<IneligibleContract> { IneligiblePresenter(get(), get(), get(), get(), androidContext().getString(R.string.brand_build_variant)) }
    // The caller must pass parametersOf(origin, enabled) in this order and with these types;
    // missing or mistyped parameters make resolution fail.
    factory<EnrolmentContract> { (origin: EnrolmentOriginType, enabled: Boolean) ->
        EnrolmentPresenter(get<Scheduler>(), get(), get(), get(), get(), origin, get(), enabled)
    }
    factory { VerifyCardPresenter(get<Scheduler>(), get()) }
    // lockedFromSecurPassOnly comes from the caller's single parameter, not from the graph.
    factory { (lockedFromSecurPassOnly: Boolean) -> BlockedPinPresenter(get<Scheduler>(), lockedFromSecurPassOnly, get()) }
    // The forgot screen's presenter is found as ProcessContextPresenter, built with the caller's
    // ProcessContextType.
    factory<ProcessContextPresenter> { (processContext: ProcessContextType) ->
        ForgotPresenter(get<Scheduler>(), get(), get(), get(), get(), processContext)
    }
    factory<ChangePinContract> { ChangePinPresenter(get<Scheduler>(), get()) }
    factory { ActivateBiometricPresenter(get<Scheduler>(), get(), get(), get()) }
    factory { BiometricEnrolmentPresenter(get<Scheduler>(), get(), get(), get()) }
    factory<OutbandValidationContract> { OutbandValidationPresenter(get(), get(), get(), get(), get(), get(), get()) }
    factory<InbandValidationContract> { InbandValidationPresenter(get(), get(), get(), get(), get()) }
    factory { TransactionContextPresenter(get<Scheduler>(), get(), get()) }
    // Requests for OutbandSuccessPresenter get a TransactionOperationPresenter.
    factory<OutbandSuccessPresenter> { TransactionOperationPresenter(get(), get(), get(), get()) }
    factory<FraudPasswordContract> { FraudPasswordPresenter(get(), get(), get()) }
    factory<FraudActionContract> { FraudActionPresenter(get(), get(), get()) }
    factory { MockSettingsPresenter(get<Scheduler>(), get(), get(), get()) }
}

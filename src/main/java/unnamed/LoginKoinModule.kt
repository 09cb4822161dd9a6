package unnamed

import fr.lantabex.pulsar.login.configuration.LoginModuleConfig
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import fr.lantabex.pulsar.login.ui.home.main.HomePresenter
import fr.lantabex.pulsar.login.ui.login.LoginPresenter
import fr.lantabex.pulsar.login.ui.quickbalance.QuickBalancePresenter
import fr.lantabex.pulsar.login.ui.onboarding.biometry.BiometryOnboardingPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import android.webkit.CookieManager
import fr.lantabex.pulsar.login.ui.forgotcredentials.ForgotCredentialsViewModel

/**
 * The login: the authentication with the bank's server, the login flow and its screens, the saved
 * users and biometric login, and the "login" module of the configuration.
 */
val loginModule: Module = module {
    single<FeatureModuleConfig>(named(LoginModuleConfig.NAME)) { LoginModuleConfig.create() }
    single<DeviceIdSource> { AndroidIdProvider(androidContext()) }

    // Authentication with the bank's server
    single<PasswordCipher> { PasswordCipherProvider(get(), { name: String -> androidContext().assets.open(name) }, get()) }
    single<AuthenticationRepository> {
        AuthenticationDataSourceImpl(get(), get(), get(), get<Scheduler>(), get(), get(), brand())
    }

    // Login flow
    single { UserDao(androidContext()) }
    single { LoginUserManager(get(), get()) }
    single { BiometricAuthManager(androidContext(), get(), get()) }
    single { LoginUseCase(get(), get(), get(), get(), get(), get(), get(), get(), brand()) }
    single { RiskAssessmentUseCase() }
    single<HapticFeedback> { VibratorHapticFeedback(androidContext()) }
    single { LoginRouter(get()) }
    factory { LoginPresenter(get(), get(), get(), get(), get(), get(), get(), brand()) }
    factory { BankSelectionPresenter(get(), get(), get(), get()) }
    factory<EmvPresenter> { EmvLoginPresenter(get(), get(), get()) }
    factory { LoginTppViewModel(get(), get()) }

    // Pre-login home and quick balance
    single { CookieConsentManager(androidContext()) }
    single { WaitingRoomHandler() }
    factory { UserListAdapter() }
    single { ImageLoader2(get(), get()) }
    single { SecurPassOutbandController(get()) }
    single { OnBoardingUseCase(get()) }
    single { QuickBalanceRepository(get(), get(), get()) }
    single { QuickBalanceUseCase(androidContext(), get(), get(), get(), get()) }
    factory { QuickBalancePresenter(get(), get()) }
    factory {
        HomePresenter(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), brand(), get(), get(), get()
        )
    }

    // Legal information and assistance
    factory { LegalPresenter(get()) }
    factory { AssistancePresenter(get()) }
    factory { AssistanceHelper(get()) }

    // Forgotten identifier
    factory { ForgotCredentialsRepository(get(), get(), get()) }
    factory { ForgotCredentialsViewModel(get(), get(), get(), get()) }

    // Single sign-on of web content
    single { TokenCache() }
    single { AuthTokenManager(get()) }
    single { InformationProvider(androidContext(), get()) }
    single { AuthenticationManager(get(), get(), CookieManager.getInstance(), get(), get()) } bind Authenticator::class

    // Onboarding after a first login (all its sources, in order) or a SecurPass login (the SecurPass prompts)
    single {
        PulsarOnBoardingStepManager(listOf(
            biometrySource(get(), get()),
            get<QuickBalanceOnboardingStep>(),
            securPassNotificationSource(get(), get()),
            securPassTransferSource(get())
        ))
    }
    factory<BiometryOnboardingContract> { BiometryOnboardingPresenter(get(), get(), get(), get()) }
    single { QuickBalanceOnboardingStep(get()) }
}

/** The brand the build is for. */
private fun org.koin.core.scope.Scope.brand(): String = androidContext().getString(R.string.brand_build_variant)

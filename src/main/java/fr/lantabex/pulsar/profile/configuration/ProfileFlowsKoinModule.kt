package fr.lantabex.pulsar.profile.configuration

import androidx.biometric.BiometricManager
import fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding.LepOnboardingPresenter
import fr.lantabex.pulsar.profile.ui.interstitial.residencytax.ResidencyTaxPresenter
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.TaxNoticeInterstitialPresenter
import fr.lantabex.pulsar.profile.ui.newsletters.NewslettersPresenterImpl
import fr.lantabex.pulsar.settings.ui.accounts.AdvancedBankingPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.ActivityLifecycleListener
import unnamed.AdvancedBankingUseCase
import unnamed.InterstitialManager
import unnamed.InterstitialRepository
import unnamed.LepThankPresenter
import unnamed.NewslettersPresenter
import unnamed.RgpdPresenter
import unnamed.Scheduler
import unnamed.SettingsPreferences
import unnamed.SettingsPresenter
import unnamed.SettingsPresenterImpl
import unnamed.TaxNoticeThankPresenter
import unnamed.UserFunctionalPrefsUseCase

/**
 * The interstitials after log-in, the opt-ins, the settings and the advanced banking (the data they read
 * is in [profileModule]).
 */
val profileFlowsModule = module {
    // Interstitials.
    single { InterstitialRepository(get(), get(), get(), get()) }
    single { InterstitialManager(get(), get(), get()) } bind ActivityLifecycleListener::class
    factory { ResidencyTaxPresenter(get(), get(), get(), get(), get()) }
    factory { TaxNoticeInterstitialPresenter(get(), get(), get(), get(), get()) }
    factory { TaxNoticeThankPresenter(get(), get(), get(), get()) }
    factory { LepOnboardingPresenter(get(), get(), get(), get(), get()) }
    factory { (years: List<String>, ackId: String?) -> LepThankPresenter(years, ackId, get(), get(), get(), get()) }
    factory { RgpdPresenter(get(), get(), get(), get(), get()) }
    // Opt-ins.
    factory<NewslettersPresenter> { NewslettersPresenterImpl(get(), get(), get(), get(), get(), get()) }
    // Settings.
    single { SettingsPreferences(androidContext()) }
    single { BiometricManager.from(androidContext()) }
    factory<SettingsPresenter> { SettingsPresenterImpl(get(), get(), get(), get(), get(), get(), get()) }
    factory { AdvancedBankingUseCase(get(), get(), get()) }
    factory { UserFunctionalPrefsUseCase(get(), get(), get()) }
    factory { AdvancedBankingPresenter(get<Scheduler>(), get(), get(), get()) }
}

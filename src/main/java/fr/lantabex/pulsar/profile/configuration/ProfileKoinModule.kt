/*
 * Declares how Koin builds the profile feature's objects. Data sources, repositories and
 * preferences are singles, built once per Koin container on first request; presenters and use
 * cases are factories, built anew on each request. Each get() resolves one constructor argument by
 * its parameter type from the modules loaded with this one, so a new constructor parameter needs a
 * matching get() and a definition somewhere. Definitions written with a type, such as
 * factory<SettingsPresenter>, are found under that type, not under the implementation class.
 */
package fr.lantabex.pulsar.profile.configuration

import androidx.biometric.BiometricManager
import fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding.LepOnboardingPresenter
import fr.lantabex.pulsar.profile.ui.interstitial.residencytax.ResidencyTaxPresenter
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.TaxNoticeInterstitialPresenter
import fr.lantabex.pulsar.profile.ui.main.ProfileContactPresenter
import fr.lantabex.pulsar.profile.ui.media.ProfileMediaPresenter
import fr.lantabex.pulsar.profile.ui.newsletters.NewslettersPresenterImpl
import fr.lantabex.pulsar.settings.ui.accounts.AdvancedBankingPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.ActivityLifecycleListener
import unnamed.AdvancedBankingUseCase
import unnamed.AppUpdateNotifier
import unnamed.DigitalFolderRepository
import unnamed.DqeEmailLookupRepository
import unnamed.InterstitialManager
import unnamed.InterstitialRepository
import unnamed.LepRepository
import unnamed.LepThankPresenter
import unnamed.NewslettersPresenter
import unnamed.PhysicalPersonDataSource
import unnamed.PhysicalPersonRestDataSource
import unnamed.PrivacyCenterPresenter
import unnamed.ProfileContactContract
import unnamed.ProfileMediaManager
import unnamed.ProfilePreferences
import unnamed.ProfileRepository
import unnamed.R
import unnamed.RgpdPresenter
import unnamed.Scheduler
import unnamed.SettingsPreferences
import unnamed.SettingsPresenter
import unnamed.SettingsPresenterImpl
import unnamed.TaxNoticeThankPresenter
import unnamed.UpdateAppPresenter
import unnamed.UserFunctionalPrefsUseCase

/**
 * The profile: the user's contact details, their media, the privacy centre and the app-update prompt.
 * The interstitials after log-in, the opt-ins, the settings and the advanced banking are here too.
 */
val profileModule = module {
    // Data: the profile, the physical person (its repository is declared by the base's ModuleSetup),
    // digital folders, LEP proofs, the e-mail check.
    single<PhysicalPersonDataSource> { PhysicalPersonRestDataSource(get(), get(), get()) }
    // The five get() calls fill the five constructor parameters in order. A missing definition for
    // any of them fails when this single is first requested.
    single { ProfileRepository(get(), get(), get(), get(), get()) }
    single { DigitalFolderRepository(get(), get(), get()) }
    single { LepRepository(get(), get(), get()) }
    single { DqeEmailLookupRepository(get(), get(), get()) }
    single { ProfilePreferences(androidContext()) }
    // The build-variant string is read from resources once, when this single is first created, and
    // passed as the last argument.
    single {
        ProfileMediaManager(
            get(), get(), get(), get(), get(), get(), get(), get(),
            androidContext().getString(R.string.brand_build_variant)
        )
    }

    // Contact details, privacy centre, app update.
    factory<ProfileContactContract> { ProfileContactPresenter(get(), get(), get()) }
    // Each get() builds a new presenter, so no presenter state is shared between screens.
    factory { ProfileMediaPresenter(get(), get(), get()) }
    factory { PrivacyCenterPresenter(get()) }
    factory { UpdateAppPresenter(get()) }
    factory { AppUpdateNotifier() }

    // Interstitials.
    single { InterstitialRepository(get(), get(), get(), get()) }
    // bind also registers this same single instance under ActivityLifecycleListener, so asking for
    // either type gives one shared object.
    single { InterstitialManager(get(), get(), get()) } bind ActivityLifecycleListener::class
    factory { ResidencyTaxPresenter(get(), get(), get(), get(), get()) }
    factory { TaxNoticeInterstitialPresenter(get(), get(), get(), get(), get()) }
    factory { TaxNoticeThankPresenter(get(), get(), get(), get()) }
    factory { LepOnboardingPresenter(get(), get(), get(), get(), get()) }
    // Takes runtime parameters: the caller passes parametersOf(years, ackId), matched by position,
    // years first and the nullable ack id second. The other four arguments come from Koin.
    factory { (years: List<String>, ackId: String?) -> LepThankPresenter(years, ackId, get(), get(), get(), get()) }
    factory { RgpdPresenter(get(), get(), get(), get(), get()) }
    // Opt-ins.
    factory<NewslettersPresenter> { NewslettersPresenterImpl(get(), get(), get(), get(), get(), get()) }
    // Settings.
    single { SettingsPreferences(androidContext()) }
    // One BiometricManager, built from the application context, is shared by everything that asks
    // for it.
    single { BiometricManager.from(androidContext()) }
    factory<SettingsPresenter> { SettingsPresenterImpl(get(), get(), get(), get(), get(), get(), get()) }
    factory { AdvancedBankingUseCase(get(), get(), get()) }
    factory { UserFunctionalPrefsUseCase(get(), get(), get()) }
    // Scheduler is named explicitly for the first argument; the other three are inferred from the
    // constructor.
    factory { AdvancedBankingPresenter(get<Scheduler>(), get(), get(), get()) }
}

package fr.lantabex.pulsar.profile.configuration

import fr.lantabex.pulsar.profile.ui.main.ProfileContactPresenter
import fr.lantabex.pulsar.profile.ui.media.ProfileMediaPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import unnamed.AppUpdateNotifier
import unnamed.DigitalFolderRepository
import unnamed.DqeEmailLookupRepository
import unnamed.LepRepository
import unnamed.PhysicalPersonDataSource
import unnamed.PhysicalPersonRestDataSource
import unnamed.PrivacyCenterPresenter
import unnamed.ProfileContactContract
import unnamed.ProfileMediaManager
import unnamed.ProfilePreferences
import unnamed.ProfileRepository
import unnamed.R
import unnamed.UpdateAppPresenter

/**
 * The profile: the user's contact details, their media, the privacy centre and the app-update prompt.
 * The interstitials, the opt-ins and the settings are in [profileFlowsModule].
 */
val profileModule = module {
    // Data: the profile, the physical person (its repository is declared by the base's ModuleSetup),
    // digital folders, LEP proofs, the e-mail check.
    single<PhysicalPersonDataSource> { PhysicalPersonRestDataSource(get(), get(), get()) }
    single { ProfileRepository(get(), get(), get(), get(), get()) }
    single { DigitalFolderRepository(get(), get(), get()) }
    single { LepRepository(get(), get(), get()) }
    single { DqeEmailLookupRepository(get(), get(), get()) }
    single { ProfilePreferences(androidContext()) }
    single {
        ProfileMediaManager(
            get(), get(), get(), get(), get(), get(), get(), get(),
            androidContext().getString(R.string.brand_build_variant)
        )
    }

    // Contact details, privacy centre, app update.
    factory<ProfileContactContract> { ProfileContactPresenter(get(), get(), get()) }
    factory { ProfileMediaPresenter(get(), get(), get()) }
    factory { PrivacyCenterPresenter(get()) }
    factory { UpdateAppPresenter(get()) }
    factory { AppUpdateNotifier() }
}

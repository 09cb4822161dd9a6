package unnamed

import fr.lantabex.pulsar.cards.ui.faq.FaqPresenter
import fr.lantabex.pulsar.cards.ui.mobpay.eula.EulaPresenter
import fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation.PhoneConfirmationPresenter
import fr.lantabex.pulsar.cards.ui.secretinformation.secretcode.SecretCodePresenter
import fr.lantabex.pulsar.cards.ui.thresholds.balance.BalancePresenter
import fr.lantabex.pulsar.cards.ui.thresholds.details.DetailsPresenter
import fr.lantabex.pulsar.cards.ui.thresholds.increase.IncreasePresenter
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.ParentChildPresenter
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.ParentChildModificationPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * What the card screens need beside the card feature's own module (AppModuleKt.getAppModule):
 * the card requests of the bank API on the session's REST client, the card cache, the device
 * preferences the card flags are kept in, the menu's data and commands, the presenters of the
 * screens that the feature module does not define, and the presenters that the screens ask for
 * by their class while the feature module binds them under their contract.
 */
val cardsModule = module {
    // The card feature module (flags and page URLs), read by AppConfig (getAll<FeatureModuleConfig>()).
    single<FeatureModuleConfig>(named("cards")) { featureModules(get()).single() }
    single { ApiService(get(QualifierFactory.connectionQualifier())) }
    single { CardApi() }
    single { CardCache() }
    single { MobPayStorage() }
    single { DateManager() }
    single<ImageLoader> { GlideImageLoader() }
    single { UserDisplayFeaturesDao(androidContext()) }
    single { AndroidUserPreferencesWrapper(androidContext()) } binds arrayOf(Preferences::class, UserPreferencesWrapper::class)
    single { WalletStorage(SamsungPayWallet()) }
    single { CommandDispatcher(get(), get(), get(), get()) }
    single<MobPayUseCase> { get<MobPayCardManager>() }
    factory { MenuDataSource(get(), get(), get()) }
    factory { OnboardingPresenter(get(), get()) }
    factory { MobPaySuccessPresenter(get(), get()) }
    factory { FraudDeclarationPresenter(get(), get(), get(), get()) }
    factory { OnlineOrderPresenter(get(), get()) }
    factory { PhoneOrderPresenter(get(), get()) }
    factory { get<MobPay>() as MobPayPresenter }
    factory { get<MobPayEula>() as EulaPresenter }
    factory { get<PhoneConfirmation>() as PhoneConfirmationPresenter }
    factory { get<Balance>() as BalancePresenter }
    factory { get<Details>() as DetailsPresenter }
    factory { get<Increase>() as IncreasePresenter }
    factory { get<SecretCode>() as SecretCodePresenter }
    factory { get<Faq>() as FaqPresenter }
    factory { get<Insurance>() as PaymentListItem }
    factory { get<ThresholdsContract>() as ParentChildPresenter }
    factory { get<ParentChildModification>() as ParentChildModificationPresenter }
}

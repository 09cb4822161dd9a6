/*
 * Declares the Koin bindings for the transfer and smart withdrawal screens. Anything that holds
 * data or flow state is a single, so every screen shares one repository and one of each use case
 * for the life of the container. Presenters and small helpers are factories, so each screen gets a
 * fresh instance. Constructor arguments are resolved by type with get(), so every parameter type
 * needs a matching definition in the loaded modules, or creating the presenter fails.
 */
package fr.lantabex.pulsar.transfer.configuration

import fr.lantabex.pulsar.smartwithdrawal.data.SmartWithdrawalRepository
import fr.lantabex.pulsar.smartwithdrawal.domain.CertificatePinning
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.WithdrawalCreationPresenter
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts.AccountSelectionPresenter
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation.ConfirmationPresenter
import fr.lantabex.pulsar.smartwithdrawal.ui.details.TokenDetailsPresenter
import fr.lantabex.pulsar.transfer.data.TransferRepository
import fr.lantabex.pulsar.transfer.ui.history.TransferHistoryPresenter
import fr.lantabex.pulsar.transfer.ui.historydetail.TransferDetailPresenter
import fr.lantabex.pulsar.transfer.ui.historyedition.TransferHistoryEditionPresenter
import fr.lantabex.pulsar.transfer.ui.instantpaymentconfiguration.InstantPaymentConfigurationPresenter
import fr.lantabex.pulsar.transfer.ui.main.TransferMainPresenter
import fr.lantabex.pulsar.transfer.ui.payee.PayeeListPresenter
import fr.lantabex.pulsar.transfer.ui.ptopconditiondetail.PtopConditionDetailPresenter
import fr.lantabex.pulsar.transfer.ui.ptopconfiguration.PtopConfigurationPresenter
import fr.lantabex.pulsar.transfer.ui.ptoppayeecontactlist.PayeeContactListPresenter
import fr.lantabex.pulsar.transfer.ui.summary.TransferSummaryPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import unnamed.ActivityLifecycleListener
import unnamed.ActivityScreenDelegate
import unnamed.AuthorizedCharsFilter
import unnamed.CurrencyListContract
import unnamed.CurrencyListPresenter
import unnamed.DefaultScheduler
import unnamed.FeatureModuleConfig
import unnamed.FileDownloader
import unnamed.ImageHelper
import unnamed.InstantPaymentUseCase
import unnamed.ModalResultPresenter
import unnamed.PayeeCreationUseCase
import unnamed.PayeeDetailPresenter
import unnamed.PayeeUseCase
import unnamed.PaylibEnrollmentInitManager
import unnamed.PaylibEnrollmentUseCase
import unnamed.PaylibInitManager
import unnamed.Scheduler
import unnamed.ScannerPresenter
import unnamed.ScreenDelegate
import unnamed.SearchHelper
import unnamed.SmartWithdrawalUseCase
import unnamed.TransferCreationPresenter
import unnamed.TransferCreationUseCase
import unnamed.TransferDatasource
import unnamed.TransferEditionUseCase
import unnamed.TransferPayeeNewOcrPresenter
import unnamed.TransferPtoPCreationPresenter
import unnamed.UserDisplayFeaturesDao
import unnamed.WiseQuoteUseCase
import unnamed.WithdrawalUseCase
import java.time.Clock
import fr.lantabex.pulsar.transfer.ui.ptoptransfercreation.TransferCreationPresenter as PtoPTransferCreationPresenter

/** The transfers and the smart withdrawal: their data, use cases and the presenters of their screens. */
val transferModule = module {
    // Built from the Environment in the container, so the module's feedback, Paylib and terms URLs
    // sit under that environment's base URL.
    single<FeatureModuleConfig> { transferModuleConfig(get()) }
    // One scheduler for the module. WithdrawalCreationPresenter asks for it by type explicitly.
    single<Scheduler> { DefaultScheduler() }
    // The system clock in the default time zone, shared by every class that asks for a Clock.
    single { Clock.systemDefaultZone() }

    // Data and use cases; the use cases keep the transfer, payee or withdrawal being made.
    single { TransferRepository(get(), get(), get()) } bind TransferDatasource::class
    // Registered only under its own class, so it must be requested as SmartWithdrawalRepository.
    single { SmartWithdrawalRepository(get(), get(), get(), get()) }
    single { TransferCreationUseCase(get()) }
    single { TransferEditionUseCase(get()) }
    single { PayeeUseCase(get()) }
    single { PayeeCreationUseCase() }
    single { InstantPaymentUseCase(get()) }
    single { PaylibEnrollmentUseCase(get()) }
    single { PaylibEnrollmentInitManager(get()) }
    single { PaylibInitManager(get()) }
    single { WiseQuoteUseCase(get()) }
    // One instance bound as both SmartWithdrawalUseCase and WithdrawalUseCase, so every screen of
    // the flow sees the same withdrawal in progress.
    single { SmartWithdrawalUseCase(get(), get()) } bind WithdrawalUseCase::class
    // androidContext() is the context given when Koin starts, so these singletons hold no
    // activity.
    single { UserDisplayFeaturesDao(androidContext()) }
    single { FileDownloader(get(), androidContext()) }
    // The lambda opens the named asset each time it is called and returns a new stream for every
    // name asked.
    single { CertificatePinning(get(), get()) { name -> androidContext().assets.open(name) } }
    // One instance answers for all three interfaces, so what is registered through one is seen
    // through the others.
    single { ActivityScreenDelegate() } binds arrayOf(ScreenDelegate::class, ModalResultPresenter::class, ActivityLifecycleListener::class)

    // Screens.
    factory { AuthorizedCharsFilter(" /-?:().,'+") }
    // Factories from here on: each injection gets its own instance, so no state carries over from
    // one screen to the next.
    factory { SearchHelper() }
    factory { ImageHelper() }
    factory { ScannerPresenter() }
    factory { TransferMainPresenter(get(), get(), get(), get(), get()) }
    factory { TransferCreationPresenter(get(), get(), get()) }
    factory { TransferSummaryPresenter(get(), get(), get()) }
    factory { TransferHistoryPresenter(get(), get(), get(), get(), get()) }
    factory { TransferDetailPresenter(get(), get(), get()) }
    factory { TransferHistoryEditionPresenter(get(), get(), get()) }
    factory { InstantPaymentConfigurationPresenter(get(), get(), get()) }
    factory { PayeeListPresenter(get(), get(), get(), get(), get(), get()) }
    // Bound to the imported PayeeDetailPresenter type. The implementation from the
    // transfer.ui.payeedetail package is written fully qualified because both have the same simple
    // name.
    factory<PayeeDetailPresenter> { fr.lantabex.pulsar.transfer.ui.payeedetail.PayeeDetailPresenter(get(), get(), get(), get(), get()) }
    factory { TransferPayeeNewOcrPresenter(get(), get(), get(), get()) }
    factory { PtopConfigurationPresenter(get(), get(), get(), get()) }
    factory { PtopConditionDetailPresenter(get(), get(), get()) }
    factory { PayeeContactListPresenter(get(), get(), get()) }
    // Same pattern: the ptoptransfercreation presenter, imported under an alias, is bound to the
    // TransferPtoPCreationPresenter type.
    factory<TransferPtoPCreationPresenter> { PtoPTransferCreationPresenter(get(), get(), get(), get(), get()) }
    // Bound only to the contract, so screens have to ask for CurrencyListContract, not
    // CurrencyListPresenter.
    factory<CurrencyListContract> { CurrencyListPresenter(get(), get()) }
    factory { AccountSelectionPresenter(get(), get(), get()) }
    // get<Scheduler>() states the type of the first argument, and the other arguments are inferred
    // from the constructor.
    factory { WithdrawalCreationPresenter(get<Scheduler>(), get(), get(), get()) }
    factory { ConfirmationPresenter(get(), get(), get()) }
    // Four arguments resolved by type, like ConfirmationPresenter's three above.
    factory { TokenDetailsPresenter(get(), get(), get(), get()) }
}

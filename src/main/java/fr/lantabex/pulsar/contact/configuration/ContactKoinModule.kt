/*
 * Declares Koin definitions for the contact, requests, subscription, insurance and documents
 * screens. A single keeps one instance per Koin container, created on first request, while a
 * factory builds a new one at each injection. Each get() is resolved by type when the enclosing
 * definition is built, so every argument type must be declared in some loaded module or creation
 * fails at that point.
 */
package fr.lantabex.pulsar.contact.configuration

import android.webkit.CookieManager
import fr.lantabex.pulsar.contact.data.AgencyRepository
import fr.lantabex.pulsar.contactblue.ui.mail.ContactMailPresenter
import fr.lantabex.pulsar.requestblue.ui.uploaddocumentslist.UploadDocumentsPresenter
import fr.lantabex.pulsar.subscription.data.SubscriptionAccessRepository
import fr.lantabex.pulsar.subscription.ui.subscription.SubscriptionPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.ActivityTrackerFactory
import unnamed.AdvisorMapper
import unnamed.AdvisorRepository
import unnamed.AdvisorSource
import unnamed.ApiFacade
import unnamed.ContactAgencyDetailPresenter
import unnamed.ContactConfigHelper
import unnamed.ContactMailContract
import unnamed.ContactMainNavigator
import unnamed.ContactMainPresenter
import unnamed.ContactUseCase
import unnamed.DocumentsApi
import unnamed.DocumentsConfigHelper
import unnamed.DocumentsRepository
import fr.lantabex.pulsar.comm.bapi.services.contract.ServiceContract
import unnamed.FeatureModuleConfig
import unnamed.FileHelper
import unnamed.InsurancesBlueHubPresenter
import unnamed.InsurancesService
import unnamed.PermissionChecker
import unnamed.ProfessionalRoleMapper
import unnamed.ReportBugConfirmPresenter
import unnamed.ReportBugSendPresenter
import unnamed.RequestsBlueModule
import unnamed.RequestsBlueSignaturesGuidePresenter
import unnamed.RequestsBlueSignaturesHelpPresenter
import unnamed.RequestsService
import unnamed.RestPersonMapper
import unnamed.SimulationsPresenter
import unnamed.SubscriptionConfig
import unnamed.WebViewNavigator

/**
 * Contact (hub, agency, bug report, contact form), requests (signatures, documents to supply) and
 * subscription (hub, simulators), insurances (hub, simulations):
 * what their screens inject, and their feature modules of the configuration.
 */
val contactKoinModule: Module = module {
    // Feature modules, read by AppConfig (getAll<FeatureModuleConfig>())
    single<FeatureModuleConfig>(named("contact")) { ContactConfigHelper.contactModule }
    // The named qualifier keeps this binding apart from the other FeatureModuleConfig definitions;
    // without distinct names, bindings of one type would collide.
    single<FeatureModuleConfig>(named("requestsblue")) { RequestsBlueModule.getModule() }

    // Agency and advisor
    single { ApiFacade(get()) }
    single { AdvisorMapper() }
    single { ProfessionalRoleMapper() }
    // Registered under the AdvisorSource type only, so dependents must ask for AdvisorSource; a
    // get<AdvisorRepository>() would not find this definition.
    single<AdvisorSource> { AdvisorRepository(get(), get(), get()) }
    single { RestPersonMapper() }
    single { AgencyRepository(get(), get(), get(), get()) }

    // Contact screens
    factory { ContactMainPresenter(get(), get(), get(), get()) }
    // As a factory, each injection gets a new navigator, so no state is shared between screens.
    factory { ContactMainNavigator(get()) }
    factory { ContactAgencyDetailPresenter(get(), get(), get()) }
    factory { ActivityTrackerFactory(get()) }
    factory { ReportBugConfirmPresenter(get(), get()) }
    factory { ReportBugSendPresenter(get(), get(), get()) }
    // A shared single, unlike the presenters: every consumer gets the same instance.
    single { ContactUseCase(get()) }
    // Bound to the ContactMailContract interface, so injection sites must request the contract
    // type rather than the presenter class.
    factory<ContactMailContract> { ContactMailPresenter(get(), get(), get(), get()) }

    // Requests
    single { RequestsService(get()) }
    factory { RequestsBlueSignaturesGuidePresenter(get(), get(), get()) }
    factory { RequestsBlueSignaturesHelpPresenter(get(), get()) }
    factory { UploadDocumentsPresenter(get(), get(), get(), get()) }
    factory { WebViewNavigator(get()) }
    factory { FileHelper() }
    // CookieManager.getInstance() returns Android's process-wide cookie store; the single only
    // makes that shared instance injectable through get().
    single { CookieManager.getInstance() }

    // Subscription: the hub's simulations, after the server's access check
    single<FeatureModuleConfig>(named("subscription")) { SubscriptionConfig.getFeatureConfig() }
    // Screens asking for a PermissionChecker get the subscription access repository, the only
    // PermissionChecker binding declared here.
    single<PermissionChecker> { SubscriptionAccessRepository(get()) }
    factory { SubscriptionPresenter(get(), get(), get()) }

    // Insurances: the hub and its simulations
    single { InsurancesService(get()) }
    factory { InsurancesBlueHubPresenter(get()) }
    factory { SimulationsPresenter(get(), get()) }

    // Documents: what the documents module (DocumentsKoinModule) builds its service from
    single<FeatureModuleConfig>(named("documentsblue")) { DocumentsConfigHelper.documentsModule }
    single { DocumentsApi(get()) }
    // Resolves the DocumentsApi single instead of constructing another, so ServiceContract and
    // DocumentsApi injections receive the same object.
    single<ServiceContract> { get<DocumentsApi>() }
    // Built with no arguments, so it depends on nothing in the container.
    single { DocumentsRepository() }
}

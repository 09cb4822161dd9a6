package fr.lantabex.pulsar.sdk.configuration

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import fr.lantabex.pulsar.sdk.authentication.datasource.AuthenticationDataSource
import fr.lantabex.pulsar.sdk.authentication.datasource.callbacks.SvkImageParser
import fr.lantabex.pulsar.sdkblue.datasource.auth.AuthDataSource
import fr.lantabex.pulsar.sdk.domain.digitalparameter.DigitalParameterManager
import unnamed.ActivityLifecycleListener
import unnamed.AnalyticsTracker
import unnamed.KeepAliveManager
import unnamed.RxCall
import unnamed.Scheduler
import unnamed.SessionKeepAlive
import unnamed.AndroidIdProvider
import unnamed.DeviceIdSource
import unnamed.OAuthManager
import unnamed.SecurPassCacheFactory
import unnamed.SecurPassInbandAlgorithm
import unnamed.SecurPassStateProvider
import unnamed.SecurPassStatusRepository
import unnamed.AppConfig
import unnamed.R
import unnamed.Base64Codec
import unnamed.Clock2
import unnamed.DispatcherProvider
import unnamed.ContentType
import unnamed.Environment
import unnamed.EventTracker
import unnamed.ErrorMapper
import unnamed.HeaderBuilder
import unnamed.Logger
import unnamed.Provider
import unnamed.QualifierFactory
import unnamed.Qualifiers
import unnamed.RemoteRepository
import unnamed.ResourceCache
import unnamed.ResourceStore
import unnamed.RouteSource
import unnamed.RpHeadersProvider
import unnamed.SessionHeaderBuilder
import unnamed.SessionStore
import unnamed.SessionTokenProvider
import unnamed.TagManager
import unnamed.SynthesisBapiRepository
import unnamed.UrlNormalizer
import unnamed.UserBapiRepository
import unnamed.WapiFacade

/**
 * The shared base: the definitions of this package (ModuleSetup) and what they rest on: the
 * server environment (pulsar.server.url), JSON mapping, HTTP client, REST clients of the bank API,
 * resource store, session, configuration and tracking.
 */
val baseDataModule: Module = module {
    ModuleSetup.INSTANCE.configure(this)

    single { Environment.fromSettings() }
    single<ObjectMapper> {
        jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
    single(Qualifiers.okHttpClientQualifier()) { OkHttpClient() }
    single<OkHttpClient> { get(Qualifiers.okHttpClientQualifier()) }
    single { SessionStore() }
    single { SessionHeaderBuilder(get()) } binds arrayOf(HeaderBuilder::class, RpHeadersProvider::class)
    single { ErrorMapper(get()) }
    single(QualifierFactory.connectionQualifier()) {
        RemoteRepository(get(Qualifiers.okHttpClientQualifier()), get(), get(), get(), get(), ContentType.HAL_JSON)
    }
    single(QualifierFactory.jsonQualifier()) {
        RemoteRepository(get(Qualifiers.okHttpClientQualifier()), get(), get(), get(), get(), ContentType.JSON)
    }
    single(Qualifiers.providerQualifier()) { Provider(get<RemoteRepository>(QualifierFactory.connectionQualifier())) }
    single { SessionTokenProvider(get<RemoteRepository>(QualifierFactory.connectionQualifier())) }
    single { Clock2() }
    single<ResourceStore> { ResourceCache(null, get()) }
    single { RouteSource.DEFAULT }
    single { Base64Codec() }
    single { Logger() }
    // The feature modules (FeatureModuleConfig singles of the features' Koin modules) join the configuration.
    single { AppConfig(get(), modules = getAll()) }
    single { TagManager() }
    single { AnalyticsTracker(get()) }
    single { EventTracker(get()) }
    single { UserBapiRepository(get(), get(), get()) }
    single { SynthesisBapiRepository(get(), get(), get(), get()) }
    single { WapiFacade(get(Qualifiers.okHttpClientQualifier()), get(), get(), get()) }
    single { DispatcherProvider() }
    single {
        DigitalParameterManager(get(), get(), get(), get(), androidContext().getString(R.string.digital_parameter_app_name))
    }
    single { UrlNormalizer() }
    single { SvkImageParser() }
    single<DeviceIdSource> { AndroidIdProvider(androidContext()) }
    // Session keep-alive: every sdk BaseActivity observes it, and it follows the activities' lifecycle.
    single<RxCall> { SessionKeepAlive(get<RemoteRepository>(QualifierFactory.connectionQualifier()), get()) }
    single { KeepAliveManager(get<Scheduler>(), get(), get()) } bind ActivityLifecycleListener::class
    // SecurPass status (in-band, enrolment, re-enrolment), read from the SecurPassSource that the
    // SecurPass feature defines; the repository's own default (bit 64) gives its cache lifetime.
    single { OAuthManager(get()) }
    single { SecurPassCacheFactory() }
    single { SecurPassStateProvider(get()) }
    single { SecurPassInbandAlgorithm(get()) }
    single { SecurPassStatusRepository(get(), get(), get(), get(), get(), get(), 0L, 64, null) }
    single {
        AuthDataSource(get(), get(), get(), get(Qualifiers.okHttpClientQualifier()), get(), get(), get())
    } bind AuthenticationDataSource::class
}

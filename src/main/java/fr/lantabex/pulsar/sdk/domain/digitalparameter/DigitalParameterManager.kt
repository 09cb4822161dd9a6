package fr.lantabex.pulsar.sdk.domain.digitalparameter

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.digitalparameters.DigitalParameterBapi
import fr.lantabex.pulsar.comm.bapi.model.digitalparameters.DigitalParametersBapi
import io.reactivex.Completable
import unnamed.AppConfig
import unnamed.DataSource
import unnamed.ParamKeyHolder
import unnamed.ResourceStore
import unnamed.ResourceType
import unnamed.RestRepository
import unnamed.RestStatusHolder
import unnamed.Router

/**
 * Loads the app's digital parameters from the bank API (GET digital-parameters?application=<app>)
 * and applies them to the configuration: a parameter named like a feature of a module (its key or
 * param key) switches it on ("true") or off; one named like a technical parameter sets its value.
 */
class DigitalParameterManager(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource,
    private val config: AppConfig,
    private val appName: String
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    fun load(): Completable = restClient.getResource(
        urlProvider.resolve(ResourceType.DIGITAL_PARAMETERS),
        object : TypeReference<DigitalParametersBapi>() {},
        listOf("application" to appName),
        emptyList()
    ).doOnSuccess { parameters -> parameters.items.forEach(::apply) }.ignoreElement()

    fun loadParameters(): Completable = load()

    private fun apply(parameter: DigitalParameterBapi) {
        val value = parameter.value ?: return
        for (module in config.modules) {
            module.features
                .filter { it.key == parameter.name || (it as? ParamKeyHolder)?.paramKey == parameter.name }
                .forEach { module.setFeatureFlag(it, value.toBoolean()) }
            module.technicalParamKeys
                .filter { it.key == parameter.name }
                .forEach { module.putTechnicalParam(it, value) }
        }
    }
}

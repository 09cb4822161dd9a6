package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.comm.bapi.model.contract.AugmentedSynthesisViewsBapi
import fr.lantabex.pulsar.sdk.domain.model.SynthesisType
import fr.lantabex.pulsar.sdk.domain.model.accounts.getAccountsContractTypeFromBapi
import fr.lantabex.pulsar.sdk.domain.model.getAccountsSynthesisType
import fr.lantabex.pulsar.sdk.domain.model.setSynthesisType
import io.reactivex.Single

/**
 * Which accounts synthesis the subscriber gets, from the bank API's augmented synthesis views
 * (GET subscribers/{id}/augmented-synthesis-views): a complete answer gives the augmented one, a
 * partial one (206) the classic or degraded one as the reason message says. The type found is
 * kept in the configuration.
 */
class SynthesisBapiRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource,
    private val config: AppConfig
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    /** Whether the subscriber's synthesis is the augmented one. */
    fun checkSynthesis(subscriberId: String): Single<Boolean> =
        restClient.getResource(
            urlProvider.resolve(ResourceType.AUGMENTED_SYNTHESIS_VIEWS, subscriberId),
            object : TypeReference<AugmentedSynthesisViewsBapi>() {},
            null,
            emptyList()
        ).map { views ->
            val classicEnabled = ConfigValues.isEnabled(config.moduleOrApp("accounts"), FeatureFlag.ACCOUNT_FEATURE_CLASSIC_VIEW)
            val type = getAccountsSynthesisType(views.restStatus, classicEnabled, getAccountsContractTypeFromBapi(views))
            config.setSynthesisType(type)
            type == SynthesisType.AUGMENTED
        }
}

package unnamed

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.synchronization.PfmSynchronizationBapi
import fr.lantabex.pulsar.comm.bapi.model.synchronization.PfmSynchronizationRequestBapi
import fr.lantabex.pulsar.comm.bapi.model.synchronization.PfmSynchronizationRequestResponseBapi
import fr.lantabex.pulsar.comm.bapi.model.synchronization.PfmSynchronizationResponseBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource
import fr.lantabex.pulsar.settings.ui.accounts.ActivationStatus
import io.reactivex.Completable
import io.reactivex.Single

/** Where the synchronization of the user's accounts for the advanced banking stands. */
enum class SynchroStatus {
    SYNCHRONIZED,
    NOT_SYNCHRONIZED,
    IN_PROGRESS,
    NOT_ELIGIBLE;

    companion object {
        /** Status type code of a synchronization that is running. */
        const val IN_PROGRESS_CODE = "IN_PROGRESS"

        fun of(synchronization: PfmSynchronizationBapi): SynchroStatus = when {
            synchronization.eligibilityIndicator == false -> NOT_ELIGIBLE
            synchronization.statusType?.code == IN_PROGRESS_CODE -> IN_PROGRESS
            synchronization.synchronizationIndicator == true -> SYNCHRONIZED
            else -> NOT_SYNCHRONIZED
        }
    }
}

/** The synchronization of the user's accounts that the advanced banking (PFM) rests on. */
class AdvancedBankingUseCase(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    fun observeSynchroStatus(): Single<SynchroStatus> = restClient.getResource(
        urlProvider.resolve(ResourceType.PFM_SYNCHRONIZATION),
        object : TypeReference<PfmSynchronizationResponseBapi>() {},
        null,
        emptyList()
    ).map { SynchroStatus.of(it.userPfmSynchronization) }

    /** Asks the bank to synchronize the accounts; gives where the synchronization then stands. */
    fun awaitSynchronization(): Single<SynchroStatus> = restClient.postResource(
        urlProvider.resolve(ResourceType.PFM_SYNCHRONIZATION_REQUEST),
        object : TypeReference<PfmSynchronizationRequestResponseBapi>() {},
        PfmSynchronizationRequestBapi(PfmSynchronizationBapi(synchronizationIndicator = true)),
        null,
        emptyList()
    ).map { SynchroStatus.of(it.synchronizationRequest.characteristics) }
}

/** The user's functional preferences as the bank API gives them. */
data class UserFunctionalPrefsBapi @JsonCreator constructor(
    @JsonProperty("advancedBankingEnabled") val advancedBankingEnabled: Boolean = false
) : HalSingleResource()

/** Whether the user wants the advanced banking, kept by the bank with their preferences. */
class UserFunctionalPrefsUseCase(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    fun isEnabledByUser(): Single<Boolean> = restClient.getResource(
        urlProvider.resolve(ResourceType.USER_FUNCTIONAL_PREFERENCES),
        object : TypeReference<UserFunctionalPrefsBapi>() {},
        null,
        emptyList()
    ).map { it.advancedBankingEnabled }

    fun updateEnabled(enabled: Boolean): Completable = restClient.putResource(
        urlProvider.resolve(ResourceType.USER_FUNCTIONAL_PREFERENCES),
        UserFunctionalPrefsBapi(enabled),
        null,
        emptyList()
    )
}

/** The advanced banking switch's presenter. */
interface AdvancedBankingContract : PresenterBase<AdvancedBankingView> {
    fun setAdvancedBankingActivated(activated: Boolean)
}

/** The advanced banking switch, as its presenter drives it. */
interface AdvancedBankingView : ErrorDisplayView {
    fun showActivationStatus(status: ActivationStatus)
    fun setActivationSwitch(activated: Boolean)
    fun showSnackBar(message: TextResource)
    fun showEnrollmentProgress()
}

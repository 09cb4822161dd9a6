package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.errors.WaitingRoomException
import io.reactivex.Completable

/**
 * The bank's waiting room: while its servers are saturated, it holds new users back (HTTP 503,
 * a WaitingRoomException) rather than let them in.
 */
class WaitingRoomRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    /**
     * Completes when the user may go on; errors only with a WaitingRoomException. A waiting room
     * that can't be reached holds no one back: the calls that follow report the failure.
     */
    fun check(): Completable = restClient.getResource(
        urlProvider.resolve(ResourceType.WAITING_ROOM),
        object : TypeReference<EmptyResult>() {},
        null,
        emptyList()
    ).ignoreElement().onErrorResumeNext { error ->
        if (error is WaitingRoomException) Completable.error(error) else Completable.complete()
    }
}

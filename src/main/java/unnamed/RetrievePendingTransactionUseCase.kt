package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.securpass.data.OperationListBapi
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The operations that a SecurPass notification asks the user to approve, and the cancellation of
 * every operation waiting on a keyring (before its SecurPass code is reset).
 */
class RetrievePendingTransactionUseCase(private val restClient: RestClient<RestStatusHolder>) {

    /** The operations of the notification that still wait for an answer. */
    fun retrieveAll(notificationId: String): Single<List<ValidationTransaction>> =
        restClient.getResource(
            "securpass/notifications/$notificationId/operations",
            object : TypeReference<OperationListBapi>() {},
            null,
            emptyList()
        ).map { list -> list.items.map { it.toTransaction() }.filter { it.status == TransactionStatus.PENDING } }

    /** Cancels every operation waiting on the keyring. */
    fun cancelAll(keyringId: String): Completable =
        restClient.deleteResource("securpass/keyrings/$keyringId/operations", null, emptyList())
}

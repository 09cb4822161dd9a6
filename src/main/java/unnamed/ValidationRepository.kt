package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.securpass.data.OperationBapi
import io.reactivex.Single

/** The operations waiting for the user's SecurPass approval, as the SecurPass server keeps them. */
class ValidationRepository(private val restClient: RestClient<RestStatusHolder>) {

    /** One operation, by its id or the reference of its transaction (GET securpass/operations/{id}). */
    fun getTransaction(transactionId: String): Single<ValidationTransaction> =
        restClient.getResource("securpass/operations/$transactionId", object : TypeReference<OperationBapi>() {}, null, emptyList())
            .map { it.toTransaction() }
}

/** The operation as the app handles it. */
fun OperationBapi.toTransaction(): ValidationTransaction =
    ValidationTransaction(id.orEmpty(), transactionId, description, TransactionStatus.of(status))

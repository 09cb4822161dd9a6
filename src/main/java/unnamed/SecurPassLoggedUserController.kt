package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.securpass.data.KeyringOwnerBapi
import io.reactivex.Completable

/**
 * The user SecurPass knows on this device. reset forgets the SecurPass code (the keyring is
 * deleted; SecurPass can then be reinstalled here). fetchLoggedUser reads the user a SecurPass
 * token (keyring) belongs to, whose identifier then fills the log-in screens (loggedUserIdentifier).
 */
class SecurPassLoggedUserController(
    private val restClient: RestClient<RestStatusHolder>,
    private val securPassRepository: SecurPassRepository
) {

    @Volatile
    var loggedUserIdentifier: String? = null
        private set

    fun reset(keyringId: String): Completable =
        restClient.deleteResource("securpass/keyrings/$keyringId", null, emptyList())
            .doOnComplete { securPassRepository.clearCache() }

    fun fetchLoggedUser(token: String): Completable =
        restClient.getResource("securpass/keyrings/$token/owner", object : TypeReference<KeyringOwnerBapi>() {}, null, emptyList())
            .doOnSuccess { loggedUserIdentifier = it.identifier }
            .ignoreElement()
}

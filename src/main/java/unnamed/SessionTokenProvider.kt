package unnamed

import io.reactivex.Completable

/** Ends the session's token on the bank's server (DELETE auth/token). */
class SessionTokenProvider(private val restClient: RestClient<RestStatusHolder>) {
    fun revoke(): Completable = restClient.deleteResource(TOKEN_PATH, null, emptyList())

    companion object {
        const val TOKEN_PATH = "auth/token"
    }
}

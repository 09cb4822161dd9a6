package unnamed

import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationException
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The logged-in user's session: its access token for web pages and partner calls, and log-out
 * (the token is revoked on the server; the session is closed on the device even when that
 * fails, and the error is passed on).
 */
class SessionManager(
    private val sessionStore: SessionStore,
    private val tokenProvider: SessionTokenProvider,
    private val scheduler: Scheduler,
    private val config: AppConfig
) {
    /** "Bearer <token>"; fails with AuthenticationException when nobody is logged in. */
    fun getAccessToken(): Single<String> = Single.defer {
        val token = sessionStore.accessToken
        if (token == null) Single.error(AuthenticationException("No session"))
        else Single.just("Bearer $token")
    }

    fun logOut(): Completable = tokenProvider.revoke()
        .subscribeOn(scheduler.io())
        .doFinally {
            sessionStore.clear()
            config.session.authenticated = false
            config.session.habilitations = null
        }
}

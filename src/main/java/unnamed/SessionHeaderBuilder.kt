package unnamed

import fr.lantabex.pulsar.comm.HttpMethod
import io.reactivex.Observable

/**
 * Headers of every bank API and mobile API request: the session's bearer token once the user is
 * logged in.
 */
class SessionHeaderBuilder(private val sessionStore: SessionStore) : HeaderBuilder, RpHeadersProvider {

    override fun buildHeaderRequest(uri: String, method: HttpMethod): Observable<Pair<String, String>> =
        Observable.defer {
            val token = sessionStore.accessToken
            if (token == null) Observable.empty() else Observable.just("Authorization" to "Bearer $token")
        }

    override fun getHeaders(url: String, method: HttpMethod): Observable<Pair<String, String>> =
        buildHeaderRequest(url, method)
}

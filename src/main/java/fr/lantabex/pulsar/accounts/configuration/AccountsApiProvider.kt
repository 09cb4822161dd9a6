package fr.lantabex.pulsar.accounts.configuration

import fr.lantabex.pulsar.comm.HttpMethod
import okhttp3.Response
import org.koin.core.scope.Scope
import unnamed.Environment
import unnamed.ErrorMapper
import unnamed.HeaderBuilder

/**
 * What the accounts API reads from the app's scope when it sends a request: the server address
 * (environment), the session headers and the mapping of error answers. They are looked up at
 * each request, so the API follows the current session.
 */
class AccountsApiProvider(private val scope: Scope) {

    /** Absolute URL of an API path: base URL, context root, then the path. */
    fun urlOf(path: String): String {
        val environment = scope.get<Environment>()
        return environment.baseUrl.trimEnd('/') + "/" + environment.contextRoot.trim('/') + "/" + path.trimStart('/')
    }

    /** The headers of the current session for that request. */
    fun headersOf(url: String, method: HttpMethod): List<Pair<String, String>> =
        scope.get<HeaderBuilder>().buildHeaderRequest(url, method).toList().blockingGet()

    /** The app's exception for an error answer. */
    fun errorOf(response: Response): Throwable = scope.get<ErrorMapper>().map(response)

    /** The app's exception for a transport failure. */
    fun errorOf(error: java.io.IOException): Throwable = scope.get<ErrorMapper>().map(error)
}

package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.accounts.configuration.AccountsApiProvider
import fr.lantabex.pulsar.comm.HttpMethod
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The accounts feature's client of the bank API (accounts, transactions, cards, RIB, custom tabs,
 * aggregation of other banks): JSON over the app's HTTP client, with the session headers and the
 * error mapping that the provider takes from the app's scope. Each call runs when subscribed.
 */
class AccountsApi(
    private val client: OkHttpClient,
    private val mapper: ObjectMapper,
    private val configRepository: ConfigRepository,
    private val provider: AccountsApiProvider
) {

    /** GET of a JSON resource; null query values are left out. */
    fun get(path: String, query: Map<String, Any?> = emptyMap()): Single<JsonNode> =
        call(HttpMethod.GET, path, query, null).map { mapper.readTree(String(it, Charsets.UTF_8)) }

    /** GET read into the given type. */
    fun <T> get(path: String, type: TypeReference<T>, query: Map<String, Any?> = emptyMap()): Single<T> =
        get(path, query).map { mapper.convertValue(it, type) }

    /** POST of a JSON body; the answer as JSON (an empty answer reads as an empty object). */
    fun post(path: String, body: Any?): Single<JsonNode> =
        call(HttpMethod.POST, path, emptyMap(), body).map { readOrEmpty(it) }

    /** PUT of a JSON body; the answer as JSON (an empty answer reads as an empty object). */
    fun put(path: String, body: Any?): Single<JsonNode> =
        call(HttpMethod.PUT, path, emptyMap(), body).map { readOrEmpty(it) }

    /** A request whose answer is not read. */
    fun send(method: HttpMethod, path: String, body: Any? = null): Completable =
        call(method, path, emptyMap(), body).ignoreElement()

    /** The raw bytes of a resource (a document). */
    fun download(path: String): Single<ByteArray> = call(HttpMethod.GET, path, emptyMap(), null)

    /** Reads a JSON node into a type. */
    fun <T> read(node: JsonNode, type: TypeReference<T>): T = mapper.convertValue(node, type)

    private fun readOrEmpty(bytes: ByteArray): JsonNode =
        if (bytes.isEmpty()) mapper.createObjectNode() else mapper.readTree(String(bytes, Charsets.UTF_8))

    private fun call(method: HttpMethod, path: String, query: Map<String, Any?>, body: Any?): Single<ByteArray> =
        Single.fromCallable {
            val url = provider.urlOf(path).toHttpUrl().newBuilder().apply {
                query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) }
            }.build().toString()
            val requestBody = body?.let { mapper.writeValueAsBytes(it).toRequestBody(JSON) }
            val request = Request.Builder().url(url).apply {
                provider.headersOf(url, method).forEach { (name, value) -> header(name, value) }
                method(method.name, requestBody ?: if (method == HttpMethod.GET) null else ByteArray(0).toRequestBody(JSON))
            }.build()
            val response = try {
                client.newCall(request).execute()
            } catch (e: IOException) {
                throw provider.errorOf(e)
            }
            response.use {
                if (!it.isSuccessful) throw provider.errorOf(it)
                it.body?.bytes() ?: ByteArray(0)
            }
        }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.BaseRestClient
import fr.lantabex.pulsar.comm.ResponseStatus
import io.reactivex.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * The REST client of the bank API: paths are resolved under the environment's base URL and
 * context root; bodies are sent as the given content type. A successful answer is read into the
 * requested type and carries its status (COMPLETE, PARTIAL for 206); a call without a type gives
 * an EmptyResult. Error answers and transport failures go through the ErrorMapper.
 */
class RemoteRepository(
    okHttpClient: OkHttpClient,
    objectMapper: ObjectMapper,
    headerBuilder: HeaderBuilder,
    private val environment: Environment,
    private val errorMapper: ErrorMapper,
    private val bodyType: ContentType = ContentType.HAL_JSON
) : BaseRestClient<RestStatusHolder>(okHttpClient, objectMapper, headerBuilder) {

    override fun getContentType(): MediaType = bodyType.mediaType

    override fun toAbsoluteUrl(url: String): String =
        resolveUrl(url, environment.contextRoot, "${environment.baseUrl}/".toHttpUrl())

    override fun <U : RestStatusHolder> createCallback(
        emitter: ObservableEmitter<U>,
        typeReference: TypeReference<U>?
    ): Callback = object : Callback {

        override fun onFailure(call: Call, e: IOException) {
            emitter.tryOnError(errorMapper.map(e))
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (!it.isSuccessful) {
                    emitter.tryOnError(errorMapper.map(it))
                    return
                }
                try {
                    emitter.onNext(read(it, typeReference))
                    emitter.onComplete()
                } catch (e: IOException) {
                    emitter.tryOnError(e)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <U : RestStatusHolder> read(response: Response, typeReference: TypeReference<U>?): U {
        val status = ResponseStatus.fromHttpCode(response.code)
        val body = response.body?.string().orEmpty()
        val result: RestStatusHolder = when {
            typeReference == null -> EmptyResult()
            body.isBlank() -> throw IOException("The answer of ${response.request.url} has no body")
            else -> objectMapper.readValue(body, typeReference)
        }
        result.setRestStatus(status)
        return result as U
    }
}

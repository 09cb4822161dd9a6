package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import io.reactivex.Emitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp callback that hands the body of a successful answer to a handler and emits what it gives,
 * then completes. An error answer goes through ErrorResponseParser; a transport failure is
 * NoConnectivityException.
 */
class JsonStreamHandler<T : Any>(
    private val emitter: Emitter<T>,
    objectMapper: ObjectMapper,
    private val handler: (String) -> T
) : Callback {

    private val errorParser = ErrorResponseParser<T>(objectMapper)

    override fun onFailure(call: Call, e: IOException) {
        emitter.onError(NoConnectivityException(e))
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                emitter.onError(errorParser.parse(it))
                return
            }
            emitter.onNext(handler(it.body?.string().orEmpty()))
            emitter.onComplete()
        }
    }

    companion object {
        fun <T : Any> create(emitter: Emitter<T>, objectMapper: ObjectMapper, handler: (String) -> T): JsonStreamHandler<T> =
            JsonStreamHandler(emitter, objectMapper, handler)
    }
}

package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import io.reactivex.SingleEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp callback that ends a Single: a successful answer's body read as T (a String target gets
 * the raw body), an error answer through the ErrorResponseParser, a transport failure as
 * NoConnectivityException.
 */
class SingleResponseCallback<T>(
    private val emitter: SingleEmitter<T>,
    private val typeReference: TypeReference<T>,
    private val objectMapper: ObjectMapper,
    private val errorParser: ErrorResponseParser<T>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        emitter.tryOnError(NoConnectivityException(e))
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                emitter.tryOnError(errorParser.parse(it))
                return
            }
            val body = it.body?.string().orEmpty()
            try {
                @Suppress("UNCHECKED_CAST")
                val value: T? = if (typeReference.type == String::class.java) body as T
                else objectMapper.readValue(body, typeReference)
                if (value == null) emitter.tryOnError(IOException("The answer has no body"))
                else emitter.onSuccess(value)
            } catch (e: IOException) {
                emitter.tryOnError(e)
            }
        }
    }
}

/*
 * Builds each request when subscribed, sends it with OkHttp's asynchronous call, and turns the
 * answer into a Single of the token. Headers come from headerBuilder and the body from
 * objectMapper.
 */
package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.HttpMethod
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import fr.lantabex.pulsar.sdkblue.datasource.wapi.WapiServiceError
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.jetonreroutage.SJROutsideGroupTokenWapi
import io.reactivex.rxjava3.core.Single
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Calls of the web API (WAPI, under <base URL>/wapi) with the session's headers. An error answer
 * gives WapiServiceError; a transport failure NoConnectivityException.
 */
class WapiFacade(
    private val okHttpClient: OkHttpClient,
    private val objectMapper: ObjectMapper,
    private val environment: Environment,
    private val headerBuilder: HeaderBuilder
) {
    /** A redirection token for the partner outside the group (POST sjr/outside-group-token, {"token": ...}). */
    fun postSJROutsideGroupToken(request: SJROutsideGroupTokenWapi): Single<String> {
        val url = "${environment.baseUrl}/wapi/sjr/outside-group-token"
        // defer rebuilds headers and body on each subscription, and blockingGet waits on the
        // subscribing thread for the header list.
        return Single.defer {
            val headers = headerBuilder.buildHeaderRequest(url, HttpMethod.POST).toList().blockingGet()
            val httpRequest = Request.Builder()
                .url(url)
                .post(objectMapper.writeValueAsString(request).toRequestBody("application/json; charset=utf-8".toMediaType()))
                .apply { headers.forEach { addHeader(it.first, it.second) } }
                .build()
            Single.create<String> { emitter ->
                val call = okHttpClient.newCall(httpRequest)
                // Disposing the Single cancels the HTTP call.
                emitter.setCancellable { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // tryOnError drops the error instead of reporting it as undeliverable when
                        // the subscriber already disposed.
                        emitter.tryOnError(NoConnectivityException(e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response body on every path.
                        response.use {
                            val body = it.body?.string().orEmpty()
                            if (it.isSuccessful) {
                                // A missing token field or unreadable JSON both give an empty
                                // string, which the next line turns into an IOException.
                                val token = runCatching { objectMapper.readTree(body).path("token").asText("") }.getOrDefault("")
                                if (token.isEmpty()) emitter.tryOnError(IOException("No token in the answer"))
                                else emitter.onSuccess(token)
                            } else {
                                // An error body that does not parse leaves the body null; the HTTP
                                // code is always kept.
                                val error = runCatching { objectMapper.readValue(body, WapiServiceError.Body::class.java) }.getOrNull()
                                emitter.tryOnError(WapiServiceError(it.code, error))
                            }
                        }
                    }
                })
            }
        }
    }
}

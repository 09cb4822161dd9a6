/*
 * Sends the withdrawal calls to the bank's web API and turns the answers into RxJava values. All
 * three public methods go through call. call builds the URL, gathers the session headers on
 * subscription, sends the request through OkHttp without blocking and hands back the body text.
 * getInfo and createToken then read that JSON into the data classes, and deleteToken drops it.
 * Nothing is sent until subscription, and each subscription sends a new request.
 */
package fr.lantabex.pulsar.smartwithdrawal.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.HttpMethod
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import fr.lantabex.pulsar.sdkblue.datasource.wapi.WapiServiceError
import fr.lantabex.pulsar.transfer.data.TransferAccountBapi
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.Environment
import unnamed.HeaderBuilder
import unnamed.WithdrawalRequest
import java.io.IOException

/** The accounts a withdrawal code may be taken on, and the largest amount. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WithdrawalInfoWapi(val accounts: List<TransferAccountBapi> = emptyList(), val maxAmount: Int = 0)

/** A withdrawal code: its amount, the day it is for, the code, when it was created and its status ("01" in progress...). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WithdrawalTokenWapi(
    val id: String = "",
    val accountId: String = "",
    val amount: Int = 0,
    val date: String? = null,
    val code: String = "",
    val creationDate: String = "",
    val status: String = ""
)

/**
 * The withdrawal service of the bank's web API (under <base URL>/wapi/smart-withdrawal), with the
 * session's headers. An error answer gives WapiServiceError (its body's code tells why); a
 * transport failure NoConnectivityException.
 */
class SmartWithdrawalRepository(
    private val okHttpClient: OkHttpClient,
    private val objectMapper: ObjectMapper,
    private val environment: Environment,
    private val headerBuilder: HeaderBuilder
) {
    /**
     * A body Jackson cannot read, an empty one included, makes map throw, so the Single fails with
     * Jackson's exception rather than a WapiServiceError.
     */
    fun getInfo(): Single<WithdrawalInfoWapi> =
        call(HttpMethod.GET, "info", null).map { objectMapper.readValue(it, WithdrawalInfoWapi::class.java) }

    /**
     * The request becomes JSON as soon as createToken is called, so a serialisation error is
     * thrown to the caller at once, not through the Single.
     */
    fun createToken(request: WithdrawalRequest): Single<WithdrawalTokenWapi> =
        call(HttpMethod.POST, "tokens", objectMapper.writeValueAsString(request)).map { objectMapper.readValue(it, WithdrawalTokenWapi::class.java) }

    /**
     * For id "42" this sends DELETE <base URL>/wapi/smart-withdrawal/tokens/42, and any 2xx answer
     * completes, whatever its body.
     */
    fun deleteToken(id: String): Completable = call(HttpMethod.DELETE, "tokens/$id", null).ignoreElement()

    private fun call(method: HttpMethod, path: String, body: String?): Single<String> {
        val url = "${environment.baseUrl}/wapi/smart-withdrawal/$path"
        // defer builds the headers and the request anew for each subscription, so a retry gets
        // fresh session headers.
        return Single.defer {
            val headers = headerBuilder.buildHeaderRequest(url, method).toList().blockingGet()
            // Request.Builder.method throws IllegalArgumentException for a GET with a body or a
            // POST without one, so body must stay null for GET and be set for POST. addHeader
            // keeps repeated names instead of replacing them.
            val request = Request.Builder().url(url)
                .method(method.name, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .apply { headers.forEach { addHeader(it.first, it.second) } }
                .build()
            Single.create<String> { emitter ->
                val httpCall = okHttpClient.newCall(request)
                // Disposing cancels the exchange; OkHttp then reports an IOException to onFailure,
                // which tryOnError drops because the emitter is already disposed.
                emitter.setCancellable { httpCall.cancel() }
                // The callbacks run on OkHttp's threads, so the Single signals there.
                httpCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        emitter.tryOnError(NoConnectivityException(e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.use {
                            val text = it.body?.string().orEmpty()
                            if (it.isSuccessful) {
                                emitter.onSuccess(text)
                            } else {
                                // An error body in another shape, or an empty one, gives null
                                // instead of a parse failure, so a 503 with an HTML page still
                                // ends as WapiServiceError(503, null).
                                val error = runCatching { objectMapper.readValue(text, WapiServiceError.Body::class.java) }.getOrNull()
                                emitter.tryOnError(WapiServiceError(it.code, error))
                            }
                        }
                    }
                })
            }
        }
    }
}

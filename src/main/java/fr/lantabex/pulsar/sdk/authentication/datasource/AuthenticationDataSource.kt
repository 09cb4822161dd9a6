package fr.lantabex.pulsar.sdk.authentication.datasource

import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import fr.lantabex.pulsar.sdk.authentication.datasource.callbacks.SvkImageParser
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.IcgException
import fr.lantabex.pulsar.sdk.authentication.datasource.request.AuthFactor
import fr.lantabex.pulsar.sdk.authentication.datasource.response.IcgTransaction
import fr.lantabex.pulsar.sdk.authentication.datasource.response.InitAuthResponse
import fr.lantabex.pulsar.sdk.authentication.datasource.response.SamlResponse
import fr.lantabex.pulsar.sdk.authentication.datasource.response.SvkImage
import fr.lantabex.pulsar.sdk.authentication.datasource.response.TokenResponse
import fr.lantabex.pulsar.sdk.authentication.datasource.response.WaitingStatus
import android.graphics.Bitmap
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.AppConfig
import unnamed.Base64Codec
import unnamed.ErrorResponseParser
import unnamed.UrlNormalizer
import java.io.IOException

/**
 * Client of the bank's authentication server. A login goes: authorize (initAuthentication) gives
 * the request that opens a transaction (requestAuthentication); the transaction ("id", "step",
 * "response") is then driven at its URL: GET to read it, POST step with the factor values, POST
 * fallback for another factor, POST cancel; GET waiting for a push; the key images of a server
 * keypad. It ends with a SAML form posted to the bank, whose redirect (Location) is the web page
 * or the token to use. Refused factors answer 4xx with the step to retry (IcgException); other
 * error answers map like the bank API's.
 */
open class AuthenticationDataSource(
    val objectMapper: ObjectMapper,
    val urlNormalizer: UrlNormalizer,
    val okHttpClient: OkHttpClient,
    val imageParser: SvkImageParser,
    val base64: Base64Codec,
    val config: AppConfig
) {
    private val errorParser = ErrorResponseParser<Any>(objectMapper)

    /** The server's tokens endpoint. */
    private val tokenUrl: String get() = "${config.environment.baseUrl}/auth/token"

    fun initAuthentication(url: HttpUrl, params: Map<String, String>): Single<InitAuthResponse> {
        val request = Request.Builder()
            .url(url.newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v) } }.build())
            .get()
            .build()
        return call(request) { readJson(it, InitAuthResponse::class.java) }
    }

    /**
     * Sends the request authorize asked for; the transaction it opens is at
     * authenticationUrl/<id> on that server.
     */
    fun requestAuthentication(request: InitAuthResponse, authenticationUrl: String): Single<Pair<HttpUrl, IcgTransaction?>> {
        val url = request.url.toHttpUrl()
        val body = if (request.method.equals("GET", ignoreCase = true)) null
        else request.body.orEmpty().toRequestBody(request.contentType.toMediaType())
        val httpRequest = Request.Builder().url(url).method(request.method.uppercase(), body).build()
        return call(httpRequest) { response ->
            val transaction = readJson(response, IcgTransaction::class.java)
            val id = checkNotNull(transaction.id) { "No transaction opened" }
            val transactionUrl = checkNotNull(url.resolve("${authenticationUrl.trimEnd('/')}/$id")) {
                "Incorrect transaction URL: $authenticationUrl"
            }
            transactionUrl to transaction.takeIf { it.step != null || it.response != null }
        }
    }

    fun initTransaction(url: HttpUrl): Single<IcgTransaction> =
        call(Request.Builder().url(url).get().build()) { readJson(it, IcgTransaction::class.java) }

    fun initTransaction2(url: HttpUrl): Single<IcgTransaction> = initTransaction(url)

    /** Posts the values of the factor of a validation unit: {"validate": {"<unitId>": [factor]}}. */
    fun sendAuthentFactor(url: HttpUrl, factor: Pair<String, AuthFactor>, current: IcgTransaction?): Single<IcgTransaction> =
        postTransaction(url, "step", mapOf("validate" to mapOf(factor.first to listOf(factor.second))))

    fun fallback(url: HttpUrl, current: IcgTransaction?): Single<IcgTransaction> =
        postTransaction(url, "fallback", emptyMap<String, Any>())

    fun cancelAuthentication(url: HttpUrl, current: IcgTransaction?): Single<IcgTransaction> =
        postTransaction(url, "cancel", emptyMap<String, Any>())

    fun checkWaitingState(url: HttpUrl): Single<WaitingStatus> =
        call(Request.Builder().url(url).get().build()) {
            val status = objectMapper.readTree(it.body?.string().orEmpty()).path("status").asText("WAITING")
            WaitingStatus.values().firstOrNull { s -> s.name == status } ?: throw IOException("Unknown waiting status $status")
        }

    fun retrieveSvkImageList(url: HttpUrl): Single<List<SvkImage>> =
        call(Request.Builder().url(url).get().build()) {
            objectMapper.readValue(it.body?.string().orEmpty(), objectMapper.typeFactory.constructCollectionType(List::class.java, SvkImage::class.java))
        }

    fun retrieveSvkImage(url: HttpUrl): Single<Bitmap> =
        call(Request.Builder().url(url).get().build()) {
            imageParser.parse(it.body?.bytes() ?: ByteArray(0)) ?: throw IOException("Unreadable key image $url")
        }

    /** Posts the SAML form to the bank and gives where it redirects (the Location). */
    fun postSamlResponseAndRedirect(samlPost: SamlResponse?, redirectUri: String): Single<String> {
        val saml = samlPost ?: return Single.error(IllegalStateException("SamlResponse is mandatory"))
        val form = FormBody.Builder()
            .add("SAMLResponse", saml.samlResponse)
            .add("RelayState", saml.relayState ?: redirectUri)
            .build()
        val request = Request.Builder().url(saml.action.toHttpUrl()).post(form).build()
        val client = okHttpClient.newBuilder().followRedirects(false).followSslRedirects(false).build()
        return call(client, request, acceptRedirect = true) {
            it.header("Location") ?: throw IOException("No redirect after the SAML post")
        }
    }

    fun postSamlResponse2(samlPost: SamlResponse): Single<String> =
        postSamlResponseAndRedirect(samlPost, config.bankConfig.redirectUri)

    /** Tokens for the authorization code of a login asking for offline access. */
    fun getOfflineToken(code: String): Single<TokenResponse> =
        token(FormBody.Builder().add("grant_type", "authorization_code").add("code", code))

    /** New tokens for a refresh token. */
    fun refreshOfflineToken(code: String): Single<TokenResponse> =
        token(FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", code))

    /** Ends the transaction's session on the server (log-out). */
    fun renewSession(url: HttpUrl): Completable =
        call(Request.Builder().url(url).delete().build()) { Unit }.ignoreElement()

    fun revokeToken(token: String): Completable =
        call(Request.Builder().url("$tokenUrl/revoke").post(FormBody.Builder().add("token", token).build()).build()) { Unit }
            .ignoreElement()

    private fun token(form: FormBody.Builder): Single<TokenResponse> {
        val body = form.add("client_id", config.authConfig.clientId).build()
        return call(Request.Builder().url(tokenUrl).post(body).build()) { readJson(it, TokenResponse::class.java) }
    }

    private fun postTransaction(url: HttpUrl, action: String, body: Any): Single<IcgTransaction> {
        val request = Request.Builder()
            .url(url.newBuilder().addPathSegment(action).build())
            .post(objectMapper.writeValueAsString(body).toRequestBody(JSON))
            .build()
        return call(request) { readJson(it, IcgTransaction::class.java) }
    }

    private fun <T : Any> readJson(response: Response, type: Class<T>): T =
        objectMapper.readValue(response.body?.string().orEmpty(), type)

    private fun <T : Any> call(request: Request, read: (Response) -> T): Single<T> = call(okHttpClient, request, false, read)

    private fun <T : Any> call(client: OkHttpClient, request: Request, acceptRedirect: Boolean, read: (Response) -> T): Single<T> =
        Single.create { emitter ->
            val call = client.newCall(request)
            emitter.setCancellable { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    emitter.tryOnError(NoConnectivityException(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        try {
                            if (it.isSuccessful || (acceptRedirect && it.isRedirect)) {
                                emitter.onSuccess(read(it))
                            } else {
                                emitter.tryOnError(refusal(it))
                            }
                        } catch (e: IOException) {
                            emitter.tryOnError(e)
                        } catch (e: IllegalStateException) {
                            emitter.tryOnError(e)
                        }
                    }
                }
            })
        }

    /** A refused factor carries the step to retry; any other error answer maps as the bank API's. */
    private fun refusal(response: Response): Throwable {
        val body = response.body?.string()
        val step = body?.let { runCatching { objectMapper.readValue(it, IcgTransaction::class.java) }.getOrNull() }?.step
        return if (step != null) IcgException(step) else errorParser.parse(response.code, body)
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

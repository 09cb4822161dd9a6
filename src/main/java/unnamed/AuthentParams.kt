package unnamed

/**
 * What starts an authentication: the bank (bankCode, cdetab), the user when known (loginHint),
 * the contract (serviceType), how the app logs in (authMode, clientType), a token hint for a
 * step-up (idTokenHint), and, for a third party's login, its OAuth client (clientSettings) or, for
 * a login of an OAuth client of the app, fallbackSettings.
 */
data class AuthentParams(
    val bankCode: String?,
    val cdetab: String?,
    val loginHint: String?,
    val terminalId: String?,
    val serviceType: String?,
    val authMode: AuthQuery.AuthMode,
    val clientType: String?,
    val bank: String,
    val idTokenHint: String?,
    val inbandStatus: InbandStatus?,
    val state: String?,
    val claims: String?,
    val clientSettings: ClientSettings? = null,
    val fallbackSettings: FallbackSettings? = null
) {
    /** A third party's OAuth client: its authorization URL, id, redirect URI and state. */
    data class ClientSettings(val authUrl: String?, val clientId: String, val redirectUri: String, val state: String?)

    /** Another OAuth client of the app. */
    data class FallbackSettings(val clientId: String)
}

/**
 * The bpcesta parameter of an authorization request: who asks (device, terminal), for which bank
 * and contract, how (transport, mode, client type), with which claims. Sent as JSON (toString).
 */
data class AuthQuery(
    val token: String?,
    val state: String,
    val deviceId: String,
    val transport: Transport,
    val type: String?,
    val bankCode: String?,
    val inbandStatus: InbandStatus?,
    val authMode: AuthMode,
    val clientType: String?,
    val claims: String?,
    val terminalId: String?
) {
    enum class Transport { REST }

    /** A login of the user (MOBILE) or a single sign-on of web content (SSO). */
    enum class AuthMode { MOBILE, SSO }

    override fun toString(): String = org.json.JSONObject().apply {
        put("token", token)
        put("state", state)
        put("deviceId", deviceId)
        put("transport", transport.name)
        put("type", type)
        put("bankCode", bankCode)
        put("inbandStatus", inbandStatus?.value)
        put("authMode", authMode.name)
        put("clientType", clientType)
        put("claims", claims)
        put("terminalId", terminalId)
    }.toString()
}

/** How the app reaches the bank's authorization server. */
object AuthConfigs {
    /** The authorization endpoint of the bank's server. */
    @JvmStatic
    fun defaultUrl(config: AppConfig): String = "${config.environment.baseUrl}/auth/authorize"

    /** Whether the keypad password is ciphered before it is sent (when the server draws no keypad). */
    @JvmStatic
    fun isVirtualKeyboard(config: AppConfig): Boolean =
        ConfigValues.isEnabled(config.loginConfiguration(), fr.lantabex.pulsar.login.configuration.ConfigFeature.CIPHERED_KEYPAD)

    /** The mode the app logs its users in with. */
    @JvmStatic
    fun authMode(config: AppConfig): AuthQuery.AuthMode = AuthQuery.AuthMode.MOBILE
}

/** Picks the validation unit of a step that the user must complete. */
object ValidationUnits {
    /**
     * The unit of that id (the first unit when id is null) with its first factor, or null when the
     * step has no such unit or the unit no factor.
     */
    @JvmStatic
    fun find(
        units: List<Map<String, List<fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor>>>,
        id: String? = null
    ): Pair<String, fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor>? =
        units.asSequence()
            .flatMap { it.entries.asSequence() }
            .firstOrNull { id == null || it.key == id }
            ?.let { entry -> entry.value.firstOrNull()?.let { entry.key to it } }
}

/** Encodes what identifies a user (identifier, login) the way the authentication server reads it: Base64 of UTF-8. */
object StringEncoder {
    @JvmStatic
    fun encode(value: String): String =
        android.util.Base64.encodeToString(value.trim().toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
}

/** The app's OAuth claims setting (asked for in SSO logins). */
data class AuthSettings(val claims: String? = null)

/** Maps the error of this Maybe. */
fun <T> io.reactivex.Maybe<T>.mapError(mapper: (Throwable) -> Throwable): io.reactivex.Maybe<T> =
    onErrorResumeNext(io.reactivex.functions.Function { io.reactivex.Maybe.error(mapper(it)) })

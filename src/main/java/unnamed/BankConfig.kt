package unnamed

/**
 * The bank's authentication server as the login flow calls it: paths on the server of the
 * authorization request, the push-validation wait and the redirect, and the query parameters sent
 * with every authorization request.
 */
data class BankConfig(
    val client: Environment.OAuth = Environment.OAuth(),
    val queryParams: Map<String, String> = mapOf("response_type" to "code", "display" to "touch"),
    val authenticationUrl: String = "/auth/authenticate",
    val cloudcardWaitingUrl: String = "/auth/cloudcard/waiting",
    val redirectUri: String = "pulsar://auth/callback"
)

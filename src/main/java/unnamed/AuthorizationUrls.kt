package unnamed

/** URL of the authorization endpoint of the bank's authentication server. */
object AuthorizationUrls {
    @JvmStatic
    fun getAuthorizationUrl(config: AppConfig): String = "${config.environment.baseUrl}/auth/authorization"
}

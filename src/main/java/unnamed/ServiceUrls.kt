package unnamed

/** URLs of the named services of the mobile API: <base URL><context root>/services/<key>. */
object ServiceUrls {
    @JvmStatic
    fun getServiceUrl(config: AppConfig, service: ServiceKeyHolder): String =
        "${config.environment.baseUrl}${config.environment.contextRoot}/services/${service.key.orEmpty().lowercase()}"
}

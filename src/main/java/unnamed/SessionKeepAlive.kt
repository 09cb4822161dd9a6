package unnamed

import fr.lantabex.pulsar.sdkblue.configuration.ServiceName
import io.reactivex.Completable

/**
 * Keeps the logged-in user's session open on the bank's server: a POST to the keep-alive service
 * (ServiceName.KEEP_ALIVE) with the session's headers; it fails once the session has ended.
 */
class SessionKeepAlive(
    private val restClient: RestClient<RestStatusHolder>,
    private val config: AppConfig
) : RxCall {

    override fun keepSessionAlive(): Completable =
        restClient.postResource(ServiceUrls.getServiceUrl(config, ServiceName.KEEP_ALIVE), emptyMap<String, Any>(), null, emptyList())
}

package unnamed

import io.reactivex.Completable

/** The background step of the enrolment: registering this device for the SecurPass notifications. */
class SecurPassEnrolmentRepository(
    private val restClient: RestClient<RestStatusHolder>,
    private val deviceIdSource: DeviceIdSource
) {

    fun enrol(): Completable =
        restClient.postResource("securpass/devices/${deviceIdSource.terminalId}/push-registration", emptyMap<String, Any>(), null, emptyList())
}

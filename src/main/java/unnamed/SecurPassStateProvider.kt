package unnamed

import fr.lantabex.pulsar.sdk.domain.model.securpass.SecurPassEnrolmentStatus
import io.reactivex.Single

/** The SecurPass state as SecurPassStatusRepository keeps it: in-band status, enrolment, re-enrolment. */
class SecurPassStateProvider(private val source: SecurPassSource) {

    /** The state, read from the source at each subscription (the caches hold these streams). */
    private fun state(): Single<SecurPassState> = Single.defer { source.getStatus() }

    fun getInbandState(): Single<InbandStatus> = state().map { SecurPassInbandAlgorithm.inbandStatusOf(it) }

    /** Enrolled (locally when SecurPass is activated on this device) or not enrolled. */
    fun getEnrolmentStatus(): Single<SecurPassEnrolmentStatus> = state().map {
        if (it.isEnrolled) SecurPassEnrolmentStatus.Enrolled(locally = it.isActivated) else SecurPassEnrolmentStatus.NotEnrolled
    }

    /** Available when SecurPass can be reinstalled on this device or moved here from another one. */
    fun getReEnrolmentStatus(): Single<EnrolmentAvailability> = state().map {
        if (it.isReinstallable || it.isTransferable) EnrolmentAvailability.AVAILABLE else EnrolmentAvailability.NOT_AVAILABLE
    }
}

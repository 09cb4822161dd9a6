package unnamed

import io.reactivex.Single

/**
 * Tells how SecurPass validates operations for the user: INBAND when it is activated on this
 * device, OUTBAND when the user is enrolled on another one, OTHER otherwise.
 */
class SecurPassInbandAlgorithm(private val source: SecurPassSource) {

    fun execute(): Single<InbandStatus> = source.getStatus().map { inbandStatusOf(it) }

    companion object {
        fun inbandStatusOf(state: SecurPassState): InbandStatus = when {
            state.isActivated -> InbandStatus.INBAND
            state.isEnrolled -> InbandStatus.OUTBAND
            else -> InbandStatus.OTHER
        }
    }
}

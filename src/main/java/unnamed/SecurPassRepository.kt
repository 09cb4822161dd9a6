package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.securpass.data.SecurPassStatusBapi
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The SecurPass state of the user on this device, as the bank's SecurPass server keeps it
 * (GET securpass/devices/{deviceId}). The last state read is kept until clearCache. The mock
 * settings screen sets the state the server gives for this device (setMockStatus, resetMock).
 */
class SecurPassRepository(
    private val restClient: RestClient<RestStatusHolder>,
    private val deviceIdSource: DeviceIdSource
) {

    @Volatile
    private var cached: SecurPassState? = null

    private val devicePath: String get() = "securpass/devices/${deviceIdSource.terminalId}"

    fun getStatus(): Single<SecurPassState> = Single.defer {
        cached?.let { Single.just(it) }
            ?: restClient.getResource(devicePath, object : TypeReference<SecurPassStatusBapi>() {}, null, emptyList())
                .map { it.toState() }
                .doOnSuccess { cached = it }
    }

    fun clearCache() {
        cached = null
    }

    /** Where the state comes from: the SecurPass server, for this device. */
    fun getSource(): String = "server:${deviceIdSource.terminalId}"

    /** Registers the public key of the biometric key of the keyring, with which operations may then be signed. */
    fun registerBiometricKey(keyringId: String, publicKey: ByteArray?): Completable =
        restClient.putResource(
            "securpass/keyrings/$keyringId/biometric-key",
            mapOf("publicKey" to publicKey?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }),
            null,
            emptyList()
        )

    /** Makes the server give this state for this device (mock settings); the kept state is dropped. */
    fun setMockStatus(state: SecurPassState): Completable =
        restClient.putResource(
            "$devicePath/mock",
            mapOf(
                "status" to state.enrolmentStatus.name,
                "eligibility" to state.eligibilityStatus.name,
                "enrolmentAllowed" to state.isEnrolmentAllowed,
                "transferable" to state.isTransferable,
                "reinstallable" to state.isReinstallable
            ),
            null,
            emptyList()
        ).doOnComplete { clearCache() }

    /** Makes the server give this device its real state again. */
    fun resetMock(): Completable =
        restClient.deleteResource("$devicePath/mock", null, emptyList()).doOnComplete { clearCache() }

    private fun SecurPassStatusBapi.toState(): SecurPassState {
        val eligibility = IneligibleCause.values().firstOrNull { it.name == this.eligibility } ?: IneligibleCause.UNDEFINED
        return SecurPassState(
            isActivated = activated,
            isEnrolled = enrolled,
            isEligible = eligible,
            isEnrolmentAllowed = enrolmentAllowed,
            isAutoEnrolmentAvailable = autoEnrolmentAvailable,
            isTransferable = transferable,
            isReinstallable = reinstallable,
            isOnBoarded = onBoarded,
            interstitial = interstitial,
            eligibilityStatus = eligibility,
            enrolmentStatus = EnrolmentStatus.values().firstOrNull { it.name == status } ?: EnrolmentStatus.UNKNOWN,
            keyringId = keyringId
        )
    }
}

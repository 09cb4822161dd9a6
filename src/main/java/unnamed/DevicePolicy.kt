package unnamed

/** What the device holds for the outband (SecurPass) validation. */
class DevicePolicy {

    /** True when an outband request waits on this device; none is held in this build. */
    fun hasPendingRequest(): Boolean = false
}

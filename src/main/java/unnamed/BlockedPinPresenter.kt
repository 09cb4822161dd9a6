package unnamed

import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType

/**
 * The blocked SecurPass code screen: tells why the code is blocked (too many wrong codes, here or
 * only in SecurPass) and leads to a new enrolment, unless SecurPass is no longer offered.
 */
class BlockedPinPresenter(
    scheduler: SchedulerProvider,
    private val isLockedFromSecurPassOnly: Boolean,
    private val config: AppConfig
) : BasePresenter<BlockedPinView>(scheduler) {

    fun onSetup(processContext: ProcessContextType) {
        view.showBlockedPinEntity(
            BlockedPinEntity(
                titleRes = R.string.securpass_blocked_title,
                descriptionRes = if (isLockedFromSecurPassOnly) R.string.securpass_blocked_securpass_only_text else R.string.securpass_blocked_text,
                continueRes = R.string.securpass_blocked_continue,
                closeRes = if (processContext.isUsage()) R.string.securpass_blocked_cancel_operation else R.string.securpass_blocked_close,
                imageRes = R.drawable.securpass_blocked
            )
        )
    }

    fun onContinue(keyringId: String, processContext: ProcessContextType) {
        if (ConfigUtil.isSecurPassEnabled(config)) {
            view.startEnrolment(EnrolmentOriginType.BLOCKED_PIN)
        } else {
            view.showSecurPassUnavailable()
        }
    }
}

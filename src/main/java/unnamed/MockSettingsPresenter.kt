package unnamed

import unnamed.FeatureKey.AppFeatureKey

/**
 * The debug screen that sets the SecurPass statuses by hand: the status of this device, its
 * eligibility (first switch: eligibility undefined), whether enrolment is allowed (second),
 * SecurPass transferable here (third) or reinstallable here (fourth), as the SecurPass server then
 * gives them for this device; the fifth switch turns SecurPass on or off in the app configuration.
 */
class MockSettingsPresenter(
    scheduler: SchedulerProvider,
    private val securPassSource: SecurPassSource,
    private val securPassRepository: SecurPassRepository,
    private val config: AppConfig
) : BasePresenter<MockSettingsView>(scheduler) {

    private var state = SecurPassState()

    fun onViewReady() {
        subscribeSingle(securPassSource.getStatus(true), onSuccess = {
            state = it
            view.showSecurPassStatus(it)
        })
    }

    fun onStatusSelected(status: MockEnrolmentStatus) {
        val enrolmentAllowed = status.toEnrolmentStatus() == EnrolmentStatus.NOT_ENROLLED
        update(state.copy(enrolmentStatus = status.toEnrolmentStatus(), isEnrolmentAllowed = enrolmentAllowed))
        view.setSecondSwitchChecked(enrolmentAllowed)
    }

    fun onFirstSwitchToggled(isChecked: Boolean) =
        update(state.copy(eligibilityStatus = if (isChecked) IneligibleCause.UNDEFINED else IneligibleCause.ELIGIBLE))

    fun onSecondSwitchToggled(isChecked: Boolean) = update(state.copy(isEnrolmentAllowed = isChecked))

    fun onThirdSwitchToggled(isChecked: Boolean) = update(state.copy(isTransferable = isChecked))

    fun onFourthSwitchToggled(isChecked: Boolean) = update(state.copy(isReinstallable = isChecked))

    fun onFifthSwitchToggled(isChecked: Boolean) {
        config.appModule.setFeatureFlag(AppFeatureKey.SECURPASS, isChecked)
    }

    fun isFifthSwitchChecked(): Boolean = ConfigUtil.isSecurPassEnabled(config)

    /** Default statuses: not enrolled, eligible, enrolment allowed, transfer and reinstall possible. */
    fun onFirstButtonClick() {
        update(
            state.copy(
                enrolmentStatus = EnrolmentStatus.NOT_ENROLLED,
                eligibilityStatus = IneligibleCause.ELIGIBLE,
                isEnrolmentAllowed = true,
                isTransferable = true,
                isReinstallable = true
            )
        )
        view.setSecondSwitchChecked(true)
        view.setDefaultsChecked()
    }

    /** Back to the statuses the server really has for this device. */
    fun onSecondButtonClick() {
        subscribeCompletable(securPassRepository.resetMock(), onComplete = { onViewReady() })
    }

    private fun update(newState: SecurPassState) {
        state = newState
        subscribeCompletable(securPassRepository.setMockStatus(newState), onComplete = {
            view.showStatusToast("${newState.enrolmentStatus} / ${newState.eligibilityStatus}")
        })
    }
}

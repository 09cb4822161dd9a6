package unnamed

import android.graphics.Bitmap
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.ui.ineligible.IneligibilityReason

/** The SecurPass ineligibility screen's presenter: its two buttons. */
interface IneligibleContract : PresenterBase<IneligibleView> {
    fun showSettings()
    fun hideSettings()
}

/** The SecurPass ineligibility screen. */
interface IneligibleView : ListView2<IneligibleContract>, GenericDisplayable {
    fun showIneligibleReason(ineligibilityEntity: IneligibilityReason)
    fun showTechnicalError()
    fun showNotAllowedAgency()
    fun openCardSettings()
    fun close()
    fun dismissSettings()
}

/** The screen of a SecurPass process started from an operation or the settings (the forgotten SecurPass code): its presenter. */
interface ProcessContextPresenter : PresenterBase<ProcessContextView> {
    fun resetCode(keyringId: String)
}

/** The forgotten SecurPass code: its presenter. */
interface ForgotContract : ProcessContextPresenter

/** Reporting a suspicious operation by changing the password: its presenter. */
interface FraudPasswordContract : PresenterBase<FraudPasswordView> {
    fun checkFraudSuspicion(loggedUserToken: String?)
}

/** The screen that reports a suspicious operation. */
interface FraudPasswordView {
    fun onFraudCheckDone()
}

/** Another action against a suspicious operation (calling the bank, opposing the card): its presenter. */
interface FraudActionContract : PresenterBase<Any> {
    fun checkFraud(loggedUserToken: String?, tag: String, fraudAction: () -> Unit)
}

/** Changing the SecurPass code: its presenter. */
interface ChangePinContract : PresenterBase<ChangePinView>

/** The screen that changes the SecurPass code, told of each new state with the previous one. */
interface ChangePinView : ListView2<ChangePinContract> {
    fun onPinStateChanged(newState: PinState, previousState: PinState)
}

/** The card check of the SecurPass enrolment. */
interface VerifyCardView : ListView2<VerifyCardPresenter>, GenericDisplayable {
    fun showCardVerification(cardVerification: CardVerification)
    fun showCardInfo(cardVerification: CardInfo)
    fun showCompanyName(companyName: String)
    fun showCardImage(bitmap: Bitmap)
    fun showShimmer()
    fun hideShimmer()
    fun showLoader()
    fun hideLoader()
    fun clearCode()
    fun displayNumber(number: String)
    fun showRemainingAttempts(remainingAttemps: Int)
    fun showLockedDialog(count: Int?, timer: Long?)
    fun showError(exception: Throwable, errorIcon: Int?)
    fun openEnrolmentActivity()
}

/** The screen that activates biometrics for SecurPass. */
interface ActivateBiometricView : ListView2<ActivateBiometricPresenter> {
    val pinLength: Int
    fun openPinScreen()
    fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel)
    fun showLoading()
    fun showError()
    fun cancelPrompt()
    fun finishWithSuccess()
}

/** The offer to activate biometrics at the end of the SecurPass enrolment. */
interface BiometricEnrolmentView : ListView2<BiometricEnrolmentPresenter> {
    fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel)
    fun showLoading()
    fun showError()
    fun cancelPrompt()
    fun closeOnError()
}

/** The screen shown when the SecurPass code is blocked. */
interface BlockedPinView : ListView2<BlockedPinPresenter>, GenericDisplayable {
    fun showBlockedPinEntity(blockedPinEntity: BlockedPinEntity)
    fun startEnrolment(enrolmentOriginType: EnrolmentOriginType)
    fun isCancellable(): Boolean
    fun showLoader()
    fun showSecurPassUnavailable()
}

/** What the blocked SecurPass code screen says, and its buttons. */
data class BlockedPinEntity(
    val titleRes: Int,
    val descriptionRes: Int,
    val continueRes: Int,
    val closeRes: Int,
    val imageRes: Int
)

/** The debug screen that sets the SecurPass statuses by hand. */
interface MockSettingsView : ListView2<MockSettingsPresenter> {
    fun showSecurPassStatus(securPassStatus: SecurPassState)
    fun showStatusToast(statusToDisplay: String)
    fun setSecondSwitchChecked(enrolmentStatusRequest: Boolean)
    fun setDefaultsChecked()
}

/** The title of an entry. */
interface TitledItem {
    val title: Int
}


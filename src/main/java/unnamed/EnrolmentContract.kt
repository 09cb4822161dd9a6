package unnamed

/** The SecurPass enrolment screen's presenter: whether the screen may be closed, and the SMS that brings the activation code. */
interface EnrolmentContract : PresenterBase<EnrolmentView> {

    fun isClosable(): Boolean

    fun onMessageReceived(message: String)
}

/** The SecurPass enrolment screen. */
interface EnrolmentView : ListView2<EnrolmentContract>, GenericDisplayable {
    fun setupView()
    fun showAlreadyEnrolled()
    fun showEnrolmentNotAllowed()
    fun showLoading()
    fun onLoadingFinished()
    fun showPending()
    fun showDone()
    fun showPermissionGranted()
    fun showActivated(isAutoEnrolment: Boolean)
    fun showFailed()
    fun showFailedAfterSuccess()
    fun showSucceeded()
    fun showWarning(value: String)
    fun showInfo(value: String)
}

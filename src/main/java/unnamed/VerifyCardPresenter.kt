package unnamed

import fr.lantabex.pulsar.securpass.domain.exceptions.SecurPassPanLockedException
import fr.lantabex.pulsar.securpass.domain.exceptions.SecurPassWrongPanException

/**
 * The card check of the SecurPass enrolment: shows the card to prove, takes the digits typed, and
 * sends them once submitted. A right code moves the enrolment to the activation step; a wrong one
 * tells the tries left; too many lock the card check for a while.
 */
class VerifyCardPresenter(
    scheduler: SchedulerProvider,
    private val enrolmentUseCase: EnrolmentUseCase
) : BasePresenter<VerifyCardView>(scheduler) {

    private var code: String = ""

    /** The thumbnail the user picked (the card to prove). */
    var selectedCard: Any? = null
        private set

    fun loadCardInfo() {
        view.showShimmer()
        subscribeSingle(enrolmentUseCase.getCard(), onSuccess = { card ->
            view.hideShimmer()
            view.showCardInfo(CardInfo(card.label.orEmpty(), LabelFactory.fromResource(R.string.securpass_card_company_label)))
            view.showCompanyName(card.companyName.orEmpty())
            view.showCardVerification(CardVerification(card.codePattern ?: "____"))
        }, onError = {
            view.hideShimmer()
            view.showError(it, null)
        })
    }

    fun onItemSelected(item: Any) {
        selectedCard = item
    }

    fun onCodeChanged(code: String) {
        this.code = code
    }

    fun onSubmit() {
        view.showLoader()
        subscribeCompletable(enrolmentUseCase.checkCard(code), onComplete = {
            view.hideLoader()
            view.openEnrolmentActivity()
        }, onError = {
            view.hideLoader()
            when (it) {
                is SecurPassWrongPanException -> {
                    view.clearCode()
                    view.showRemainingAttempts(it.remainingAttempts)
                }
                is SecurPassPanLockedException -> view.showLockedDialog(it.tries, it.unlockPeriod?.seconds)
                else -> view.showError(it, null)
            }
        })
    }

    fun onLockedDialogClosed() {
        code = ""
        view.clearCode()
    }
}

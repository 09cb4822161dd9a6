package fr.lantabex.pulsar.cards.ui.thresholds.progress

import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.LabelFactory
import unnamed.OnboardingView
import unnamed.Scheduler
import unnamed.ThresholdsView

/**
 * Use of the selected card's global payment limit, as a progress bar (bound as OnboardingView; no
 * screen of this build shows it). Its host asks it to load (showLoading), to report a message, or
 * to leave (navigateBack).
 */
class ProgressPresenter(
    scheduler: Scheduler,
    private val thresholdsUseCase: ThresholdsUseCase,
    private val cardUseCase: CardUseCase,
    private val appConfig: AppConfig
) : BasePresenter<ThresholdsView>(scheduler), OnboardingView {

    override fun showLoading() {
        subscribeSingle(thresholdsUseCase.getLimitSettings(cardUseCase.cardIds.firstOrNull().orEmpty()), { settings ->
            settings.limits.firstOrNull()?.let { limit ->
                val used = limit.usage?.amount ?: 0.0
                view.showProgressBar(used, limit.amountLimit.amount, ValidationStamp.of(used, limit.amountLimit.amount))
            } ?: view.hideProgress()
        }, { view.hideProgress() })
    }

    override fun showMessage(message: String) = view.showError(LabelFactory.fromText(message))

    override fun navigateBack() = view.clearThresholds()
}

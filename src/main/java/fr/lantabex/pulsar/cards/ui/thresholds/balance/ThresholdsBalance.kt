/*
 * Shows a card's current limits. Once its presenter starts, the activity passes its card id to
 * load. The presenter fetches the limit settings and sends a title naming the card plus the rows
 * built by limitRows. It then asks the card use case whether limits may be edited. Only when they
 * may does the activity add a primary button, which opens the details screen for the same card.
 */
package fr.lantabex.pulsar.cards.ui.thresholds.balance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import org.koin.android.ext.android.inject
import fr.lantabex.pulsar.cards.ui.model.card.Limit
import fr.lantabex.pulsar.cards.ui.model.card.LimitDetailsStringResource
import fr.lantabex.pulsar.cards.ui.model.card.LimitProfile
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import unnamed.AmountFormatter
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.DateManager
import unnamed.IncreaseEntry
import unnamed.LabelFactory
import unnamed.ListView2
import unnamed.PresenterBase
import unnamed.Scheduler
import unnamed.SecurPassStatusRepository
import unnamed.TagManager
import unnamed.TextResource
import unnamed.ThresholdsDetailsModel

import fr.lantabex.pulsar.cards.ui.thresholds.LimitExtras
import fr.lantabex.pulsar.cards.ui.thresholds.LimitsActivity
import fr.lantabex.pulsar.cards.ui.thresholds.LimitsView
import fr.lantabex.pulsar.cards.ui.thresholds.limitRows

/** The card limits screen's presenter, bound as Balance. */
class BalancePresenter(
    scheduler: Scheduler,
    private val thresholdsUseCase: ThresholdsUseCase,
    private val cardUseCase: CardUseCase,
    private val appConfig: AppConfig,
    private val dateManager: DateManager,
    private val securPassStatusRepository: SecurPassStatusRepository
) : BasePresenter<LimitsView>(scheduler), unnamed.Balance {

    /** The card's limits; they may be changed when the card allows it (see the card menu). */
    fun load(cardId: String) {
        // The loader goes up first; showLimits in LimitsActivity hides it when the settings
        // arrive.
        view.showLoading()
        subscribeSingle(thresholdsUseCase.getLimitSettings(cardId), { settings ->
            view.showLimits(LabelFactory.fromResource(R.string.card_limits_title, cardUseCase.getCardLabel()), limitRows(settings.limits))
            // Runs only in the success callback, after showLimits, so the edit check follows a
            // successful load.
            view.showEditAvailable(cardUseCase.canEditThresholds())
        }, { view.showError(it) })
    }
}

/** The card's limits (CardNavigator.openBalanceThresholds); those of an editable card can be changed. */
class ThresholdsBalanceActivity : LimitsActivity<BalancePresenter>() {

    override val presenter: BalancePresenter by inject()

    override val titleResId: Int = R.string.card_menu_thresholds

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        presenter.load(cardId)
    }

    /**
     * When editing is not available nothing is added, and the screen keeps no primary button.
     */
    override fun showEditAvailable(available: Boolean) {
        if (available) {
            screen.setPrimary(getString(R.string.card_limits_change)) {
                // Opens the details screen for the same card id this screen read from its intent.
                unnamed.CardNavigator.INSTANCE.openThresholdDetails(this, cardId, true)
            }
        }
    }
}

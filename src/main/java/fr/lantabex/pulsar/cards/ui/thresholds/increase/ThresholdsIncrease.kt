/*
 * Confirms and sends a chosen limit raise. The activity builds its screen from intent extras
 * alone: the payment and withdrawal amounts, plus a button that passes the card id and profile
 * code to confirm. The presenter tags the click, fetches the card's increase entries again and
 * picks the limit profile whose code matches. It sets today as the start date and sends the
 * profile through updateLimits. On completion the view closes with changed set, which the details
 * screen relies on.
 */
package fr.lantabex.pulsar.cards.ui.thresholds.increase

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

/** The raise chosen, confirmed and sent (bound as Increase); today is the day it starts. */
class IncreasePresenter(
    scheduler: Scheduler,
    private val thresholdsUseCase: ThresholdsUseCase,
    private val tagManager: TagManager,
    private val today: () -> java.time.LocalDate = { java.time.LocalDate.now() }
) : BasePresenter<LimitsView>(scheduler), unnamed.Increase {

    /** Kotlin's default-argument constructor for Java callers: bit 8 of mask leaves today at the system date. */
    constructor(
        scheduler: Scheduler,
        thresholdsUseCase: ThresholdsUseCase,
        tagManager: TagManager,
        today: (() -> java.time.LocalDate)?,
        mask: Int,
        marker: Any?
    ) : this(scheduler, thresholdsUseCase, tagManager, if (mask and 8 != 0 || today == null) { { java.time.LocalDate.now() } } else today)

    fun confirm(cardId: String, profileCode: String) {
        tagManager.sendTag("moyensdepaiement_application_Clickevent_augmentationplafonds_valider")
        view.showLoading()
        // Only the code and the amounts travel in the intent, so the entries are fetched again to
        // recover the full profile.
        subscribeCompletable(
            thresholdsUseCase.getIncreaseEntries(cardId).flatMapCompletable { offers ->
                // The code is the chosen offer's: a temporary raise's own code, else a permanent profile's.
                val chosen = offers.map { it.limitProfile }.firstOrNull { (it.distributorTemporaryCode ?: it.permanentCode) == profileCode }
                // When no entry matches, a profile carrying only the code as permanentCode is
                // sent. Either way, startDate is replaced with today() as ISO-8601 text from
                // LocalDate.toString, and today can be injected for a fixed date.
                thresholdsUseCase.updateLimits(cardId, (chosen ?: LimitProfile(permanentCode = profileCode)).copy(startDate = today().toString()))
            },
            { view.close(true) },
            { view.showError(it) }
        )
    }
}

/** The raise chosen (CardNavigator.openThresholdIncrease): its limits, to confirm. */
class ThresholdsIncreaseActivity : LimitsActivity<IncreasePresenter>() {

    override val presenter: IncreasePresenter by inject()

    override val titleResId: Int = R.string.card_limits_change

    /**
     * Nothing is loaded on start: the screen shows the extras directly, and the presenter acts
     * only on confirm.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        screen.setTitle(getString(R.string.card_limits_confirm_title))
        // Int extras default to 0 when missing. They are formatted again as Amount values, so the
        // screen shows the whole units the details screen parsed.
        screen.addRow(getString(R.string.card_limits_payment), AmountFormatter.format(Amount(intent.getIntExtra(LimitExtras.PAYMENT_AMOUNT, 0).toDouble())))
        screen.addRow(getString(R.string.card_limits_withdrawal), AmountFormatter.format(Amount(intent.getIntExtra(LimitExtras.WITHDRAWAL_AMOUNT, 0).toDouble())))
        screen.setPrimary(getString(R.string.card_limits_confirm)) {
            // The card id and profile code are read from this screen's intent when the button is
            // tapped.
            presenter.confirm(cardId, intent.getStringExtra(LimitExtras.PERMANENT_CODE).orEmpty())
        }
    }
}

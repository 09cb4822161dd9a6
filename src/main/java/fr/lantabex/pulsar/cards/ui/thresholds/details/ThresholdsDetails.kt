/*
 * Lists the limit raises a card may take and opens the raise screen for the one tapped. The
 * presenter fetches the card's increase entries and hands them to showOffers. showOffers picks the
 * title by whether the list is empty and adds one tappable row per offer. The raise screen
 * receives the offer's profile code and its amounts, parsed back from formatted text. When the
 * raise screen returns RESULT_OK, this screen closes with changed set, passing the result on to
 * its own caller.
 */
package fr.lantabex.pulsar.cards.ui.thresholds.details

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

/** The changes of its limits a card may take, bound as Details: a raise is chosen. */
class DetailsPresenter(
    scheduler: Scheduler,
    private val thresholdsUseCase: ThresholdsUseCase,
    private val appConfig: AppConfig
) : BasePresenter<LimitsView>(scheduler), unnamed.Details {

    fun load(cardId: String) {
        view.showLoading()
        subscribeSingle(thresholdsUseCase.getIncreaseEntries(cardId), { view.showOffers(it) }, { view.showError(it) })
    }
}

/** The changes the card may take (CardNavigator.openThresholdDetails): one is chosen. */
class ThresholdsDetailsActivity : LimitsActivity<DetailsPresenter>() {

    override val presenter: DetailsPresenter by inject()

    override val titleResId: Int = R.string.card_limits_change

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        presenter.load(cardId)
    }

    override fun showOffers(offers: List<IncreaseEntry>) {
        screen.hideLoading()
        screen.clearRows()
        screen.setTitle(getString(if (offers.isEmpty()) R.string.card_limits_no_offer else R.string.card_limits_offers))
        offers.forEach { offer ->
            val code = offer.limitProfile.distributorTemporaryCode ?: offer.limitProfile.permanentCode
            screen.addRow(
                getString(R.string.card_limits_offer_payment, offer.globalPayment),
                null,
                getString(R.string.card_limits_offer_withdrawal, offer.globalWithdrawal)
            ) {
                // The payment and withdrawal amounts travel as whole-unit ints parsed by amountOf
                // from the offer's formatted strings.
                unnamed.CardNavigator.INSTANCE.openThresholdIncrease(
                    this, cardId, code, amountOf(offer.globalPayment), amountOf(offer.globalWithdrawal), false
                )
            }
        }
    }

    @Deprecated("Activity result API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, a cancel included, leaves this screen open.
        if (resultCode == Activity.RESULT_OK) close(true)
    }

    /**
     * Keeps only the digits and drops the last two, so an amount formatted with two decimals gives
     * whole units: "1 500,00 €" gives "150000", then 1500. Empty or unparsable input gives 0.
     */
    private fun amountOf(formatted: String): Int = formatted.filter { it.isDigit() }.dropLast(2).toIntOrNull() ?: 0
}

/*
 * Lists the limit offers a card may move to and applies the one the parent taps. The activity
 * calls load with its cardId when the presenter starts. The presenter fetches the offers, and the
 * activity shows one row per offer. Each tap goes to onOfferChosen, which updates the card with
 * that offer's limit profile and then closes the view with true, or shows the error.
 */
package fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification

import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import fr.lantabex.pulsar.cards.ui.thresholds.LimitsActivity
import fr.lantabex.pulsar.cards.ui.thresholds.LimitsView
import org.koin.android.ext.android.inject
import unnamed.BasePresenter
import unnamed.IncreaseEntry
import unnamed.ParentChildModification
import unnamed.Scheduler

/** The limits the child's card may take (bound as ParentChildModification): the parent chooses one. */
class ParentChildModificationPresenter(scheduler: Scheduler, private val thresholdsUseCase: ThresholdsUseCase) :
    BasePresenter<LimitsView>(scheduler), ParentChildModification {

    fun load(cardId: String) {
        // The loader stays until showOffers or showError replaces it.
        view.showLoading()
        subscribeSingle(thresholdsUseCase.getIncreaseEntries(cardId), { view.showOffers(it) }, { view.showError(it) })
    }

    fun onOfferChosen(cardId: String, offer: IncreaseEntry) {
        view.showLoading()
        // The offer's limitProfile, not its shown amounts, is what gets sent; the view closes only
        // once the update completes.
        subscribeCompletable(
            thresholdsUseCase.updateLimits(cardId, offer.limitProfile),
            { view.close(true) },
            { view.showError(it) }
        )
    }
}

/** Change of the child's limits (CardNavigator.openThresholdModification). */
class ThresholdsModificationActivity : LimitsActivity<ParentChildModificationPresenter>() {

    override val presenter: ParentChildModificationPresenter by inject()

    override val titleResId: Int = R.string.card_parent_child_change

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        // cardId comes from the LimitsActivity base and must be set before this runs.
        presenter.load(cardId)
    }

    override fun showOffers(offers: List<IncreaseEntry>) {
        screen.hideLoading()
        // Cleared first, so a second load replaces the rows instead of adding to them.
        screen.clearRows()
        // An empty list gets the no-offer title and no rows.
        screen.setTitle(getString(if (offers.isEmpty()) R.string.card_limits_no_offer else R.string.card_limits_offers))
        // Each row's tap sends its own offer with this screen's cardId.
        offers.forEach { offer ->
            screen.addRow(
                getString(R.string.card_limits_offer_payment, offer.globalPayment),
                null,
                getString(R.string.card_limits_offer_withdrawal, offer.globalWithdrawal)
            ) { presenter.onOfferChosen(cardId, offer) }
        }
    }
}

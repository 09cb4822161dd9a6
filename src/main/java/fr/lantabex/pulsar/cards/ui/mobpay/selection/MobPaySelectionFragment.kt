/*
 * Shows the user's MobPay cards in a list and lets them choose which to enroll before continuing,
 * logging an analytics event on page load and on the continue tap. The Koin-injected presenter
 * drives the screen through showMobPayCards and setProgressVisible. The list adapter reports each
 * enrollment toggle back to presenter.onCardEnrollementChanged, and the continue button hands off
 * to presenter.onNextClicked.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.selection

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import fr.lantabex.pulsar.cards.ui.model.card.MobPayCard
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.CardLayoutIds
import unnamed.CardListAdapter
import unnamed.ImageLoader
import unnamed.MobPayCardsState
import unnamed.MobPayCardsView
import unnamed.MobpaySelectionFragmentBinding
import unnamed.viewBindings

internal class MobPaySelectionFragment :
    PresenterFragment<MobPayCardsView, MobPayCardsState>(CardLayoutIds.mobpay_selection_fragment),
    MobPayCardsView {

    override val presenter by inject<MobPayCardsState>()
    private val helper by inject<ImageLoader>()

    private val binding by viewBindings(MobpaySelectionFragmentBinding::bind)

    override fun onResume() {
        super.onResume()
        // The listener is attached before presenter.onViewResumed runs, so it is in place by the
        // time the presenter reacts to the resume.
        binding.bUpdatePayLib.setOnClickListener(::onContinueClicked)
        presenter.onViewResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowRouter.logEvent("moyensdepaiement_application_Pageload_paylibchoixcarte")
    }

    override fun showMobPayCards(cards: List<MobPayCard>) = with(binding) {
        // A fresh adapter is built on every call, so each call replaces the whole list with the
        // given cards.
        rvMobPayCards.adapter = CardListAdapter(cards, helper, presenter::onCardEnrollementChanged, resourceProvider)
        rvMobPayCards.layoutManager = LinearLayoutManager(context)
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.bUpdatePayLib.isEnabled = visible
    }

    private fun onContinueClicked(ignored: View) {
        // The enrolled count is read before onNextClicked, so the event records the selection as
        // it stands when the button is tapped.
        flowRouter.logEvent(
            "moyensdepaiement_application_Clickevent_paylibchoixcarte_suivant",
            "NbCartesEnrolement" to presenter.getEnrolledCardsCount()
        )
        presenter.onNextClicked()
    }

    companion object {
        fun newInstance(): MobPaySelectionFragment = MobPaySelectionFragment()
    }
}

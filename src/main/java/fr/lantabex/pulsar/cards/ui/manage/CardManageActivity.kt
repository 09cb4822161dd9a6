/*
 * The activity puts a CardManageFragment into its container on first creation only, passing it the
 * card id from its intent. The fragment sends the carousel's page changes to the presenter and
 * asks it to load with the requested card id. It then applies what comes back: the loader and
 * empty states, the cards in a ViewPager2, the selected card's menu as a child fragment, moves of
 * the position, the secret code screen and closing. When a card screen it started returns, it
 * loads again, asking for the card that was on screen.
 */
package fr.lantabex.pulsar.cards.ui.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.manage.menu.menu.CardManageMenuFragment
import fr.lantabex.pulsar.cards.ui.model.card.Card
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.CardCarouselItemFragment
import unnamed.CardManageState
import unnamed.CardNavigator
import unnamed.IntentParams
import unnamed.Manage
import unnamed.LayoutIds
import unnamed.ResourceIds

/** The card screen (PageTarget.CARDS_MANAGE): it hosts the cards fragment. */
class CardManageActivity : BaseActivity2<Any, Any>() {

    override val presenter: Any = Unit

    override val contentLayoutRes: Int = LayoutIds.activity_content

    override val titleResId: Int = R.string.card_manage_title

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.fragment_container, CardManageFragment.newInstance(intent.getStringExtra(IntentParams.CARD_ID), true))
                .commitNow()
        }
    }
}

/**
 * The user's cards: a carousel of the cards (swiping selects one) and, under it, the menu of the
 * selected card.
 */
class CardManageFragment : PresenterFragment<ManageView, Manage>(R.layout.card_manage_fragment), ManageView {

    override val presenter: Manage by inject()

    private lateinit var pager: ViewPager2
    /**
     * Kept to find the card of the current page when a card screen returns.
     */
    private var cards: List<Card> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.findViewById(R.id.cardCarousel)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Every page change reaches the presenter, which ignores the position already selected
            // in the card data provider.
            override fun onPageSelected(position: Int) {
                presenter.onCardSelected(position)
            }
        })
        super.onViewCreated(view, savedInstanceState)
        // The id may be null, meaning no card was requested.
        presenter.load(arguments?.getString(IntentParams.CARD_ID))
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.cardLoader).isVisible = true
        requireView().findViewById<View>(R.id.cardEmpty).isVisible = false
    }

    override fun showCards(cards: List<Card>, selectedPosition: Int) {
        requireView().findViewById<View>(R.id.cardLoader).isVisible = false
        this.cards = cards
        // A new adapter on each call, so all pages are rebuilt from the new list.
        pager.adapter = CarouselAdapter(requireActivity(), cards)
        // The presenter passes -1 when the selected card is not in the list; the pager is then
        // left where the new adapter puts it.
        if (selectedPosition >= 0) pager.setCurrentItem(selectedPosition, false)
    }

    override fun showMenu(state: CardManageState) {
        // Allowing state loss lets the menu be replaced even after the state is saved, at the risk
        // that this replacement is not restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.cardMenuContainer, CardManageMenuFragment.newInstance(state))
            .commitAllowingStateLoss()
    }

    override fun showEmpty() {
        requireView().findViewById<View>(R.id.cardLoader).isVisible = false
        requireView().findViewById<View>(R.id.cardEmpty).isVisible = true
    }

    override fun showError(error: Throwable) {
        requireView().findViewById<View>(R.id.cardLoader).isVisible = false
        displayThrowableError(error, null, null, null)
    }

    override fun selectPosition(position: Int) {
        // No move when already there; a move fires onPageSelected, which the presenter ignores
        // when the index is already the selected one.
        if (pager.currentItem != position) pager.setCurrentItem(position, true)
    }

    override fun openSecretCode(cardId: String, digital: Boolean) {
        CardNavigator.INSTANCE.openSecretCode(requireActivity(), cardId, digital)
    }

    override fun close() {
        requireActivity().finish()
    }

    /** A card changed elsewhere (blocking, limits, mobile payment): the cards are loaded again. */
    @Deprecated("Fragment result API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no cards, getOrNull gives null and the load asks for no particular card.
        presenter.load(cards.getOrNull(pager.currentItem)?.cardId)
    }

    /** The carousel's pages: one per card, each filled with its card once shown. */
    private class CarouselAdapter(activity: FragmentActivity, private val cards: List<Card>) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = cards.size

        /**
         * The card is bound at each onStart of the page, so a restarted page is bound again with
         * cards[position] from this adapter's list.
         */
        override fun createFragment(position: Int): Fragment = CardCarouselItemFragment.create().also { page ->
            page.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
                override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
                    page.bindCard(cards[position])
                }
            })
        }
    }

    companion object {
        /**
         * The card id may be null; both values go into the arguments bundle, and onViewCreated
         * reads only the card id.
         */
        fun newInstance(cardId: String?, fromCardModule: Boolean) = CardManageFragment().apply {
            arguments = bundleOf(IntentParams.CARD_ID to cardId, "IS_FROM_CARD_MODULE" to fromCardModule)
        }
    }
}

/*
 * Fills the shared generic card message layout with the online card order screen: an illustration,
 * a title, a subtitle and two buttons. Both buttons are explicitly made visible because the same
 * layout serves other screens. Each button notifies the presenter, then sends a tracking tag
 * through flowRouter.track. A page-load tag is sent once the views are set up. The view type is
 * Any, so the presenter has no view callbacks to call back into this fragment.
 */
package fr.lantabex.pulsar.cards.ui.blocking.order.online

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.CardGenericMessageFragmentBinding
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.OnlineOrderPresenter
import unnamed.StringIds
import unnamed.viewBinding

class OnlineOrderFragment :
    PresenterFragment<Any, OnlineOrderPresenter>(LayoutIds.card_generic_message_fragment) {

    private val binding by viewBinding(CardGenericMessageFragmentBinding::bind)

    override val presenter by inject<OnlineOrderPresenter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cardStatusImage.apply {
                // The image gets LinearLayout params with wrap-content in both directions, so the
                // illustration takes its drawable's size rather than the size in the layout file.
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                setImageResource(DrawableIds.card_status_illustration)
            }
            cardStatusTitle.setText(StringIds.card_online_order_title)
            cardStatusSubtitle.setText(StringIds.card_online_order_subtitle)
            primaryAction.isVisible = true
            primaryAction.setText(StringIds.card_online_order_primary_action)
            // On each tap the presenter is called first and the click tag is tracked second.
            primaryAction.setOnClickListener {
                presenter.onOrderNewCardClicked()
                flowRouter.track("moyensdepaiement_application_Clickevent_oppositionrefabricationcommande_commandernouvellecarte")
            }
            secondaryAction.isVisible = true
            secondaryAction.setText(StringIds.card_online_order_secondary_action)
            secondaryAction.setOnClickListener {
                presenter.onLaterClicked()
                flowRouter.track("moyensdepaiement_application_Clickevent_oppositionrefabricationcommande_plustard")
            }
        }
        // This runs on every onViewCreated, so recreating the view, such as when coming back from
        // the back stack, sends the page-load tag again.
        flowRouter.track("moyensdepaiement_application_Pageload_oppositionrefabricationcommande")
    }

    companion object {
        fun newInstance() = OnlineOrderFragment()
    }
}

/*
 * Sets up the generic message layout shared with the online order screen, but for ordering a card
 * by phone. It shows an illustration, a title, a subtitle and two buttons made visible. The
 * primary button calls callCustomerService directly and never reaches the presenter. The secondary
 * button forwards to the presenter's onSecondaryActionClicked. Unlike the online screen, no
 * tracking tags are sent.
 */
package fr.lantabex.pulsar.cards.ui.blocking.order.phone

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.CardGenericMessageFragmentBinding
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.PhoneOrderPresenter
import unnamed.StringIds
import unnamed.callCustomerService
import unnamed.viewBinding

class PhoneOrderFragment :
    PresenterFragment<Any, PhoneOrderPresenter>(LayoutIds.card_generic_message_fragment) {

    private val binding by viewBinding(CardGenericMessageFragmentBinding::bind)

    override val presenter by inject<PhoneOrderPresenter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cardStatusImage.apply {
                // Same wrap-content LinearLayout params as the online screen, so both screens size
                // the illustration the same way.
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                setImageResource(DrawableIds.card_status_illustration)
            }
            // Text here is resolved with getString before assignment, while the online screen
            // passes resource ids to setText; the visible result is the same.
            cardStatusTitle.text = getString(StringIds.card_phone_order_title)
            cardStatusSubtitle.text = getString(StringIds.card_phone_order_subtitle)
            primaryAction.isVisible = true
            primaryAction.text = getString(StringIds.card_phone_order_primary_action)
            // Inside binding.run, this refers to the binding, so the fragment has to be named with
            // this@PhoneOrderFragment.
            primaryAction.setOnClickListener { callCustomerService(this@PhoneOrderFragment) }
            secondaryAction.isVisible = true
            secondaryAction.text = getString(StringIds.card_phone_order_secondary_action)
            secondaryAction.setOnClickListener { presenter.onSecondaryActionClicked() }
        }
    }

    companion object {
        fun newInstance() = PhoneOrderFragment()
    }
}

/*
 * Shows the onboarding screen: it fills the description and logo text from StringIds and sends a
 * page-load tag through flowRouter. A tap on the activate widget sends a click tag and then calls
 * activate on the presenter that Koin injects.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.onboarding

import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.databinding.MobpayOnboardingFragmentBinding
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.OnboardingPresenter
import unnamed.StringIds
import unnamed.viewBinding

internal class OnboardingFragment : PresenterFragment<Any, OnboardingPresenter>(R.layout.mobpay_onboarding_fragment) {

    /**
     * The binding is only read from onViewCreated onward, after the layout passed to the
     * constructor has been inflated.
     */
    private val binding by viewBinding(MobpayOnboardingFragmentBinding::bind)

    override val presenter: OnboardingPresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            paylibDescText.text = getString(StringIds.onboardingDescription)
            paylibLogo.text = getString(StringIds.onboardingLogoText)
            // The page-load tag is sent every time the view is created, so recreating the view
            // sends it again.
            flowRouter.sendTag("moyensdepaiement_application_Pageload_paylibactivation")
            paylibWidgetActivate.setOnClickListener(::onActivateClick)
        }
    }

    private fun onActivateClick(view: View) {
        // The click tag goes out before the presenter acts, whatever activate then does.
        flowRouter.sendTag("moyensdepaiement_application_Clickevent_paylibactivation_activer")
        presenter.activate()
    }

    companion object {
        fun newInstance() = OnboardingFragment()
    }
}

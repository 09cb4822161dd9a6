/*
 * Shows the thank-you step that follows onboarding. Koin builds its presenter from the years and
 * ack id held in the arguments. The presenter pushes texts through showContent and asks for pages
 * through openWebPage. Continue clicks, user review clicks and returns from the web view are all
 * handed back to the presenter.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.lep.thank

import android.content.Intent
import android.os.Bundle
import android.view.View
import unnamed.R
import fr.lantabex.pulsar.profile.databinding.LepThankInterstitialFragmentBinding
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.LepThankPresenter
import unnamed.LepThankView
import unnamed.TextResource
import unnamed.launchWebView
import unnamed.viewBinding

class LepThankFragment : PresenterFragment<LepThankView, LepThankPresenter>(R.layout.lep_thank_interstitial_fragment), LepThankView {

    companion object Arguments {
        /**
         * Pairs launchWebView in openWebPage with the branch in onActivityResult.
         */
        private const val REQUEST_CODE_STATELESS_WEBVIEW = 1

        /**
         * Uses the same argument keys as the onboarding fragment, so the values it forwards keep
         * their meaning here.
         */
        fun newInstance(
            ackId: String?,
            lepId: String?,
            lepYears: List<String>,
        ) = LepThankFragment().apply {
            arguments = Bundle().apply {
                this putAckId ackId
                this putLepId lepId
                this putLepYears lepYears
            }
        }

        private fun Bundle.readLepYears(): List<String> =
            getStringArrayList("ARGUMENT_NOTIFICATION_LEP_YEARS") ?: emptyList()

        private fun Bundle.readAckId(): String? = getString("ARGUMENT_NOTIFICATION_ACK_ID")

        private infix fun Bundle.putLepId(lepId: String?) {
            putString("ARGUMENT_NOTIFICATION_LEP_ID", lepId)
        }

        private infix fun Bundle.putLepYears(lepYears: List<String>) {
            putStringArrayList("ARGUMENT_NOTIFICATION_LEP_YEARS", lepYears.toCollection(ArrayList()))
        }

        private infix fun Bundle.putAckId(ackId: String?) {
            putString("ARGUMENT_NOTIFICATION_ACK_ID", ackId)
        }
    }

    /**
     * The parameters are evaluated only when the presenter is first resolved, so the arguments
     * must already be set by then. They are passed in order: the years list (empty if missing),
     * then the ack id (possibly null).
     */
    private val viewModel: LepThankPresenter by inject {
        parametersOf(
            arguments?.readLepYears().orEmpty(),
            arguments?.readAckId()
        )
    }
    private val binding by viewBinding(LepThankInterstitialFragmentBinding::bind)

    override val presenter: LepThankPresenter
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar(binding.toolbar, false)
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
        // The method reference sends user review clicks straight to the presenter.
        binding.userreview.setOnClick(presenter::onUserReviewClicked)
    }

    override fun showContent(header: TextResource, title: TextResource, showUserReview: Boolean) {
        binding.stateLayout.showContent {
            binding.toolbar.title = header.resolve(requireContext())
            binding.title.text = title.resolve(requireContext())
            // GONE removes the review view from the layout rather than just hiding it.
            binding.userreview.visibility = if (showUserReview) View.VISIBLE else View.GONE
        }
    }

    override fun openWebPage(url: String) {
        launchWebView(
            url,
            webViewType = WebViewType.STATELESS_WEB_VIEW_HEADER,
            requestCode = REQUEST_CODE_STATELESS_WEBVIEW,
        )
    }

    private fun onContinueClicked(view: View) {
        presenter.onContinue()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Notifies the presenter regardless of resultCode or returned data.
            REQUEST_CODE_STATELESS_WEBVIEW -> presenter.onWebViewResult()
        }
    }
}

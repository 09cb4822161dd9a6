/*
 * Shows a thank-you interstitial for a tax notice and passes the user's answer to the presenter.
 * `newInstance` stores an optional acknowledgment id in the arguments, and `onViewCreated` hands
 * it to the presenter before wiring the buttons. The confirm button sends `setAcknowledged(true)`
 * and navigating up sends `setAcknowledged(false)`. The presenter drives the view back through
 * `setUserReviewVisible` and `openUrl`. The web view is started with request code 1 so that its
 * return can be routed to `onReturnFromWebView`.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.thank

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import fr.lantabex.pulsar.profile.R
import fr.lantabex.pulsar.profile.databinding.TaxNoticeThankInterstitialFragmentBinding
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import org.koin.android.ext.android.inject
import unnamed.TaxNoticeThankPresenter
import unnamed.TaxNoticeThankView
import unnamed.launchWebView
import unnamed.viewBinding

class TaxNoticeThankFragment :
    PresenterFragment<TaxNoticeThankView, TaxNoticeThankPresenter>(R.layout.tax_notice_thank_interstitial_fragment),
    TaxNoticeThankView {

    private val viewModel: TaxNoticeThankPresenter by inject()

    private val binding by viewBinding(TaxNoticeThankInterstitialFragmentBinding::bind)

    override val presenter: TaxNoticeThankPresenter get() = viewModel

    override val menuResId = R.menu.tax_notice_thank_menu

    override fun setUserReviewVisible(visible: Boolean) {
        binding.userreview.isVisible = visible
    }

    override fun openUrl(url: String) {
        // Request code 1 is handled in onActivityResult
        launchWebView(url, webViewType = WebViewType.STATELESS_WEB_VIEW_HEADER, requestCode = 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only `resultCode` 1 is forwarded, and `resultCode` and `data` are ignored, so the
        // presenter is notified on any return from the web view.
        if (requestCode == 1) {
            presenter.onReturnFromWebView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar(binding.toolbar, false)
        // The id is set before the click listeners exist, so a click can't reach the presenter
        // without it; without arguments the id is null.
        presenter.setAckId(arguments?.ackId)
        with(binding) {
            confirmButton.setOnClickListener { presenter.setAcknowledged(true) }
            userreview.setOnClick(presenter::onUserReviewClicked)
        }
    }

    override fun onNavigateUp(): Boolean {
        // Leaving through the up button counts as not acknowledging; returning true consumes the
        // navigation event.
        presenter.setAcknowledged(false)
        return true
    }

    companion object {

        /**
         * A null `ackId` is stored as a null string value, which the getter reads back as null.
         */
        fun newInstance(ackId: String?): TaxNoticeThankFragment {
            val fragment = TaxNoticeThankFragment()
            fragment.arguments = Bundle().apply { this.ackId = ackId }
            return fragment
        }
    }
}

private const val ARGUMENT_NOTIFICATION_ACK_ID = "ARGUMENT_NOTIFICATION_ACK_ID"

/**
 * Reads and writes go through the same key, so the value set in `newInstance` is what
 * `onViewCreated` reads back.
 */
private var Bundle.ackId: String?
    get() = getString(ARGUMENT_NOTIFICATION_ACK_ID)
    set(value) = putString(ARGUMENT_NOTIFICATION_ACK_ID, value)

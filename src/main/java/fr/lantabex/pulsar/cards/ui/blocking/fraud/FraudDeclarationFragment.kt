/*
 * Shows a fraud declaration screen that a presenter drives through the FraudDeclarationView
 * callbacks. The presenter supplies the text through showDescription and asks for a page through
 * openWebView. The two buttons send clicks back to the presenter's onDeclarationClicked and
 * onOpenOnlineSpaceClicked. So control goes from the view to the presenter and back into this
 * fragment.
 */
package fr.lantabex.pulsar.cards.ui.blocking.fraud

import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.CardFraudDeclarationFragmentBinding
import unnamed.FraudDeclarationPresenter
import unnamed.FraudDeclarationView
import unnamed.LayoutIds
import unnamed.TextResource
import unnamed.antiBreak
import unnamed.launchWebView
import unnamed.viewBinding

class FraudDeclarationFragment :
    PresenterFragment<FraudDeclarationView, FraudDeclarationPresenter>(LayoutIds.card_fraud_declaration_fragment),
    FraudDeclarationView {

    private val binding by viewBinding(CardFraudDeclarationFragmentBinding::bind)

    /**
     * Koin's inject is lazy, so the presenter is fetched from the container on first access, not
     * when the fragment is constructed.
     */
    override val presenter by inject<FraudDeclarationPresenter>()

    override fun openWebView(url: String) {
        // Every URL the presenter asks for opens with the same BAPI_WEB_VIEW type; the caller
        // cannot choose a different type.
        launchWebView(url, webViewType = WebViewType.BAPI_WEB_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // These are method references to the private handlers below, which ignore the clicked
            // view and only notify the presenter.
            cardDeclarationButton.setOnClickListener(::onPrimaryClick)
            cardOpenOnlineSpaceButton.setOnClickListener(::onSecondaryClick)
        }
    }

    override fun showDescription(description: TextResource) {
        // resolve needs a Context, so requireContext throws if the presenter calls this while the
        // fragment is detached. The resolved text goes through antiBreak before display.
        binding.cardFraudDeclarationText.text = description.resolve(requireContext()).antiBreak()
    }

    private fun onPrimaryClick(v: View) {
        presenter.onDeclarationClicked()
    }

    private fun onSecondaryClick(v: View) {
        presenter.onOpenOnlineSpaceClicked()
    }

    companion object {
        fun newInstance() = FraudDeclarationFragment()
    }
}

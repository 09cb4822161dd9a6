/*
 * Shows the signatures guide and hands the continue tap to the presenter. The presenter then
 * drives the view through showGuideContent and openSignatures. openSignatures starts the
 * signatures web view activity with the session URL under request code 0. When that activity
 * returns, onActivityResult copies its result code and data onto this activity and finishes it.
 * The guide is therefore a pass-through step, and its caller receives the web view's outcome as if
 * it came from the guide.
 */
package fr.lantabex.pulsar.requestblue.ui.guide

import android.content.Intent
import android.os.Bundle
import fr.lantabex.pulsar.requestblue.ui.webview.RequestsBlueSignaturesWebViewActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchForResult
import unnamed.RequestsBlueContents
import unnamed.RequestsBlueSignaturesGuideBinding
import unnamed.RequestsBlueSignaturesGuidePresenter
import unnamed.RequestsBlueSignaturesGuideView
import unnamed.RequestsBlueStrings
import unnamed.SignaturesSession

/**
 * Activity displaying the signatures guide
 */
internal class RequestsBlueSignaturesGuideActivity :
    BaseActivity2<RequestsBlueSignaturesGuideView, RequestsBlueSignaturesGuidePresenter>(),
    RequestsBlueSignaturesGuideView {

    /**
     * Presenter to handle signatures guide
     */
    override val presenter: RequestsBlueSignaturesGuidePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved once from scope under a synchronized lazy, so every access gets the same
        // presenter instance.
        scope.get<RequestsBlueSignaturesGuidePresenter>(null, null)
    }

    /**
     * Activity's title's resource id
     */
    private val signaturesTitleRes = RequestsBlueStrings.signaturesTitle

    /**
     * Binding to get views to handle with
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RequestsBlueSignaturesGuideBinding.inflate(layoutInflater)
    }

    /**
     * Overrides the base title resource with the shared signatures title string.
     */
    override val titleRes: Int get() {
        return signaturesTitleRes
    }


    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // Set content view
        setContentView(binding.root)
        initNavigationBar(false)

        binding.continueButton.setOnClickListener {
            presenter.onContinueClicked()
        }
    }


    override fun showGuideContent() {
        // Fills the guide view with the fixed signatures guide content.
        binding.guideView.display(RequestsBlueContents.signaturesGuide)
    }

    override fun openSignatures(session: SignaturesSession) {
        // The launch is passed to guideView.runAfter instead of being started directly, so its
        // timing depends on that view's callback.
        binding.guideView.runAfter {
            // Request code 0 is checked in onActivityResult
            launchForResult(
                Intent(
                    this,
                    RequestsBlueSignaturesWebViewActivity::class.java
                ).apply {
                    // Transmit params for displaying webview
                    putExtras(
                        Bundle().apply {
                            // The URL travels as a string extra under a literal key, and the
                            // receiving activity has to read that same key.
                            putString("SIGNATURES_URL", session.signaturesUrl)
                        }
                    )
                },
                0
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first; only request code 0 is acted on here.
        super.onActivityResult(requestCode, resultCode, data)
        // If we come from signatures process
        if (requestCode == 0) {
            // Transmit result data
            setResult(resultCode, data)
            // Any result code is forwarded, cancellation included, and this screen then closes.
            // Results with other request codes leave it open.
            finish()
        }
    }
}

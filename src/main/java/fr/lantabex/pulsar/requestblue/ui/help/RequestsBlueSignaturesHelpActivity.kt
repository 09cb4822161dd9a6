/*
 * Shows the signatures help screen under the same title resource as the guide, with no automatic
 * back button. A tap on the help button only notifies the presenter. Help is opened when the
 * presenter calls openHelpPage, which hands this activity to showHelp.
 */
package fr.lantabex.pulsar.requestblue.ui.help

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import unnamed.RequestsBlueSignaturesHelpBinding
import unnamed.RequestsBlueSignaturesHelpPresenter
import unnamed.RequestsBlueSignaturesHelpView
import unnamed.RequestsBlueStrings
import unnamed.showHelp

/**
 * Activity displaying the signatures help
 */
internal class RequestsBlueSignaturesHelpActivity :
    BaseActivity2<RequestsBlueSignaturesHelpView, RequestsBlueSignaturesHelpPresenter>(),
    RequestsBlueSignaturesHelpView {

    /**
     * Presenter to handle help
     */
    override val presenter: RequestsBlueSignaturesHelpPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved once from scope under a synchronized lazy, so the click listener and the view
        // callbacks share one presenter.
        scope.get<RequestsBlueSignaturesHelpPresenter>(null, null)
    }

    /**
     * Title resource's id
     */
    private val signaturesTitleRes = RequestsBlueStrings.signaturesTitle

    /**
     * Binding to get views to handle with
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { RequestsBlueSignaturesHelpBinding.inflate(layoutInflater) }

    /**
     * Overrides the base title resource with the signatures title.
     */
    override val titleRes: Int get() {
        return signaturesTitleRes
    }


    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // setContentView is the first access to the lazy binding, so the views exist before the
        // listener below is attached.
        setContentView(binding.root)


        initNavigationBar(automaticBackButton = false)


        binding.helpButton.setOnClickListener {
            presenter.onHelpRequested()
        }
    }

    override fun openHelpPage() {
        showHelp(this)
    }
}

/*
 * Shows the onboarding step for the listed tax years and drives it through a presenter.
 * newInstance packs the ack id, lep id, years and end year into the arguments. onViewCreated reads
 * them back and asks the presenter to display the years, and the button sends the lep id to
 * onTransmit. The presenter then calls back: showTitledMessage opens a web view for a result,
 * whose return triggers an eligibility check with the ack id, and clearSelection moves on to
 * LepThankFragment. The host activity must implement FragmentNavigation, because onAttach sets the
 * navigator that clearSelection later uses.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import unnamed.R
import fr.lantabex.pulsar.profile.databinding.LepOnboardingFragmentBinding
import fr.lantabex.pulsar.profile.ui.interstitial.lep.LepInterstitial
import fr.lantabex.pulsar.profile.ui.interstitial.lep.thank.LepThankFragment
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.FragmentNavigation
import fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding.LepOnboardingPresenter
import unnamed.PeriodListener
import unnamed.TextResource
import unnamed.createWebViewIntent
import unnamed.toHtml
import unnamed.viewBinding

class LepOnboardingFragment : PresenterFragment<PeriodListener, LepOnboardingPresenter>(R.layout.lep_onboarding_fragment),
        PeriodListener {

    companion object Arguments {
        /**
         * Ties the web view started in showTitledMessage to the matching branch in
         * onActivityResult. Other request codes fall through and are ignored.
         */
        private const val REQUEST_CODE_WEBVIEW = 220

        /**
         * Stores null ids as null entries. The list is copied into an ArrayList because
         * putStringArrayList takes only that type.
         */
        fun newInstance(
                ackId: String?,
                lepId: String?,
                lepYears: List<String>,
                endYear: String?
        ) = LepOnboardingFragment().apply {
            arguments = Bundle().apply {
                this putAckId ackId
                this putLepId lepId
                this putLepYears lepYears
                this putEndYear endYear
            }
        }

        /**
         * The read and put helpers must share these key strings. LepThankFragment uses the same
         * literals for ack id, lep id and years.
         */
        private fun Bundle.readEndYear(): String? = getString("ARGUMENT_NOTIFICATION_LEP_END_YEAR")

        private fun Bundle.readLepId(): String? = getString("ARGUMENT_NOTIFICATION_LEP_ID")

        /**
         * A missing years entry becomes an empty list rather than null.
         */
        private fun Bundle.readLepYears(): List<String> =
                getStringArrayList("ARGUMENT_NOTIFICATION_LEP_YEARS") ?: emptyList()

        private fun Bundle.readAckId(): String? = getString("ARGUMENT_NOTIFICATION_ACK_ID")

        private infix fun Bundle.putEndYear(endYear: String?) {
            putString("ARGUMENT_NOTIFICATION_LEP_END_YEAR", endYear)
        }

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

    private val viewModel: LepOnboardingPresenter by inject()
    private val binding by viewBinding(LepOnboardingFragmentBinding::bind)
    /**
     * Assigned in onAttach, so any use before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var navigator: FragmentNavigation

    override val presenter: LepOnboardingPresenter
        get() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with IllegalStateException when the host context is not a FragmentNavigation.
        navigator = context as? FragmentNavigation ?: throw IllegalStateException("This fragment should be pushed from a \"FragmentNavigation\" object")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar(binding.toolbar, false)
        // The safe call plus orEmpty covers a fragment created without arguments, giving an empty
        // list.
        val lepYears = arguments?.readLepYears().orEmpty()
        val endYear = arguments?.readEndYear()
        // A missing end year falls back to LepInterstitial.defaultEndYear().
        presenter.displayTaxYears(lepYears, endYear ?: LepInterstitial.defaultEndYear())
        binding.transmitButton.setOnClickListener { onButtonClicked(it) }
    }

    override fun showThreeLabels(header: TextResource, title: TextResource, mention: TextResource) {
        binding.toolbar.title = header.resolve(requireContext())
        binding.title.text = title.resolve(requireContext())
        // The resolved mention goes through toHtml, so it may contain markup.
        binding.mention.text = mention.resolve(requireContext()).toHtml()
        // The button reuses the header text rather than a label of its own.
        binding.transmitButton.text = header.resolve(requireContext())
    }

    override fun showTitledMessage(digitalFolderId: String, url: String) {
        binding.stateLayout.showContent {
            // Records the folder id on the presenter before the web view launches.
            presenter.setDigitalFolderId(digitalFolderId)
            this@LepOnboardingFragment.requireActivity().let { originalActivity ->
                originalActivity.createWebViewIntent(resourceProvider, url, webViewType = WebViewType.BAPI_WEB_VIEW).apply {
                    // The outcome comes back to onActivityResult under REQUEST_CODE_WEBVIEW.
                    startActivityForResult(this, REQUEST_CODE_WEBVIEW)
                }
            }
        }
    }

    override fun clearSelection() {
        binding.stateLayout.showContent {
            // Forwards ack id, lep id and years to the thank screen, but not the end year. With
            // allowStateLoss false, navigation is not allowed to lose state.
            navigator.navigate(
                    fragment = LepThankFragment.newInstance(
                            ackId = arguments?.readAckId(),
                            lepId = arguments?.readLepId(),
                            lepYears = arguments?.readLepYears().orEmpty()
                    ),
                    allowStateLoss = false
            )
        }
    }

    override fun hideLoading() {
        binding.stateLayout.showMessage(R.string.lep_onboarding_message)
    }

    private fun onButtonClicked(view: View) {
        // Passes null when no lep id was given.
        presenter.onTransmit(arguments?.readLepId())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Ignores resultCode and data, so eligibility is checked whether the web view
            // succeeded or was cancelled.
            REQUEST_CODE_WEBVIEW -> presenter.checkLepEligibility(arguments?.readAckId())
        }
    }
}

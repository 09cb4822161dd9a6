package fr.lantabex.pulsar.profile.ui.interstitial.taxnotice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import fr.lantabex.pulsar.profile.databinding.TaxNoticeInterstitialFragmentBinding
import fr.lantabex.pulsar.profile.ui.interstitial.generic.GenericInterstitialFragment
import fr.lantabex.pulsar.profile.ui.interstitial.generic.InterstitialUiAction
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.thank.TaxNoticeThankFragment
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.FragmentNavigation
import unnamed.GenericArgs
import unnamed.R
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.TaxNoticeInterstitialPresenter
import unnamed.TaxNoticeInterstitialView
import unnamed.TextResource
import unnamed.createWebViewIntent
import unnamed.labelFactory
import unnamed.viewBinding

/**
 * The tax notice interstitial.
 */
class TaxNoticeInterstitialFragment : PresenterFragment<TaxNoticeInterstitialView, TaxNoticeInterstitialPresenter>(R.layout.tax_notice_interstitial_fragment), TaxNoticeInterstitialView {

    /**
     * The navigator to interact between this fragment and next fragments.
     */
    private lateinit var navigator: FragmentNavigation

    /**
     * The page view model.
     */
    private val viewModel: TaxNoticeInterstitialPresenter by inject()

    override val presenter: TaxNoticeInterstitialPresenter
        get() = viewModel

    /**
     * The binding to the view.
     */
    private val binding by viewBinding(TaxNoticeInterstitialFragmentBinding::bind)

    override fun setGreeting(title: TextResource) {
        binding.titleText.text = title.resolve(requireContext())
    }

    override fun showError() {
        binding.stateView.showError(R.string.RGPD_NON_CONNECTE_ERROR)
    }

    override fun showLoading() {
        binding.stateView.showLoader()
    }

    override val menuResId = R.menu.tax_notice_interstitial

    override fun showError(message: TextResource, description: TextResource) {
        binding.stateView.showContent {
            // The "not now" button takes the same path as the cancel button.
            displayGenericMessage(title = message, message = description, null, null, null, negativeButtonAction = { viewModel.onRemindLaterClicked() }, negativeButtonText = R.string.E_R_PAS_MAINTENANT.labelFactory())
        }
    }

    /**
     * Triggered by click on Next button.
     *
     * @param view the view that was clicked.
     */
    private fun onNextClick(view: View) {
        // The folder id comes from the arguments and is null when it was never supplied.
        viewModel.onTransmitClicked(arguments?.digitalFolderId)
    }

    /**
     * Triggered by click on Cancel button.
     *
     * @param view the view that was clicked.
     */
    private fun onCancelClick(view: View) {
        viewModel.onRemindLaterClicked()
    }

    override fun showInformation() {
        // The confirmation screen receives this fragment's ack id with event tracking enabled and
        // a BACK action. It is added to the back stack, so back returns here.
        navigator.navigate(GenericInterstitialFragment.newInstance(titleResId = R.string.TNOT_CONFIRMATION_TITLE, messageResId = R.string.TNOT_CONFIRMATION_MESSAGE,
            /**
             * The arguments for the fragment.
             */
            args = GenericArgs(ackId = arguments?.ackId, withEventTracking = true, action = InterstitialUiAction.BACK)), addToBackStack = true)
    }

    override fun showCompleted() {
        navigator.navigate(TaxNoticeThankFragment.newInstance(arguments?.ackId), addToBackStack = true)
    }

    override fun openCollect(digitalFolderId: String, url: String) {
        // The folder id is handed to the presenter before the web view starts, so it is already
        // set when the result comes back and loadDigitalFolder runs.
        viewModel.setDigitalFolderId(digitalFolderId)
        startActivityForResult(requireActivity().createWebViewIntent(resourceProvider, url, pageTitle(), webViewType = WebViewType.BAPI_WEB_VIEW), REQUEST_CODE_WEB_VIEW_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request code is checked. Any result code, including a cancelled one, triggers a
        // reload, and the returned data is ignored.
        if (requestCode == REQUEST_CODE_WEB_VIEW_ACTIVITY) {
            viewModel.loadDigitalFolder()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement FragmentNavigation; otherwise this fails at attach. navigateNext
        // and navigateToThankYou rely on navigator being set here.
        navigator = context as? FragmentNavigation ?: error("This fragment should be pushed from a \"FragmentNavigation\" object")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.tax_notice_menu_item) {
            // This menu item is handled by the presenter and the event is consumed.
            viewModel.onInterstitialShown()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar(binding.toolbar, false)
        // Runs after the toolbar is set up. The button listeners are attached only after the
        // greeting has been requested.
        viewModel.showGreeting()
        binding.nextButton.setOnClickListener(::onNextClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    companion object {
        /**
         * The code to open web view activity for result.
         */
        private const val REQUEST_CODE_WEB_VIEW_ACTIVITY = 215

        /**
         * The key of the digital folder identifier argument.
         */
        private const val ARGUMENT_NOTIFICATION_DRC_FOLDER_ID = "ARGUMENT_NOTIFICATION_DRC_FOLDER_ID"

        /**
         * The key of the acknowledgement id argument.
         */
        private const val ARGUMENT_NOTIFICATION_ACK_ID = "ARGUMENT_NOTIFICATION_ACK_ID"

        /**
         * Read and write the [ARGUMENT_NOTIFICATION_DRC_FOLDER_ID] argument of the [Bundle].
         */
        private var Bundle.digitalFolderId: String?
            get() = getString(ARGUMENT_NOTIFICATION_DRC_FOLDER_ID)
            set(value) = putString(ARGUMENT_NOTIFICATION_DRC_FOLDER_ID, value)

        /**
         * Read and write the [ARGUMENT_NOTIFICATION_ACK_ID] argument of the [Bundle].
         */
        private var Bundle.ackId: String?
            get() = getString(ARGUMENT_NOTIFICATION_ACK_ID)
            set(value) = putString(ARGUMENT_NOTIFICATION_ACK_ID, value)

        /**
         * Create a new instance of this fragment.
         *
         * @param ackId the acknowledgement id of the notification.
         * @param digitalFolderId the identifier of the digital folder.
         * @return the initialized fragment.
         */
        fun newInstance(ackId: String?, digitalFolderId: String?): TaxNoticeInterstitialFragment = TaxNoticeInterstitialFragment().apply {
            // Both ids are optional. A null value reads back as null through the Bundle accessors.
            arguments = Bundle().apply {
                this.ackId = ackId
                this.digitalFolderId = digitalFolderId
            }
        }
    }
}

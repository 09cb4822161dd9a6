package fr.lantabex.pulsar.profile.ui.interstitial.rgpd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.lantabex.pulsar.profile.databinding.ConsentRgpdInterstitialFragmentBinding
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.R
import unnamed.RgpdPresenter
import unnamed.RgpdView
import unnamed.TextResource
import unnamed.labelFactory
import unnamed.viewBinding

class RgpdInterstitialFragment : PresenterFragment<RgpdView, RgpdPresenter>(), RgpdView {

    /**
     * The page view model.
     */
    private val viewModel: RgpdPresenter by inject()

    override val presenter: RgpdPresenter
        get() = viewModel

    /**
     * The binding to the view.
     */
    private val binding by viewBinding(ConsentRgpdInterstitialFragmentBinding::bind)

    override fun acknowledgeConsent() {
        // The ack id is null when the fragment has no arguments or the key was never set; it is
        // passed on unchanged.
        viewModel.onAcknowledgeConsent(arguments?.ackId)
    }

    override fun showSettings(brand: TextResource, settingsName: TextResource) {
        // Fields and listeners are filled inside the showContent callback. Calling this again
        // replaces the previous click listeners.
        binding.stateView.showContent {
            binding.interstitialContent.visibility = View.VISIBLE
            binding.settingsNameText.text = settingsName.resolve(requireContext())
            binding.brandText.text = brand.resolve(requireContext())
            binding.acceptButton.setOnClickListener(::onAcceptClick)
            binding.refuseButton.setOnClickListener(::onRefuseClick)
        }
    }

    /**
     * Triggered by click on Accept button.
     *
     * @param view the view that was clicked.
     */
    private fun onAcceptClick(view: View) {
        viewModel.onAcceptClicked(arguments?.ackId)
    }

    /**
     * Triggered by click on Refuse button.
     *
     * @param view the view that was clicked.
     */
    private fun onRefuseClick(view: View) {
        viewModel.onRefuseClicked(arguments?.ackId)
    }

    override fun showError() {
        binding.stateView.showErrorMessage(getString(R.string.RGPD_NON_CONNECTE_ERROR))
    }

    override fun onNavigateUp(): Boolean {
        // let the presenter handle the navigation up and consume the event
        viewModel.onNavigateUpClicked()
        return true
    }

    override val menuResId = R.menu.consent_rgpd_interstitial

    override fun initialize() {
        viewModel.onInitialize(arguments?.ackId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated root is returned here; the view from super is discarded, and the binding
        // delegate later binds to this root.
        return ConsentRgpdInterstitialFragmentBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is reached through the binding, which needs the created view.
        initNavigationBar(binding.toolbar, false)
    }

    override fun showGenericMessage(onClose: () -> Unit) {
        // The negative button dismisses the message before running onClose.
        displayGenericMessage(title = R.string.RGPD_NON_CONNECTE_ERROR_TITLE.labelFactory(),
                message = R.string.RGPD_NON_CONNECTE_ERROR_MESSAGE.labelFactory(),
                null, null, null, negativeButtonAction = {
                    dismiss()
                    onClose()
                },
                negativeButtonText = R.string.E_R_CONTINUER.labelFactory())
    }

    companion object {
        /**
         * The key of the acknowledgement id argument.
         */
        private const val ARGUMENT_NOTIFICATION_ACK_ID = "ARGUMENT_NOTIFICATION_ACK_ID"

        /**
         * The acknowledgement Id of the notification.
         */
        private var Bundle.ackId: String?
            get() = getString(ARGUMENT_NOTIFICATION_ACK_ID)
            set(value) = putString(ARGUMENT_NOTIFICATION_ACK_ID, value)

        /**
         * use this instead of constructor in order to initialize the fragment and pass the [ackId] as only parameter.
         * @param ackId the acknowledgement id of the notification.
         * @return the initialized fragment.
         */
        fun newInstance(ackId: String?): RgpdInterstitialFragment = RgpdInterstitialFragment().apply {
            // A null ackId is stored as null, so the getter reads back null just as when the key
            // is absent.
            arguments = Bundle().apply {
                this.ackId = ackId
            }
        }
    }
}

package fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation

import unnamed.StringResources
import unnamed.LabelFactory
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.databinding.MobpayPhoneConfirmationFragmentBinding
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation.PhoneConfirmationPresenter
import unnamed.PhoneConfirmationView
import unnamed.TextResource
import unnamed.viewBinding

internal class PhoneConfirmationFragment : PresenterFragment<PhoneConfirmationView, PhoneConfirmationPresenter>(
    R.layout.mobpay_phone_confirmation_fragment
),
    PhoneConfirmationView {

    private val binding by viewBinding(MobpayPhoneConfirmationFragmentBinding::bind)

    override val presenter: PhoneConfirmationPresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowRouter.sendTag("moyensdepaiement_application_Pageload_paylibconfirmationnumero")
        with(binding) {
            button.setOnClickListener(::onResendClick)
            secondButton.setOnClickListener(::onConfirmClick)

            // The loader is shown before load(), and it stays up until showMessage or logEvent
            // hides it.
            registrationLoader.showLoading()
            presenter.loadReference()
        }
    }

    /**
     * Unlike confirm, resend neither hides the layout nor shows the loader.
     */
    private fun onResendClick(view: View) {
        presenter.onDismiss()
    }

    private fun onConfirmClick(view: View) {
        // The layout is hidden while confirming. showMessage makes it visible again once the
        // loader has finished hiding, and showError makes it visible again right away.
        binding.confirmationLayout.isVisible = false
        binding.registrationLoader.showLoading()
        presenter.submitEnrolment()
    }

    override fun showMessage(msg: TextResource) {
        // Once the loader is hidden, show the confirmation layout with the message
        binding.registrationLoader.hideLoading {
            binding.confirmationLayout.isVisible = true
            binding.titleView.text = msg.resolve(requireContext())
        }
    }

    /**
     * The tag is sent from the hide-completion callback, not at the time of this call.
     */
    override fun trackPage(tag: String) {
        // The tag is sent once the loader is hidden
        binding.registrationLoader.hideLoading {
            flowRouter.sendTag(tag)
        }
    }

    /** An error (the generic one when no message is given), with retry as its action when given. */
    override fun showError(title: TextResource?, message: TextResource?, retry: (() -> Unit)?) {
        binding.confirmationLayout.isVisible = true
        displayGenericMessage(title, message ?: LabelFactory.fromResource(StringResources.GENERIC_ERROR), null, retry?.let { action -> { action() } }, null, null, null)
    }

    companion object {
        fun newInstance() = PhoneConfirmationFragment()
    }
}

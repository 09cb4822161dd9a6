/*
 * Shows the recap of a withdrawal before it is created and sends the confirm tap to the presenter.
 * Results come back through the ConfirmationView callbacks this fragment implements. showAccount
 * fills in the account and amount, render switches the loader, button and texts by state, and
 * showSuccess hands over to the host activity to open the token. Each time the view is created,
 * onViewCreated asks the presenter for the summary and then for the recap.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.smartwithdrawal.databinding.SmartWithdrawalConfirmationFragmentBinding
import fr.lantabex.pulsar.smartwithdrawal.ui.SmartWithdrawalActivity
import org.koin.android.ext.android.inject
import unnamed.ConfirmationContract
import unnamed.ConfirmationView
import unnamed.ConfirmationViewState
import unnamed.R
import unnamed.viewBinding

/** The summary of the withdrawal chosen (account, amount, when it may be made); confirming asks the bank for its code. */
class ConfirmationFragment :
    PresenterFragment<ConfirmationView, ConfirmationContract>(R.layout.smart_withdrawal_confirmation_fragment), ConfirmationView {

    /**
     * Injected as ConfirmationPresenter but seen through ConfirmationContract, which is the type
     * the base fragment works with.
     */
    override val presenter: ConfirmationContract by inject<ConfirmationPresenter>()

    private val binding by viewBinding(SmartWithdrawalConfirmationFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.smartWithdrawalConfirm.setOnClickListener { presenter.confirmCreation() }
        presenter.loadSummary()
        // loadSummary runs before showRecap, and both run again each time the view is rebuilt.
        presenter.showRecap()
    }

    /**
     * A null name is shown as an empty text, since TextView treats null as empty.
     */
    override fun showAccount(name: String?, amount: Amount) {
        binding.smartWithdrawalConfirmationAccount.text = name
        binding.smartWithdrawalConfirmationAmount.text = amount.formatted()
    }

    override fun render(state: ConfirmationViewState) {
        // Loading shows the loader and disables confirm, so a second tap can't start another
        // creation while one is pending. Content and Error turn both back.
        binding.smartWithdrawalConfirmationLoader.isVisible = state is ConfirmationViewState.Loading
        binding.smartWithdrawalConfirm.isEnabled = state !is ConfirmationViewState.Loading
        // Content with a null recap leaves the status text as it was. Error shows the max-tokens
        // message only for MAX_TOKEN_COUNT and the generic creation error for anything else.
        when (state) {
            is ConfirmationViewState.Content -> state.recap?.let { binding.smartWithdrawalConfirmationStatus.text = it.status.resolve(requireContext()) }
            is ConfirmationViewState.Error -> binding.smartWithdrawalConfirmationError.setText(
                if (state.error == ConfirmationError.MAX_TOKEN_COUNT) R.string.smart_withdrawal_max_tokens else R.string.smart_withdrawal_creation_error
            )
            // A new attempt clears the previous error text, so an old error doesn't stay on screen
            // while loading.
            ConfirmationViewState.Loading -> binding.smartWithdrawalConfirmationError.text = null
        }
    }

    /**
     * The cast requires the host to be SmartWithdrawalActivity; any other host throws
     * ClassCastException.
     */
    override fun showSuccess() = (requireActivity() as SmartWithdrawalActivity).openToken()
}

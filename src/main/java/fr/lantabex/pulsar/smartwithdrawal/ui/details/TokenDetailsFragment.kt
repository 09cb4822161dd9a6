/*
 * Shows a withdrawal token (its code, amount, holder and creation date and time) and lets the
 * customer cancel it after confirming. showToken fills the screen and wires cancel to the
 * presenter. showCancelConfirmation asks before deleteToken is called. showLoading and showError
 * switch the loader and the cancel button between them. Back and a successful deletion both finish
 * the activity instead of returning to earlier screens.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.details

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.smartwithdrawal.databinding.SmartWithdrawalTokenDetailsFragmentBinding
import org.koin.android.ext.android.inject
import unnamed.GenericErrorDialog
import unnamed.LabelFactory
import unnamed.R
import unnamed.TextResource
import unnamed.Token
import unnamed.TokenDetailsContract
import unnamed.TokenDetailsView
import unnamed.viewBinding

/** The withdrawal code got from the bank: the code, its amount, holder and date; cancelling deletes it. Back leaves the smart withdrawal. */
class TokenDetailsFragment :
    PresenterFragment<TokenDetailsView, TokenDetailsContract>(R.layout.smart_withdrawal_token_details_fragment), TokenDetailsView {

    /**
     * Injected as TokenDetailsPresenter and exposed as the contract the base fragment drives.
     */
    override val presenter: TokenDetailsContract by inject<TokenDetailsPresenter>()

    private val binding by viewBinding(SmartWithdrawalTokenDetailsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While it is
        // registered, back finishes the whole activity rather than popping a fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { requireActivity().finish() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showToken(token: Token, userName: String, dateLabel: String, timeLabel: String) {
        with(binding) {
            smartWithdrawalTokenCode.text = token.code
            smartWithdrawalTokenAmount.text = token.amount.formatted()
            smartWithdrawalTokenHolder.text = userName
            smartWithdrawalTokenDate.text = getString(R.string.smart_withdrawal_created, dateLabel, timeLabel)
            // Cancel is visible only while the token is ongoing. The listener below is still set,
            // but a hidden button can't be tapped.
            smartWithdrawalTokenCancel.isVisible = token.isOngoing
            // Each showToken call replaces the listener, so cancel always targets the token shown
            // last.
            smartWithdrawalTokenCancel.setOnClickListener { presenter.onCancelClick(token) }
        }
    }

    /**
     * Yes deletes by the token's id, and no does nothing, which leaves the dialog as the only
     * effect.
     */
    override fun showCancelConfirmation(token: Token) = displayGenericMessage(
        LabelFactory.fromRes(R.string.smart_withdrawal_cancel_title),
        LabelFactory.fromRes(R.string.smart_withdrawal_cancel_message),
        null,
        { presenter.deleteToken(token.id) },
        LabelFactory.fromRes(R.string.smart_withdrawal_cancel_yes),
        {},
        LabelFactory.fromRes(R.string.smart_withdrawal_cancel_no)
    )

    /**
     * Disabling cancel while a deletion runs keeps a second one from starting. showError reverses
     * both changes.
     */
    override fun showLoading() {
        binding.smartWithdrawalTokenLoader.isVisible = true
        binding.smartWithdrawalTokenCancel.isEnabled = false
    }

    /**
     * Once the token is gone there is nothing left to show, so the activity closes just as it does
     * on back.
     */
    override fun onTokenDeleted() = requireActivity().finish()

    /**
     * The loader is hidden and cancel re-enabled before the error is displayed, so the customer
     * can try again.
     */
    override fun showError(error: Throwable, title: TextResource?, action: ((GenericErrorDialog) -> Unit)?, message: TextResource) {
        binding.smartWithdrawalTokenLoader.isVisible = false
        binding.smartWithdrawalTokenCancel.isEnabled = true
        displayThrowableError(error, message, action, null)
    }
}

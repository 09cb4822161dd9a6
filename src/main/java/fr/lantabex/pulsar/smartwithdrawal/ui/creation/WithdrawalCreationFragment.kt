/*
 * Draws the amount-and-day form and relays it to a WithdrawalCreationContract presenter injected
 * with Koin. The presenter answers through the ScreenView methods below, which draw amount chips,
 * day radio buttons, the account message, the limit error and the validate button state.
 * selectedDay keeps the chosen radio index so checkForm can tell the presenter whether an amount
 * and a day are both present. showLoading moves the host activity on to the confirmation step.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.chip.Chip
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.smartwithdrawal.databinding.SmartWithdrawalCreationFragmentBinding
import fr.lantabex.pulsar.smartwithdrawal.ui.SmartWithdrawalActivity
import org.koin.android.ext.android.inject
import unnamed.AccountSummary
import unnamed.GenericErrorDialog
import unnamed.R
import unnamed.ScreenView
import unnamed.TextResource
import unnamed.ViewListener
import unnamed.WithdrawalCreationContract
import unnamed.viewBinding

/**
 * The amount and day of a withdrawal code: the amounts offered up to the bank's limit fill the
 * amount, one of five days is chosen; a valid amount leads to the confirmation, another shows the
 * limit.
 */
class WithdrawalCreationFragment :
    PresenterFragment<ScreenView, ViewListener>(R.layout.smart_withdrawal_creation_fragment), ScreenView {

    /**
     * Resolved lazily from Koin as WithdrawalCreationPresenter and used through the contract; the
     * presenter property below hands the same object to PresenterFragment.
     */
    private val creation: WithdrawalCreationContract by inject<WithdrawalCreationPresenter>()

    override val presenter: ViewListener get() = creation

    private val binding by viewBinding(SmartWithdrawalCreationFragmentBinding::bind)

    /**
     * -1 means no day is chosen, so checkForm reports the day as missing until showItems or a tap
     * sets an index of 0 or more.
     */
    private var selectedDay = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            smartWithdrawalInfo.setOnClickListener { creation.onInfoRequested() }
            smartWithdrawalAmount.doAfterTextChanged { checkForm() }
            // The raw text goes to the presenter, which decides whether the amount is acceptable.
            smartWithdrawalValidate.setOnClickListener { creation.onAmountEntered(smartWithdrawalAmount.text.toString()) }
        }
        creation.loadAmounts()
        creation.loadDates()
        // Runs once at start so the presenter gets the initial state; with an empty field and no
        // day it sends (false, false, true).
        checkForm()
    }

    /**
     * Blank text such as "  " counts as no amount; the last argument is always true here.
     */
    private fun checkForm() = creation.onFormValidityChanged(binding.smartWithdrawalAmount.text.isNotBlank(), selectedDay >= 0, true)

    override fun showAmounts(amounts: List<Int>) {
        // Clearing first makes a repeat call replace the chips instead of adding to them.
        binding.smartWithdrawalAmounts.removeAllViews()
        amounts.forEach { amount ->
            binding.smartWithdrawalAmounts.addView(Chip(requireContext()).apply {
                text = getString(R.string.smart_withdrawal_amount, amount)
                // Tapping the chip for 40 writes "40", which fires doAfterTextChanged and so
                // checkForm.
                setOnClickListener { binding.smartWithdrawalAmount.setText(amount.toString()) }
            })
        }
    }

    override fun showItems(items: List<TextResource>, selectedIndex: Int) {
        // Takes the presenter's index, so a preselected day already counts as chosen.
        selectedDay = selectedIndex
        binding.smartWithdrawalDays.removeAllViews()
        items.forEachIndexed { index, day ->
            binding.smartWithdrawalDays.addView(RadioButton(requireContext()).apply {
                text = day.resolve(context)
                isChecked = index == selectedIndex
                setOnClickListener {
                    // Stores the index before notifying the presenter, so the checkForm call right
                    // after sees the new day.
                    selectedDay = index
                    creation.onDateSelected(index)
                    checkForm()
                }
            })
        }
    }

    override fun showMessage(message: AccountSummary?) {
        // A null account clears the text.
        binding.smartWithdrawalMessage.text = message?.let { getString(R.string.smart_withdrawal_account_info, it.label, it.number) }
    }

    /** Clears the limit shown for a refused amount, before the amounts load or an amount is checked. */
    override fun finish() {
        binding.smartWithdrawalAmountError.isVisible = false
    }

    /** The amount was refused: the limit it must keep to. */
    override fun showStep(step: Int) {
        binding.smartWithdrawalAmountError.text = getString(R.string.smart_withdrawal_amount_error, step)
        binding.smartWithdrawalAmountError.isVisible = true
    }

    override fun showIndexes(badgeCounts: List<Int>) = Unit

    override fun setEnabled(isEnabled: Boolean) {
        binding.smartWithdrawalValidate.isEnabled = isEnabled
    }

    /** The withdrawal is submitted: its confirmation follows. */
    override fun showLoading() = (requireActivity() as SmartWithdrawalActivity).openConfirmation()

    /**
     * title is not passed on.
     */
    override fun showError(error: Throwable, title: TextResource?, action: ((GenericErrorDialog) -> Unit)?, message: TextResource) =
        displayThrowableError(error, message, action, null)
}

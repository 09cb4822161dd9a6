package fr.lantabex.pulsar.smartwithdrawal.ui

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replace
import fr.lantabex.pulsar.sdk.utils.extension.android.showFragment
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.WithdrawalCreationFragment
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts.AccountSelectionFragment
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation.ConfirmationFragment
import fr.lantabex.pulsar.smartwithdrawal.ui.details.TokenDetailsFragment
import unnamed.LayoutIds
import unnamed.R
import unnamed.ResourceIds

/**
 * The smart withdrawal, a code to withdraw cash without a card: the account, then the amount and
 * day, the confirmation, and the code got from the bank with its cancellation. Back goes to the
 * previous step until the code is made.
 */
class SmartWithdrawalActivity : BaseActivity2<Any, Any>() {

    override val presenter: Any = Unit

    override val contentLayoutRes: Int = LayoutIds.activity_content

    override val titleResId: Int = R.string.smart_withdrawal_title

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
        if (savedInstanceState == null) {
            replace(ResourceIds.fragment_container, AccountSelectionFragment())
        }
    }

    fun openCreation() = showFragment(ResourceIds.fragment_container, WithdrawalCreationFragment())

    fun openConfirmation() = showFragment(ResourceIds.fragment_container, ConfirmationFragment())

    fun openToken() = replace(ResourceIds.fragment_container, TokenDetailsFragment())
}

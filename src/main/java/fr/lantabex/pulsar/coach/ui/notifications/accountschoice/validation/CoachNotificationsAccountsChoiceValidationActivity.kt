/*
 * Shows a list of accounts under a confirmation title and tells the screen that launched it
 * whether the user confirmed. The list and its presenter come from the parent choice screen, and
 * the presenter is resolved through the injected qualifier.
 */
package fr.lantabex.pulsar.coach.ui.notifications.accountschoice.validation

import android.app.Activity
import android.os.Bundle
import fr.lantabex.pulsar.coach.ui.common.accountschoice.ui.AccountsChoiceActivity
import org.koin.android.ext.android.inject
import unnamed.AccountItem
import unnamed.AccountsAdapter
import unnamed.AccountsChoicePresenter
import unnamed.QualifierFactory
import unnamed.TransferStrings

class CoachNotificationsAccountsChoiceValidationActivity : AccountsChoiceActivity() {

    override val presenter: AccountsChoicePresenter by inject(QualifierFactory.create())
    override val adapter: AccountsAdapter<AccountItem> = AccountsAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupActionBar(upEnabled = true, title = true)
        supportActionBar?.title = getString(TransferStrings.coachAccountsValidationTitle)
        // Set before any interaction, so leaving by back or up returns cancelled. Only the save
        // button below turns the result into OK before closing.
        setResult(Activity.RESULT_CANCELED)
        with(binding) {
            with(accountsRecyclerView) {
                setHasFixedSize(false)
                // Stable ids are set before the adapter is attached, because RecyclerView refuses
                // the change once an adapter has registered observers.
                this@CoachNotificationsAccountsChoiceValidationActivity.adapter.setHasStableIds(true)
                adapter = this@CoachNotificationsAccountsChoiceValidationActivity.adapter
            }
            with(saveChoiceButton) {
                text = getString(TransferStrings.coachAccountsValidationConfirm)
                setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}

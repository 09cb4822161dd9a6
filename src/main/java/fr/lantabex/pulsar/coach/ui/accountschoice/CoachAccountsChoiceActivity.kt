/*
 * Coach variant of the shared accounts-choice screen: it supplies the base activity with a
 * presenter resolved under the coach accounts-choice Koin qualifier and a plain account adapter.
 * It then wires the save button to presenter confirmation and attaches the adapter to the recycler
 * view.
 */
package fr.lantabex.pulsar.coach.ui.accountschoice

import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.coach.ui.common.accountschoice.ui.AccountsChoiceActivity
import org.koin.android.ext.android.inject
import unnamed.AccountItem
import unnamed.AccountsAdapter
import unnamed.AccountsChoicePresenter
import unnamed.Qualifiers

class CoachAccountsChoiceActivity : AccountsChoiceActivity() {
    /**
     * Resolved lazily by Koin on first access, with a qualifier that picks the coach-specific
     * presenter binding.
     */
    override val presenter: AccountsChoicePresenter by inject(Qualifiers.coachAccountsChoice())

    override val adapter = AccountsAdapter<AccountItem>()

    private fun onActionClick(view: View) = presenter.confirm()

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        setupToolbar(true, true)

        binding.saveChoiceButton.setOnClickListener { onActionClick(it) }

        with(binding.accountsRecyclerView) {
            setHasFixedSize(false)
            // Must run before the adapter is attached, because RecyclerView throws if stable ids
            // are toggled once the adapter has observers.
            this@CoachAccountsChoiceActivity.adapter.setHasStableIds(true)
            adapter = this@CoachAccountsChoiceActivity.adapter
        }
    }
}

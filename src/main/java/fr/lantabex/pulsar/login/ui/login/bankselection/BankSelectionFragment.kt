/*
 * Shows a bank picker driven by a presenter. The presenter pushes a BankSelectionState through
 * showCardDetails, which either shows a loading message or turns the Content into one flat list of
 * section titles and bank rows for a single adapter. Tapping a row sends only the entry's
 * bankEntryId to presenter.selectBank, and the confirm button calls presenter.onConfirmClicked, so
 * choosing a bank and confirming it are two separate presenter calls. The host context must
 * implement LoginCallback, which is checked in onAttach.
 */
package fr.lantabex.pulsar.login.ui.login.bankselection

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.MenuRes
import androidx.core.view.isVisible
import fr.lantabex.pulsar.login.R
import fr.lantabex.pulsar.login.databinding.LoginBankSelectionFragmentBinding
import fr.lantabex.pulsar.login.ui.login.LoginCallback
import fr.lantabex.pulsar.login.ui.login.bankselection.adapters.BankEntry
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.BankEntryItem
import unnamed.BankSelectionItem
import unnamed.BankSelectionPresenter
import unnamed.BankSelectionState
import unnamed.CardActionsView
import unnamed.EntryAdapter
import unnamed.RawTextResource
import unnamed.SectionTitleItem
import unnamed.openUrl
import unnamed.setup
import unnamed.viewBinding

class BankSelectionFragment : PresenterFragment<CardActionsView, BankSelectionPresenter>(R.layout.login_bank_selection_fragment),
    CardActionsView {

    @get:MenuRes
    override val menuResId: Int = R.menu.login_title

    override val presenter: BankSelectionPresenter by inject()
    private val binding by viewBinding(LoginBankSelectionFragmentBinding::bind)
    /**
     * Created once per fragment instance and attached to the recycler in onViewCreated;
     * renderContent replaces its whole item list on each Content state.
     */
    private val adapter = EntryAdapter<BankSelectionItem>()

    private fun onBankSelected(bankEntry: BankEntry) {
        presenter.selectBank(bankEntry.bankEntryId)
    }

    /**
     * The last-used section, title included, appears only when that list is non-empty, and its
     * title is a plural chosen by the list size (for 2 entries the quantity passed is 2). The
     * other-banks title is always added, even when that list is empty.
     */
    private fun renderContent(content: BankSelectionState.Content) {
        binding.loader.hide {
            buildList<BankSelectionItem> {
                if (content.lastUsedBankEntries.isNotEmpty()) {
                    add(
                        SectionTitleItem(
                            RawTextResource(
                                resources.getQuantityString(
                                    R.plurals.bank_selection_section_last_used_banks,
                                    content.lastUsedBankEntries.size
                                )
                            )
                        )
                    )
                    addAll(content.lastUsedBankEntries.map { bankEntry -> BankEntryItem(bankEntry, ::onBankSelected) })
                }
                add(SectionTitleItem(RawTextResource(getString(R.string.bank_selection_section_other_banks))))
                addAll(content.otherBankEntries.map { bankEntry -> BankEntryItem(bankEntry, ::onBankSelected) })
            }.let(adapter::setItems)
            binding.recyclerView.isVisible = true
            binding.cardView.isVisible = true
            // The confirm button follows content.isValid on every render, so it is disabled again
            // if a later state is not valid.
            binding.confirmButton.isEnabled = content.isValid
        }
    }

    override fun showCardDetails(state: BankSelectionState) {
        when (state) {
            BankSelectionState.Loading -> binding.loader.showLoading(R.string.bank_selection_loading)
            is BankSelectionState.Content -> renderContent(state)
        }
    }

    override fun showMessage(url: String) {
        openUrl(requireActivity(), url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with IllegalStateException if the host context does not implement
        // LoginCallback.
        if (context is LoginCallback) {
            context
        } else {
            throw IllegalStateException("Parent activity shall implement LoginCallback")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setup()
        binding.confirmButton.setOnClickListener {
            presenter.onConfirmClicked()
        }
    }

    companion object {
        fun newInstance(): BankSelectionFragment {
            return BankSelectionFragment()
        }
    }
}

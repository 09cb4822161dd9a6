/*
 * Shows one overview page: the accounts of a tab, or of every account when no filter id was given,
 * turned into rows by the synthesis mapper. It subscribes to the synthesis stream, pairs each
 * emission with the current promotions and rebuilds the whole list on the main thread. A failure
 * only reveals the error view, and the next successful build hides it. Taps open an account's
 * history, a deferred-debit card's outstanding, or the aggregation bank list. The subscription is
 * cleared when the view is destroyed.
 */
package fr.lantabex.pulsar.accounts.ui.synthesis.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.accounts.navigation.Navigator
import fr.lantabex.pulsar.accounts.ui.aggregation.AggregationActivity
import fr.lantabex.pulsar.accounts.ui.legalcapacity.AggregationDestination
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.AccountItem
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.AccountModel
import fr.lantabex.pulsar.accounts.ui.synthesis.model.Account as SynthesisAccount
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.AccountSynthesis
import unnamed.AmountDisplay
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.FeatureFlags
import unnamed.ItemModels
import unnamed.LabelFactory
import unnamed.PromoRepository
import unnamed.R
import unnamed.RowAction
import unnamed.Scheduler
import unnamed.SynthesisEntry
import unnamed.SynthesisInput
import unnamed.SynthesisMapper
import unnamed.SynthesisStatus
import unnamed.SynthesisViewFilter
import unnamed.SynthesisViewModel
import unnamed.TabConfigRepository
import unnamed.TextItemBinder
import unnamed.TextModelItem
import unnamed.TextResource
import unnamed.ViewHolder
import android.graphics.Typeface

/**
 * A page of the accounts overview: the accounts of its tab (all of them, or a custom tab's),
 * grouped by category with their balances (a revolving credit shows what is left on it); tapping
 * an account opens its history.
 */
class AccountFragment : Fragment(R.layout.synthesis_account_fragment) {

    private val synthesis: SynthesisViewModel by inject()
    private val mapper: SynthesisMapper by inject()
    private val promoRepository: PromoRepository by inject()
    private val tabConfigRepository: TabConfigRepository by inject()
    private val scheduler: Scheduler by inject()

    private val disposables = CompositeDisposable()
    private val listAdapter = EntryAdapter<Any>()

    /**
     * Null for the all-accounts page, as newInstance builds it without a filter id.
     */
    private val filterId: String? get() = arguments?.getString(KEY_FILTER_ID)

    /**
     * Resolved on each call from the repository's current tabs, so an id no longer among them
     * falls back to the all-accounts filter.
     */
    private val filter: SynthesisViewFilter
        get() = filterId?.let { id -> tabConfigRepository.currentTabs().firstOrNull { it.id == id } }
            ?.let { SynthesisViewFilter.of(it) } ?: SynthesisViewFilter.all()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<RecyclerView>(R.id.accountsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountFragment.listAdapter
        }
        // switchMapSingle drops a promotions fetch still running when a newer synthesis arrives,
        // so the list is built only from the latest accounts.
        disposables.add(
            synthesis.observeSynthesis()
                .switchMapSingle { accounts -> promoRepository.getPromos().map { accounts to it } }
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread())
                .subscribe({ (accounts, promos) -> show(accounts, promos) }, { showError() })
        )
        synthesis.requestSynthesis(false)
        view.requireViewById<View>(R.id.addBankButton).apply {
            // The add-bank button appears only on the all-accounts page, and only when the
            // aggregation feature flag is on.
            isVisible = filterId == null && FeatureFlags.isEnabled(get(), FeatureFlag.ACCOUNT_FEATURE_AGGREGATION_ADD_BANK)
            setOnClickListener { startActivity(AggregationActivity.newIntent(requireContext(), AggregationDestination.AGGREGATION_BANK_LIST)) }
        }
    }

    private fun show(accounts: List<AccountSynthesis>, promos: List<unnamed.AutoPromo>) {
        // Each account keeps its own amount as balance, takes a status from its error code, and is
        // marked disabled when it is not enabled.
        val entries = accounts.map {
            SynthesisEntry(SynthesisAccount.of(it.account, it.account.amount), SynthesisStatus.of(it.errorCode), !it.isEnabled)
        }
        val page = mapper.toViewModel(SynthesisInput(entries, promos), filter)
        // Every model becomes one row. An account row is matched back to its account by id, or
        // else by the account's title (its label when untitled) equal to the row's id. The first
        // match opens its history, and with no match the tap does nothing.
        listAdapter.setItems(page.items.map { item ->
            when (item) {
                is ItemModels.TextModel -> TextItemBinder(item)
                is ItemModels.AccountItem -> AccountItem(
                    AccountModel(
                        item.title,
                        item.subtitle ?: LabelFactory.empty(),
                        item.amount?.let { AmountDisplay(it.getText(), Typeface.BOLD) } ?: AmountDisplay(LabelFactory.empty())
                    )
                ) { accounts.firstOrNull { it.account.id == item.id || (it.account.title ?: it.account.label) == item.id }?.let { openAccount(it.account) } }
                is ItemModels.RowItem -> LabelFactory.fromString(listOfNotNull(item.title, item.amount?.getFormatted()).joinToString(" · ")).let { text ->
                    // A deferred-debit card's row (with its details) opens the outstanding of its account's cards.
                    val cardId = (item.action as? RowAction.Details)?.id
                    // A row's text is its title and formatted amount joined by a middle dot, with
                    // a null amount left out. The holder is the first account owning a
                    // deferred-debit card whose id is the Details action's id, and without one the
                    // row is plain text.
                    val holder = accounts.firstOrNull { it.account.cards.any { card -> card.id == cardId && card.isDeferredDebit } }?.account?.id
                    if (holder == null) TextModelItem(text) else CardRowItem(text) { Navigator.openIncur(requireActivity(), holder) }
                }
                is ItemModels.BalanceItem -> TextModelItem(item.amount.getText())
                is ItemModels.ActionItem -> TextModelItem(LabelFactory.fromString(item.promo.title()))
            }
        })
        // A successful build hides any error shown by an earlier failure.
        view?.requireViewById<View>(R.id.accountsError)?.isVisible = false
    }

    private fun openAccount(account: unnamed.Account) {
        // Accounts without an id open nothing; the title passed is the account's title, else its
        // label, else empty.
        val accountId = account.id ?: return
        Navigator.openAccountHistory(requireActivity(), accountId, account.title ?: account.label.orEmpty())
    }

    private fun showError() {
        view?.requireViewById<View>(R.id.accountsError)?.isVisible = true
    }

    override fun onDestroyView() {
        // Clears rather than disposes the composite, so a new view of the same fragment can
        // subscribe again.
        disposables.clear()
        super.onDestroyView()
    }

    /** A card's row that opens its outstanding. */
    private class CardRowItem(text: TextResource, private val onClick: () -> Unit) : BaseItem<TextResource>(text, R.layout.accounts_text_item) {
        /**
         * The text resource is resolved against the row's context at bind time.
         */
        override fun bind(holder: ViewHolder) {
            (holder.itemView as TextView).text = model.resolve(holder.context)
            holder.itemView.setOnClickListener { onClick() }
        }
    }

    companion object {
        private const val KEY_COMPACT_MODE = "KEY_COMPACT_MODE"
        private const val KEY_FILTER_ID = "KEY_FILTER_ID"

        /** The page of the tab [filterId] (null: all the accounts); [compactMode] shows it without its header. */
        @JvmStatic
        fun newInstance(compactMode: Boolean, filterId: String?): AccountFragment = AccountFragment().apply {
            // Both values go into the arguments so they survive the fragment's recreation, and
            // filterId may be null.
            arguments = bundleOf(KEY_COMPACT_MODE to compactMode, KEY_FILTER_ID to filterId)
        }
    }
}

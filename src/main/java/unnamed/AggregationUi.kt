package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount

// ---- account types ----

/** Models of the choice of linked accounts. */
sealed interface AccountChoiceModel {
    /** An account whose type the customer chooses. */
    interface AccountTypeChoice : AccountChoiceModel {
        val accountId: String
        val name: String
        val balance: FormattedAmount?
        val typeLabel: TextResource
    }
}

/** Rows of the account types' choice. */
sealed class AccountTypeModel {
    data class Account(
        override val accountId: String,
        override val name: String,
        override val balance: FormattedAmount?,
        override val typeLabel: TextResource
    ) : AccountTypeModel(), AccountChoiceModel.AccountTypeChoice

    data class Text(val text: TextResource) : AccountTypeModel()
}

interface AccountTypeSelectionView {
    fun showAccounts(accounts: List<AccountTypeModel>)
    fun setContinueEnabled(enabled: Boolean)
    fun setWarningVisible(visible: Boolean)
}

/** Choice of the type of each linked account chosen; continues once every one has a type. */
class AccountTypeSelectionPresenter(scheduler: Scheduler, private val aggregationViewModel: AggregationViewModel) :
    BasePresenter<AccountTypeSelectionView>(scheduler) {

    fun onViewReady() {
        show()
    }

    fun onAccountFamilyTypeChanged(accountId: String, family: AccountFamily) {
        aggregationViewModel.assignFamilyType(accountId, family as? AccountFamilyType ?: AccountFamilyType.AUTRE)
        show()
    }

    fun getAccountFamilyTypes(): List<AccountFamily> = AccountFamilyType.values().toList()

    /** Goes on to the linking of deferred-debit cards (or ends the choice). */
    fun onContinueClicked() {
        aggregationViewModel.emitFirstStep()
    }

    private fun show() {
        val accounts = aggregationViewModel.selectedAccounts
        view.showAccounts(
            listOf<AccountTypeModel>(AccountTypeModel.Text(LabelFactory.fromRes(R.string.aggregation_account_type_intro))) +
                accounts.map { account ->
                    AccountTypeModel.Account(
                        account.identifier,
                        account.name,
                        account.balance?.let { FormattedAmount(it, null, false) },
                        account.familyType?.let { AccountFamilyExtensions.getLabel(it) } ?: LabelFactory.fromRes(R.string.aggregation_account_type_choose)
                    )
                }
        )
        val allTyped = accounts.all { it.familyType != null }
        view.setContinueEnabled(allTyped)
        view.setWarningVisible(!allTyped)
    }
}

/** Layout of the account types' choice (aggregation_account_type_selection_fragment). */
class AggregationAccountTypeSelectionFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val rvAccounts: RecyclerView,
    @JvmField val btnContinue: Button,
    @JvmField val warningMessage: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = AggregationAccountTypeSelectionFragmentBinding(
            view, view.requireViewById(R.id.rvAccounts), view.requireViewById(R.id.btnContinue), view.requireViewById(R.id.warningMessage)
        )
    }
}

// ---- deferred-debit cards ----

/** Rows of the linking of a deferred-debit card. */
sealed class CardItemModel {
    /** The step: which card of how many. */
    data class Header(val title: TextResource) : CardItemModel()

    /** The card being linked. */
    data class Product(val product: AggregationProduct.Card) : CardItemModel()

    data class Text(val text: TextResource) : CardItemModel()

    /** An account the card can be debited from, chosen or not. */
    data class Card(val accountId: String, val name: String, val balance: Amount?, val isSelected: Boolean) : CardItemModel()
}

interface CardAssociationView {
    fun setBlocked(blocked: Boolean)
    fun showItems(items: List<CardItemModel>)
    fun setButtonText(text: TextResource)
    fun setButtonEnabled(enabled: Boolean)
}

/**
 * Linking of the deferred-debit card at [index] among the cards chosen: the account it is debited
 * from, among the current accounts chosen (or, when there is none, among all the accounts).
 */
class CardAssociationPresenter(scheduler: Scheduler, private val aggregationViewModel: AggregationViewModel) :
    BasePresenter<CardAssociationView>(scheduler) {

    private lateinit var state: CardLinkingState
    private var selectedAccountId: String? = null
    private var showAllAccounts = false

    fun onViewReady(index: Int) {
        state = aggregationViewModel.buildAccountSummary(index)
        selectedAccountId = state.card.linkedAccountIdentifier
        view.setBlocked(state.currentAccounts.isEmpty())
        view.setButtonText(LabelFactory.fromRes(if (state.index < state.count - 1) R.string.aggregation_card_next else R.string.aggregation_card_validate))
        show()
    }

    fun onAccountSelectionChanged(accountId: String) {
        selectedAccountId = accountId
        show()
    }

    fun onValidateClicked() {
        val accountId = selectedAccountId ?: return
        aggregationViewModel.assignCardAccount(state.card.identifier, accountId, state.index)
    }

    /** No current account to debit the card from: the other accounts are offered. */
    fun onShowAccountsClicked() {
        showAllAccounts = true
        view.setBlocked(false)
        show()
    }

    private fun show() {
        val accounts = if (showAllAccounts || state.currentAccounts.isEmpty()) state.currentAccounts + state.otherAccounts else state.currentAccounts
        view.showItems(
            listOf(
                CardItemModel.Header(LabelFactory.fromRes(R.string.aggregation_card_header, state.index + 1, state.count)),
                CardItemModel.Product(state.card),
                CardItemModel.Text(LabelFactory.fromRes(R.string.aggregation_card_debited_from))
            ) + accounts.map { CardItemModel.Card(it.identifier, it.name, it.balance, it.identifier == selectedAccountId) }
        )
        view.setButtonEnabled(selectedAccountId != null)
    }
}

/** Layout of the linking of a deferred-debit card (aggregation_card_association_fragment). */
class AggregationCardAssociationFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val rvTransactions: RecyclerView,
    @JvmField val validateButton: Button,
    @JvmField val showAccountsButton: Button,
    @JvmField val blockingMessage: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = AggregationCardAssociationFragmentBinding(
            view, view.requireViewById(R.id.rvTransactions), view.requireViewById(R.id.validateButton),
            view.requireViewById(R.id.showAccountsButton), view.requireViewById(R.id.blockingMessage)
        )
    }
}

/** The card linking's header row. */
class CardHeaderItem(model: CardItemModel.Header) : BaseItem<CardItemModel.Header>(model, R.layout.accounts_text_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = model.title.resolve(holder.context)
    }
}

/** The card being linked. */
class CardProductItem(product: AggregationProduct.Card) : BaseItem<AggregationProduct.Card>(product, R.layout.accounts_text_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = model.name
    }
}

package fr.lantabex.pulsar.accounts.ui.synthesis.model

import fr.lantabex.pulsar.comm.meniga.model.account.AccountRelationContext
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import unnamed.AccountCategory
import unnamed.AccountRow
import unnamed.AutoPromo
import unnamed.CategoryRef
import unnamed.DisplayAmount
import unnamed.ItemModels
import unnamed.Product
import unnamed.ProductType

/**
 * An account as the synthesis pages show it: labels, category and product, balance, holder, the
 * rows of its sub-accounts (entries) and its flags. Built from the customer's account
 * ([unnamed.Account]) by [of].
 */
class Account(
    private val id: String,
    private val label: String,
    private val subtitle: String?,
    private val note: String?,
    private val extraLabel: String?,
    private val holderName: String,
    private val currency: String,
    private val category: CategoryRef,
    private val product: Product,
    private val relation: AccountRelationContext,
    private val balance: Amount?,
    private val availableAmount: Amount?,
    private val entries: List<AccountRow>,
    private val isAggregated: Boolean,
    private val isHidden: Boolean,
    private val hasFlag: Boolean
) {
    fun id(): String = id
    fun label(): String = label
    fun subtitle(): String? = subtitle
    fun note(): String? = note
    fun extraLabel(): String? = extraLabel
    fun holderName(): String = holderName
    fun currency(): String = currency
    fun category(): CategoryRef = category
    fun product(): Product = product
    fun relation(): AccountRelationContext = relation
    fun balance(): DisplayAmount? = balance?.let { DisplayAmount(it) }
    fun availableAmount(): DisplayAmount? = availableAmount?.let { DisplayAmount(it) }
    fun entries(): List<AccountRow> = entries
    fun isAggregated(): Boolean = isAggregated
    fun isHidden(): Boolean = isHidden
    fun hasFlag(): Boolean = hasFlag
    fun isRenewable(): Boolean = category.category() == AccountCategory.CREDIT_RENOUVELABLE

    companion object {
        /** The synthesis view of a customer's account; [balance] replaces its own (a revolving credit's amount left). */
        @JvmStatic
        fun of(account: unnamed.Account, balance: Amount? = account.amount): Account {
            val category = AccountCategory.of(account.type, account.isRevolving)
            return Account(
                id = account.id.orEmpty(),
                label = account.title ?: account.label.orEmpty(),
                subtitle = account.subtitle,
                note = if (account.isRevolving) account.creditAccountId else account.description,
                extraLabel = account.number,
                holderName = account.name.orEmpty(),
                currency = account.currency ?: "EUR",
                category = CategoryRef(category, account.type),
                product = Product(ProductType.of(account.type)),
                relation = AccountRelationContext.PART,
                balance = balance,
                availableAmount = account.availableAmount,
                entries = account.cards.map { card ->
                    AccountRow(card.id.orEmpty(), card.name, card.number, card.outstanding, card.pfmId)
                },
                isAggregated = account.isAggregated,
                isHidden = account.isHidden,
                hasFlag = account.overdraft != null
            )
        }
    }
}

/**
 * What a synthesis page shows: its rows ([items]), whether the customer holds life insurance,
 * the analytics tags of the page and the promotions shown.
 */
class SynthesisViewModel(
    val items: List<ItemModels>,
    val isImmo: Boolean,
    val tags: List<String>,
    val promos: List<AutoPromo>
)

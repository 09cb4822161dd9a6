package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.time.LocalDate
import java.time.LocalTime
import io.reactivex.Single

/**
 * A transaction of an account or card as the personal finance service (PFM) gives it: its id,
 * amount, dates, labels, category, contract ids (of the account and of the card that made it),
 * and the merchant/withdrawal place when there is one.
 */
data class Transaction(
    val id: Int? = null,
    val amount: Amount? = null,
    val date: LocalDate? = null,
    val valueDate: LocalDate? = null,
    val time: LocalTime? = null,
    val label: String? = null,
    val reference: String? = null,
    val category: TransactionCategory = OtherCategory(),
    val contractId: String? = null,
    val cardContractId: String? = null,
    val operationType: TransactionType = TransactionType.Autre,
    /** 1 for money in, -1 for money out. */
    val direction: Int? = null,
    val withdrawalInfo: WithdrawalInfo? = null,
    val isFlagged: Boolean = false,
    val isPending: Boolean = false,
    val isGlobalOperation: Boolean = false,
    val accountNumber: String? = null
) {
    val operationDate: LocalDate? get() = date
}

/** Kind of operation of a transaction; [iconRes] is the title shown in its detail header. */
enum class TransactionType(@StringRes val iconRes: Int) {
    PaiementCBCashOut(R.string.transaction_type_card_payment),
    PaiementCBCashIn(R.string.transaction_type_card_refund),
    RetraitEspeces(R.string.transaction_type_withdrawal),
    Virement(R.string.transaction_type_transfer),
    Prelevement(R.string.transaction_type_direct_debit),
    Autre(R.string.transaction_type_other);

    /** The type's name, as the alert settings show it. */
    fun getName(): String = name

    companion object {
        /** Every type, in order. */
        @JvmStatic
        fun getAll(): List<TransactionType> = entries

        /** The type of the given server code, [Autre] when unknown. */
        @JvmStatic
        fun fromCode(code: String?): TransactionType = entries.firstOrNull { it.name.equals(code, true) } ?: Autre
    }
}

/**
 * Category of a transaction (how it is shown: label, icon, colour). Card and cash categories come
 * from a card contract, transfers from the account contract.
 */
sealed class TransactionCategory(val code: String, val label: TextResource, @DrawableRes val icon: Int, val color: Color) {

    override fun equals(other: Any?): Boolean = other is TransactionCategory && other.code == code
    override fun hashCode(): Int = code.hashCode()

    companion object {
        @JvmStatic
        fun fromCode(code: String?): TransactionCategory = when (code) {
            "CARD" -> CardCategory()
            "CASH" -> CashCategory()
            "TRANSFER" -> TransferCategory()
            else -> OtherCategory()
        }
    }
}

class CardCategory : TransactionCategory("CARD", LabelFactory.fromRes(R.string.transaction_category_card), R.drawable.accounts_category, Color.Resource(R.color.accounts_category_card))
class CashCategory : TransactionCategory("CASH", LabelFactory.fromRes(R.string.transaction_category_cash), R.drawable.accounts_category, Color.Resource(R.color.accounts_category_cash))
class TransferCategory : TransactionCategory("TRANSFER", LabelFactory.fromRes(R.string.transaction_category_transfer), R.drawable.accounts_category, Color.Resource(R.color.accounts_category_transfer))
class OtherCategory : TransactionCategory("OTHER", LabelFactory.fromRes(R.string.transaction_category_other), R.drawable.accounts_category, Color.Resource(R.color.accounts_category_other))

/** How a card payment was made: at the merchant (proximity) or at a distance (online). */
enum class SearchMode { PROXIMITY, DISTANCE }

/** The merchant or cash machine of a card transaction: its name, address and how it was used. */
data class WithdrawalInfo(val name: String?, val nameParts: NameParts?, val searchMode: SearchMode?) {
    val address: NameParts? get() = nameParts
}

/** A postal address with optional coordinates. */
data class NameParts(
    val street: String?,
    val zipCode: String?,
    val city: String?,
    val latitude: String? = null,
    val longitude: String? = null
)

/** A point on the map. */
data class Location(val latitude: Double, val longitude: Double)

typealias GeoPoint = Location

/** The place found for a merchant: its name, address and position. */
data class MerchantLocation(val name: String, val address: String, val location: Location)

/** What the detail screen shows of the merchant: name, address and position when known. */
data class MerchantDetails(val name: String, val address: String, val location: Location?)

/** A transaction with the label of its account, its card and its merchant (when the map applies). */
data class TransactionDetail(
    val transaction: Transaction,
    val accountLabel: String,
    val card: Card?,
    val merchant: MerchantDetails?
)

/** A value that may be absent, for streams that cannot carry null. */
data class Optional<T>(val value: T?)

/** Filter of a transaction history; the order is that of the filter labels shown to the user. */
enum class HistoryFilter { ALL, DEBIT, CREDIT, CARD }

typealias TransactionFilter = HistoryFilter

/** A label suggested by the text search, with the number of transactions carrying it. */
data class SearchSuggestion(val label: String, val count: Int = 0)

/** A transaction found by a search, with the account it belongs to and its category. */
data class SuggestionItem(val transaction: Transaction, val account: Account?, val category: TransactionCategory)

typealias SearchResultItem = SuggestionItem

/** Pairs search results with their accounts. */
object AccountsZipper {

    /** Each transaction with the account whose contract id it carries (null when none). */
    @JvmStatic
    fun zip(transactions: List<Transaction>, accounts: List<Account>): List<SuggestionItem> =
        transactions.map { transaction ->
            SuggestionItem(transaction, accounts.firstOrNull { it.contractId == transaction.contractId }, transaction.category)
        }
}

typealias PageResult<K, V> = Pair<K, V>

/** Cache key of a transaction's detail; a detailed key changes when the detail shown must reload. */
data class DetailedTransaction(val id: Int, val isDetailed: Boolean) : CacheKey

/**
 * Paging over a source of pages: [paginate] answers (total count, items), [paginateAll] (whether
 * more pages follow, items). With [accumulate], the answer holds every page up to the one asked
 * (pages fetched one after the other), else that page alone.
 */
object Pagination {

    @JvmStatic
    fun <T> paginate(page: Int, accumulate: Boolean, fetch: (Int) -> Single<Pair<Int, List<T>>>): Single<Pair<Int, List<T>>> =
        if (!accumulate) fetch(page) else collect(page, fetch) { pages -> pages.last().first to pages.flatMap { it.second } }

    @JvmStatic
    fun <T> paginateAll(page: Int, accumulate: Boolean, fetch: (Int) -> Single<Pair<Boolean, List<T>>>): Single<Pair<Boolean, List<T>>> =
        if (!accumulate) fetch(page) else collect(page, fetch) { pages -> pages.last().first to pages.flatMap { it.second } }

    @JvmStatic
    fun <T> `paginate$default`(page: Int, accumulate: Boolean, fetch: (Int) -> Single<Pair<Int, List<T>>>, mask: Int, marker: Any?): Single<Pair<Int, List<T>>> =
        paginate(page, if (mask and 2 != 0) false else accumulate, fetch)

    @JvmStatic
    fun <T> `paginateAll$default`(page: Int, accumulate: Boolean, fetch: (Int) -> Single<Pair<Boolean, List<T>>>, mask: Int, marker: Any?): Single<Pair<Boolean, List<T>>> =
        paginateAll(page, if (mask and 2 != 0) false else accumulate, fetch)

    private fun <M, T> collect(
        page: Int,
        fetch: (Int) -> Single<Pair<M, List<T>>>,
        merge: (List<Pair<M, List<T>>>) -> Pair<M, List<T>>
    ): Single<Pair<M, List<T>>> =
        io.reactivex.Observable.range(0, page + 1).concatMapSingle { fetch(it) }.toList().map(merge)
}

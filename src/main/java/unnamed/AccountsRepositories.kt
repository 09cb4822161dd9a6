/*
 * Turns the bank API's JSON into account, card and transaction models, and serves them through two
 * repositories. SynthesisRepository loads the accounts list under the synthesis key of the
 * resource store and narrows it to a tab when asked. Every card or account lookup and the bank
 * name go through that same list. TransactionRepository reads paged histories and search results,
 * each page sized by its pageSize. After a flag or label change it evicts that transaction's
 * detail entry from the store.
 */
package unnamed

import com.fasterxml.jackson.databind.JsonNode
import fr.lantabex.pulsar.comm.HttpMethod
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Completable
import io.reactivex.Single
import java.time.LocalDate
import java.time.LocalTime

/** Readers of the bank API's JSON into the accounts models. */
internal object AccountsJson {

    /**
     * A missing field, a JSON null, an object or an array all give null. Numbers and booleans come
     * back as text, so 42 gives "42".
     */
    fun text(node: JsonNode, field: String): String? = node.path(field).takeIf { it.isValueNode && !it.isNull }?.asText()

    /**
     * Only an object with a "value" field is read as an amount. A missing currencyCode gives
     * "EUR", so {"value": 12.5} becomes 12.5 EUR.
     */
    fun amount(node: JsonNode): Amount? =
        node.takeIf { it.isObject && it.has("value") }?.let { Amount(it.path("value").asDouble(), it.path("currencyCode").asText("EUR")) }

    /**
     * Dates must be ISO text such as "2024-03-01". LocalDate.parse throws on anything else, which
     * fails the whole mapping of the node.
     */
    fun date(node: JsonNode, field: String): LocalDate? = text(node, field)?.let { LocalDate.parse(it) }

    /**
     * The title falls back to the label. The subtitle keeps the last four characters of the number
     * and pads them to eight with bullets, so "FR7612345678" gives "N° ••••5678" and "12" gives
     * "N° ••••••12". A numeric overdraftLimit of 500 becomes an overdraft of -500 and also the
     * account detail's Limit. Every card gets the account's bankName. Both hasErrorTracking and
     * isAggregated read "aggregated", and isActive is true unless "closed" is true.
     */
    fun account(node: JsonNode): Account = Account(
        id = text(node, "id"),
        pfmId = text(node, "pfmId"),
        contractId = text(node, "contractId"),
        label = text(node, "label"),
        title = text(node, "title") ?: text(node, "label"),
        subtitle = text(node, "number")?.let { "N° " + it.takeLast(4).padStart(8, '•') },
        amount = amount(node.path("balance")),
        description = text(node, "type"),
        url = text(node, "url"),
        name = text(node, "holder"),
        number = text(node, "number"),
        iban = text(node, "iban"),
        type = text(node, "type"),
        creditAccountId = text(node, "creditAccountId"),
        cards = node.path("cards").map { card(it, text(node, "bankName")) },
        details = listOf(AccountDetail(text(node, "id"), node.path("overdraftLimit").takeIf { it.isNumber }?.let { Limit(it.asInt()) })),
        isActive = !node.path("closed").asBoolean(false),
        currency = node.path("balance").path("currencyCode").asText("EUR"),
        bankName = text(node, "bankName"),
        isRevolving = node.path("revolving").asBoolean(false),
        hasErrorTracking = node.path("aggregated").asBoolean(false),
        connectionId = node.path("realmUserId").takeIf { it.isNumber }?.asInt(),
        isAggregated = node.path("aggregated").asBoolean(false),
        availableAmount = amount(node.path("available")),
        overdraft = node.path("overdraftLimit").takeIf { it.isNumber }?.let { Amount(-it.asDouble()) },
        updatedAt = date(node, "updatedAt"),
        isHidden = node.path("hidden").asBoolean(false)
    )

    /**
     * The status must match an enum name exactly. A missing or unknown status gives ACTIVE, and a
     * missing name gives an empty string.
     */
    fun card(node: JsonNode, bankName: String?): Card = Card(
        id = text(node, "id"),
        pfmId = text(node, "pfmId"),
        contractId = text(node, "contractId"),
        number = text(node, "number"),
        name = text(node, "name").orEmpty(),
        status = CardStatus.values().firstOrNull { it.name == text(node, "status") } ?: CardStatus.ACTIVE,
        description = text(node, "holder"),
        bank = bankName,
        outstanding = amount(node.path("outstanding")),
        isDeferredDebit = node.path("deferredDebit").asBoolean(false)
    )

    fun transaction(node: JsonNode): Transaction {
        // An amount exists only when "amount" is a JSON number. Its currency comes from the
        // transaction's own currencyCode, or "EUR" when that is missing.
        val amount = node.path("amount").takeIf { it.isNumber }?.let { Amount(it.asDouble(), text(node, "currencyCode") ?: "EUR") }
        // Without a merchant object, withdrawalInfo stays null.
        val merchant = node.path("merchant").takeIf { it.isObject }
        // The direction is -1 for a negative amount, 1 for zero or a positive one, and null when
        // there is no amount. The reference repeats the label.
        return Transaction(
            id = node.path("id").takeIf { it.isNumber }?.asInt(),
            amount = amount,
            date = date(node, "date"),
            valueDate = date(node, "valueDate"),
            time = text(node, "time")?.let { LocalTime.parse(it) },
            label = text(node, "label"),
            reference = text(node, "label"),
            category = TransactionCategory.fromCode(text(node, "category")),
            contractId = text(node, "contractId"),
            cardContractId = text(node, "cardContractId"),
            operationType = TransactionType.fromCode(text(node, "type")),
            direction = amount?.let { if (it.amount < 0) -1 else 1 },
            withdrawalInfo = merchant?.let {
                // Latitude and longitude are kept as text, so 48.85 becomes "48.85". A mode with
                // no SearchMode of that name makes valueOf throw, failing the transaction's
                // mapping.
                WithdrawalInfo(
                    text(it, "name"),
                    NameParts(text(it, "street"), text(it, "zipCode"), text(it, "city"), text(it, "latitude"), text(it, "longitude")),
                    text(it, "mode")?.let { mode -> SearchMode.valueOf(mode) }
                )
            },
            isFlagged = node.path("flagged").asBoolean(false),
            isPending = node.path("pending").asBoolean(false),
            isGlobalOperation = node.path("globalOperation").asBoolean(false),
            accountNumber = text(node, "accountNumber")
        )
    }

    /** A page answer: {"total": n, "items": [...]} as (total, items). */
    fun <T> page(node: JsonNode, item: (JsonNode) -> T): Pair<Int, List<T>> =
        node.path("total").asInt(0) to node.path("items").map(item)
}

/**
 * The customer's accounts and their cards, as the accounts synthesis gives them. The list is kept
 * in the resource store (CUSTOMER_SYNTHESIS_VIEW) until it is refreshed.
 */
class SynthesisRepository(private val api: AccountsApi, private val resourceStore: ResourceStore) {

    /**
     * The accounts of the synthesis, or those of one custom tab ([viewFilterId]); [forceRefresh]
     * reloads them from the server.
     */
    fun getAccounts(viewFilterId: String?, forceRefresh: Boolean): Single<List<Account>> {
        // The eviction has to come before loadResource, so that the store does not answer a forced
        // refresh with the list it already holds.
        if (forceRefresh) resourceStore.evict(CustomerSynthesisViewKey.CUSTOMER_SYNTHESIS_VIEW)
        // The accounts request is handed to the store under the synthesis key. An answer without
        // "items" maps to an empty list.
        val all = resourceStore.loadResource(
            CustomerSynthesisViewKey.CUSTOMER_SYNTHESIS_VIEW,
            api.get("pfm/accounts").map { root -> root.path("items").map(AccountsJson::account) }
        )
        // The tab itself is fetched on every call. Only the accounts list goes through the store.
        return if (viewFilterId == null) all else all.flatMap { accounts ->
            api.get("synthesis/tabs/$viewFilterId").map { tab ->
                val ids = tab.path("accountIds").map { it.asText() }
                // Accounts keep the synthesis order, not the tab's order. An id the tab names but
                // the list lacks is dropped without error.
                accounts.filter { it.id in ids }
            }
        }
    }

    /** The account of that id. */
    fun findAccount(accountId: String): Single<Account> =
        getAccounts(null, false).map { accounts ->
            accounts.firstOrNull { it.id == accountId } ?: throw NoSuchElementException("No account $accountId")
        }

    /** The card of that id or contract id (a card operation names its card by contract). */
    fun findCard(cardId: String): Single<Card> = getCard(cardId)

    /** The card of that id or contract id. */
    fun getCard(cardIdOrContract: String): Single<Card> =
        getAccounts(null, false).map { accounts ->
            accounts.flatMap { it.cards }.firstOrNull { it.id == cardIdOrContract || it.contractId == cardIdOrContract }
                ?: throw NoSuchElementException("No card $cardIdOrContract")
        }

    /** The synthesis of one account: the name of its bank. */
    fun getSynthesis(accountId: String): Single<Synthesis> =
        findAccount(accountId).map { Synthesis(it.id, LabelFactory.fromString(it.bankName)) }

    /**
     * Java callers with default arguments come through here.
     */
    companion object {
        /**
         * Mask bit 1 drops the filter and bit 2 turns off the refresh, so mask 3 calls
         * getAccounts(null, false). The marker is ignored.
         */
        @JvmStatic
        fun `getAccounts$default`(repository: SynthesisRepository, viewFilterId: String?, forceRefresh: Boolean, mask: Int, marker: Any?): Single<List<Account>> =
            repository.getAccounts(if (mask and 1 != 0) null else viewFilterId, if (mask and 2 != 0) false else forceRefresh)
    }
}

/**
 * Transactions of the personal finance service (PFM): pages of an account's, a card's or a card
 * instruction's history, the text search, one transaction, and its flag.
 */
class TransactionRepository(private val api: AccountsApi, private val resourceStore: ResourceStore, private val pageSize: Int) {

    /**
     * The filter is sent by its enum name. pageOf adds the size.
     */
    fun fetchForAccount(pfmId: String, filter: HistoryFilter, page: Int): Single<Pair<Int, List<Transaction>>> =
        pageOf("pfm/accounts/$pfmId/transactions", mapOf("filter" to filter.name, "page" to page))

    /**
     * This builds the same query as the account history, on the card's path.
     */
    fun fetchForCard(pfmId: String, filter: HistoryFilter, page: Int): Single<Pair<Int, List<Transaction>>> =
        pageOf("pfm/cards/$pfmId/transactions", mapOf("filter" to filter.name, "page" to page))

    /**
     * Instruction pages take no history filter, only the page and the size.
     */
    fun fetchForCardInstruction(pfmId: String, instructionId: String, page: Int): Single<Pair<Int, List<Transaction>>> =
        pageOf("pfm/cards/$pfmId/instructions/$instructionId/transactions", mapOf("page" to page))

    /** Labels matching the query, in all accounts or in the account of that PFM id. */
    fun searchTransactions(query: String, pfmId: String?): Single<List<SearchSuggestion>> =
        api.get("pfm/transactions/suggestions", mapOf("query" to query, "accountId" to pfmId)).map { root ->
            root.path("items").map { SearchSuggestion(it.path("label").asText(), it.path("count").asInt()) }
        }

    /** A page of the transactions carrying the suggestion's label. */
    fun fetchSearchPage(suggestion: SearchSuggestion, pfmId: String?, page: Int): Single<Pair<Int, List<Transaction>>> =
        pageOf("pfm/transactions/search", mapOf("label" to suggestion.label, "accountId" to pfmId, "page" to page))

    /**
     * This request goes straight to the API, neither read from nor stored in the resource store.
     */
    fun getTransaction(transactionId: Int): Single<Transaction> =
        api.get("pfm/transactions/$transactionId").map(AccountsJson::transaction)

    /** Flags or unflags the transaction; its detail is then reloaded where it is shown. */
    fun updateFlagged(transactionId: Int, isFlagged: Boolean): Single<Transaction> =
        api.put("pfm/transactions/$transactionId/flag", mapOf("flagged" to isFlagged))
            .map(AccountsJson::transaction)
            .doOnSuccess { resourceStore.evict(DetailedTransaction(transactionId, true)) }

    /** Gives the transaction the customer's label; its detail is then reloaded where it is shown. */
    fun updateLabel(transactionId: Int, label: String): Single<Transaction> =
        api.put("pfm/transactions/$transactionId/label", mapOf("label" to label))
            .map(AccountsJson::transaction)
            .doOnSuccess { resourceStore.evict(DetailedTransaction(transactionId, true)) }

    /**
     * pageSize is appended to every query, so a pageSize of 20 and page 2 send page=2 and size=20.
     * The answer's "total" defaults to 0 when it is absent.
     */
    private fun pageOf(path: String, query: Map<String, Any?>): Single<Pair<Int, List<Transaction>>> =
        api.get(path, query + ("size" to pageSize)).map { AccountsJson.page(it, AccountsJson::transaction) }
}

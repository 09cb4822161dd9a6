package unnamed

import java.io.Serializable
import androidx.annotation.DrawableRes
import fr.lantabex.pulsar.comm.HttpMethod
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Completable
import io.reactivex.Single
import java.time.LocalDate

/** Month of a deferred-debit card operation, relative to the current debit. */
enum class MonthType { PREVIOUS_MONTH, CURRENT_MONTH, NEXT_MONTH }

/** Period of a card's outstanding (deferred debit). */
enum class DateScope { PREVIOUS_MONTH, CURRENT_MONTH, NEXT_MONTH }

/** Kind of card, with the icon that shows it. */
enum class CardType(@DrawableRes val icon: Int) {
    VISA(R.drawable.accounts_card),
    MASTERCARD(R.drawable.accounts_card),
    OTHER(R.drawable.accounts_card)
}

/** An operation of a deferred-debit card: amount, date, label and the month it is debited in. */
data class CardTransaction(val amount: Amount?, val date: LocalDate?, val monthType: MonthType?, val label: String?)

/** A credit card of an account as the bank API (BAPI) gives it, with its deferred operations. */
data class CreditCard(
    val name: String?,
    val cardType: CardType,
    val number: String?,
    val description: String?,
    val flag: String?,
    val transactions: List<CardTransaction>,
    val id: String = ""
) {
    companion object {
        /** Copy of [card] where each set bit of [mask] keeps the card's value (bit n: property n). */
        @JvmStatic
        fun copy(
            card: CreditCard, name: String?, cardType: CardType?, number: String?, description: String?, flag: String?,
            transactions: List<CardTransaction>?, mask: Int, marker: Any?
        ): CreditCard = CreditCard(
            if (mask and 1 != 0) card.name else name,
            if (mask and 2 != 0) card.cardType else cardType ?: card.cardType,
            if (mask and 4 != 0) card.number else number,
            if (mask and 8 != 0) card.description else description,
            if (mask and 16 != 0) card.flag else flag,
            if (mask and 32 != 0) card.transactions else transactions.orEmpty(),
            card.id
        )
    }
}

/** What a card has outstanding for a period: the amount and the date it is debited on. */
data class Incur(val debitDate: LocalDate?, val amount: Amount?)

/** A deferred-debit card of an account with its outstanding per period. */
data class CardData(
    val id: String,
    val number: String?,
    val name: String?,
    @DrawableRes val visual: Int,
    private val incurs: Map<DateScope, Incur>
) {
    fun getIncur(scope: DateScope): Incur = incurs[scope] ?: Incur(null, null)
}

/** Opening of a card's outstanding screen: the card, its account and the period shown. */
data class CardIncurInput(val cardId: String, val accountId: String, val period: DateScope) : Serializable

/** Opening of a card operation screen: the card, the transaction and whether the card can be managed. */
data class GlobalOperationInput(
    val cardId: String,
    val transactionId: Int,
    @get:JvmName("canManageCard") val canManageCard: Boolean
) : Serializable

/** A transaction of an account as the core banking API (BAPI) pages it. */
data class BapiTransaction(val id: String?, val label: String?, val amount: Amount?, val date: LocalDate?)

/** The bank details of an account: IBAN, BIC, the national RIB parts and the account holder identifier. */
data class RibIban(val iban: String, val bic: String, val identifier: String, val rib: Rib) {
    data class Rib(val bankCode: String, val branchCode: String, val accountNumber: String, val key: String)
}

/** Credit cards of an account with their deferred operations (bank API). */
class CardBapiRepository(private val api: AccountsApi) {

    fun getCards(accountId: String): Single<List<CreditCard>> =
        api.get("accounts/$accountId/credit-cards").map { root ->
            root.path("items").map { card ->
                CreditCard(
                    AccountsJson.text(card, "name"),
                    CardType.values().firstOrNull { it.name == AccountsJson.text(card, "network") } ?: CardType.OTHER,
                    AccountsJson.text(card, "number"),
                    AccountsJson.text(card, "holder"),
                    AccountsJson.text(card, "flag"),
                    card.path("operations").map(::cardTransaction),
                    AccountsJson.text(card, "id").orEmpty()
                )
            }
        }

    companion object {
        internal fun cardTransaction(node: com.fasterxml.jackson.databind.JsonNode) = CardTransaction(
            node.path("amount").takeIf { it.isNumber }?.let { Amount(it.asDouble()) },
            AccountsJson.date(node, "date"),
            AccountsJson.text(node, "monthType")?.let { MonthType.valueOf(it) },
            AccountsJson.text(node, "label")
        )
    }
}

/** A deferred-debit card's operations for one period (bank API). */
class TransactionBapiRepository(private val api: AccountsApi) {

    fun getTransactions(cardId: String, period: DateScope): Single<List<CardTransaction>> =
        api.get("cards/$cardId/operations", mapOf("period" to period.name)).map { root ->
            root.path("items").map(CardBapiRepository::cardTransaction)
        }
}

/** The deferred-debit cards of an account with their outstanding per period. */
class AccountCardsRepository(private val api: AccountsApi) {

    private val savedCards = HashMap<String, SavedCard>()

    fun getCards(accountId: String): Single<List<CardData>> =
        api.get("accounts/$accountId/credit-cards").map { root ->
            root.path("items").map { card ->
                CardData(
                    AccountsJson.text(card, "id").orEmpty(),
                    AccountsJson.text(card, "number"),
                    AccountsJson.text(card, "name"),
                    R.drawable.accounts_card,
                    card.path("incurs").fields().asSequence().associate { (scope, incur) ->
                        DateScope.valueOf(scope) to Incur(AccountsJson.date(incur, "debitDate"), AccountsJson.amount(incur.path("amount")))
                    }
                )
            }
        }

    /** A card saved on the device: its alias and when it was saved. */
    data class SavedCard(val cardId: String, val alias: String, val timestamp: Long) : CardResult

    fun findCard(cardId: String): CardResult? = savedCards[cardId]

    fun containsCard(cardId: String): Boolean = savedCards.containsKey(cardId)

    fun saveCard(cardId: String, cardAlias: String, cardTimestamp: Long, cardCallback: CardSaveCallback?) {
        savedCards[cardId] = SavedCard(cardId, cardAlias, cardTimestamp)
    }
}

/** Transactions of a core banking account, page by page (bank API). */
class BapiRepository(private val api: AccountsApi) {

    /** A page of the account's transactions and whether more pages follow. */
    fun fetchTransactions(coreId: String, page: Int): Single<Pair<Boolean, List<BapiTransaction>>> =
        api.get("accounts/$coreId/core-transactions", mapOf("page" to page)).map { root ->
            root.path("hasMore").asBoolean(false) to root.path("items").map {
                BapiTransaction(
                    AccountsJson.text(it, "id"), AccountsJson.text(it, "label"),
                    it.path("amount").takeIf { a -> a.isNumber }?.let { a -> Amount(a.asDouble()) }, AccountsJson.date(it, "date")
                )
            }
        }
}

/** Finds where a merchant is, from its name and address. */
class LocationRepository(private val api: AccountsApi) {

    fun searchLocation(query: String): Single<Optional<MerchantLocation>> =
        api.get("locations", mapOf("query" to query)).map { root ->
            val item = root.path("items").firstOrNull()
            Optional(item?.let {
                MerchantLocation(
                    it.path("name").asText(), it.path("address").asText(),
                    Location(it.path("latitude").asDouble(), it.path("longitude").asDouble())
                )
            })
        }
}

/** What is left to use on the revolving credits, read once per credit until [clear]. */
class RevolvingCreditRepository(private val api: AccountsApi) {

    private val amounts = HashMap<String, Single<Amount>>()

    fun getAmount(creditId: String): Single<Amount> = synchronized(amounts) {
        amounts.getOrPut(creditId) {
            api.get("revolving-credits/$creditId").map { AccountsJson.amount(it.path("available")) ?: Amount() }
                .doOnError { if ((it as? BAPIException)?.isFunctional != true) synchronized(amounts) { amounts.remove(creditId) } }
                .cache()
        }
    }

    fun clear() = synchronized(amounts) { amounts.clear() }
}

/** The bank details (RIB/IBAN) of an account and its PDF. */
class RibIbanRepository(private val api: AccountsApi) {

    /** The RIB of the account, or null when it has none to show. */
    fun getRibIban(accountId: String): Single<Optional<RibIban>> =
        api.get("accounts/$accountId/rib").map { node ->
            Optional(node.takeIf { it.has("iban") }?.let {
                val rib = it.path("rib")
                RibIban(
                    it.path("iban").asText(), it.path("bic").asText(), it.path("identifier").asText(),
                    RibIban.Rib(rib.path("bankCode").asText(), rib.path("branchCode").asText(), rib.path("accountNumber").asText(), rib.path("key").asText())
                )
            })
        }

    /** The RIB as a PDF document. */
    fun downloadPdf(accountId: String): Single<ByteArray> = api.download("accounts/$accountId/rib/pdf")
}

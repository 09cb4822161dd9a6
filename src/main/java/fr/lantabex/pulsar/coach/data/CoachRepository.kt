package fr.lantabex.pulsar.coach.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import fr.lantabex.pulsar.comm.ResponseStatus
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.RemoteRepository
import unnamed.RestStatusHolder

/** An answer of the coach's API: keeps the status it came with. */
abstract class CoachAnswer : RestStatusHolder {
    @JsonIgnore
    private var status: ResponseStatus = ResponseStatus.COMPLETE

    @JsonIgnore
    override fun getRestStatus(): ResponseStatus = status

    @JsonIgnore
    override fun setRestStatus(value: ResponseStatus) {
        status = value
    }
}

/** Money in, money out and what is left over a period, from its number of transactions. */
data class BalanceAnswer(
    val income: Double = 0.0,
    val expense: Double = 0.0,
    val total: Double = 0.0,
    val count: Int = 0
) : CoachAnswer()

data class CategoryAnswer(val id: Int = 0, val name: String = "")

data class CategoryTotalAnswer(val category: CategoryAnswer = CategoryAnswer(), val amount: Double = 0.0, val percentage: Float = 0f)

/** The categories of the expenses (or incomes) of a period, biggest first, and their total. */
data class CategoriesAnswer(val total: Double = 0.0, val categories: List<CategoryTotalAnswer> = emptyList()) : CoachAnswer()

/** A merchant paid again and again: what it took over the period, how often, its usual price. */
data class MerchantAnswer(
    val merchantId: Long? = null,
    val merchantName: String? = null,
    val amount: Double? = null,
    val transactionCount: Int? = null,
    val logoUrl: String? = null,
    val iconName: String? = null,
    val categoryName: String? = null,
    val price: Double? = null,
    val active: Boolean = true
) : CoachAnswer()

/** The recurring payments (subscriptions) of a period and their total. */
data class SubscriptionsAnswer(val total: Double = 0.0, val items: List<MerchantAnswer> = emptyList()) : CoachAnswer()

/** A page of transactions: how many there are in all, and the page's, as the bank API gives them. */
data class TransactionsPageAnswer(val total: Int = 0, val items: List<JsonNode> = emptyList()) : CoachAnswer()

data class BalancePointAnswer(val date: String = "", val amount: Double = 0.0)

/** The balance at the end of each day (month period) or each month (year period). */
data class BalancesAnswer(val points: List<BalancePointAnswer> = emptyList()) : CoachAnswer()

/** The customer's alerts, as the bank API gives them. */
data class AlertsAnswer(val items: List<JsonNode> = emptyList()) : CoachAnswer()

/** The accounts (PFM ids) the coach's analyses cover. */
data class AccountsChoiceAnswer(val accountIds: List<String> = emptyList()) : CoachAnswer()

/**
 * The coach's calls to the bank API: the analyses of a period (balance, categories, recurring
 * payments and their transactions, the balance over time) and the customer's alerts.
 */
class CoachRepository(private val client: RemoteRepository) {

    fun getBalance(from: String, to: String): Single<BalanceAnswer> =
        get("coach/balance", object : TypeReference<BalanceAnswer>() {}, "from" to from, "to" to to)

    fun getCategories(from: String, to: String, incomes: Boolean): Single<CategoriesAnswer> =
        get(
            "coach/categories", object : TypeReference<CategoriesAnswer>() {},
            "from" to from, "to" to to, "type" to if (incomes) "INCOMES" else "EXPENSES"
        )

    fun getCategoryTransactions(categoryId: Int, from: String, to: String): Single<TransactionsPageAnswer> =
        get("coach/categories/$categoryId/transactions", object : TypeReference<TransactionsPageAnswer>() {}, "from" to from, "to" to to)

    fun getSubscriptions(from: String, to: String): Single<SubscriptionsAnswer> =
        get("coach/subscriptions", object : TypeReference<SubscriptionsAnswer>() {}, "from" to from, "to" to to)

    fun getSubscription(merchantId: String, from: String, to: String): Single<MerchantAnswer> =
        get("coach/subscriptions/$merchantId", object : TypeReference<MerchantAnswer>() {}, "from" to from, "to" to to)

    fun getSubscriptionTransactions(merchantId: String, from: String, to: String): Single<TransactionsPageAnswer> =
        get(
            "coach/subscriptions/$merchantId/transactions", object : TypeReference<TransactionsPageAnswer>() {},
            "from" to from, "to" to to
        )

    fun getBalances(pfmId: String, date: String, period: String): Single<BalancesAnswer> =
        get("coach/pfm/$pfmId/balances", object : TypeReference<BalancesAnswer>() {}, "date" to date, "period" to period)

    fun getAlerts(): Single<AlertsAnswer> = get("coach/alerts", object : TypeReference<AlertsAnswer>() {})

    /** Sends an alert's new settings (or its deletion); the answer is every alert as it now is. */
    fun updateAlert(code: String, body: Any): Single<AlertsAnswer> =
        client.putResource("coach/alerts/$code", object : TypeReference<AlertsAnswer>() {}, body, null, emptyList())

    /** Switches a channel of an alert on or off; the answer is every alert as it now is. */
    fun updateChannel(code: String, channel: String, body: Any): Single<AlertsAnswer> =
        client.putResource("coach/alerts/$code/channels/$channel", object : TypeReference<AlertsAnswer>() {}, body, null, emptyList())

    fun getAccountsChoice(): Single<AccountsChoiceAnswer> =
        get("coach/accounts-choice", object : TypeReference<AccountsChoiceAnswer>() {})

    fun saveAccountsChoice(accountIds: List<String>): Completable =
        client.putResource("coach/accounts-choice", AccountsChoiceAnswer(accountIds), null, emptyList())

    private fun <T : RestStatusHolder> get(path: String, type: TypeReference<T>, vararg query: Pair<String, String>): Single<T> =
        client.getResource(path, type, query.toList(), emptyList())
}

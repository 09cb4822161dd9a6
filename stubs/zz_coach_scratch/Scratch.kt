// LOCAL SCRATCH (never committed): stand-ins for other helpers' types, shaped like their work in progress.
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.fasterxml.jackson.databind.JsonNode
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Single
import java.time.LocalDate
import java.time.LocalTime

data class Account(
    val id: String? = null, val pfmId: String? = null, val label: String? = null, val title: String? = null,
    val amount: Amount? = null, val cards: List<Card> = emptyList()
)

data class Card(
    val id: String? = null, val pfmId: String? = null, val number: String? = null, val name: String = "",
    val status: CardStatus = CardStatus.ACTIVE, val outstanding: Amount? = null
) {
    fun hasOutstanding(): Boolean = outstanding != null && outstanding.amount != 0.0
}

data class Transaction(
    val id: Int? = null, val amount: Amount? = null, val date: LocalDate? = null, val time: LocalTime? = null,
    val label: String? = null, val reference: String? = null, val category: String? = null, val direction: Int? = null
)

internal object AccountsJson {
    fun transaction(node: JsonNode): Transaction {
        val amount = node.path("amount").takeIf { it.isNumber }?.let { Amount(it.asDouble()) }
        return Transaction(
            node.path("id").takeIf { it.isNumber }?.asInt(), amount,
            node.path("date").takeIf { it.isTextual }?.let { LocalDate.parse(it.asText()) },
            node.path("time").takeIf { it.isTextual }?.let { LocalTime.parse(it.asText()) },
            node.path("label").takeIf { it.isTextual }?.asText(), node.path("label").takeIf { it.isTextual }?.asText(),
            null, amount?.let { if (it.amount < 0) -1 else 1 }
        )
    }
}

open class SynthesisHelper(private val api: RemoteRepository) {
    fun getValidSynthesis(forceLoad: Boolean): Single<List<Account>> = Single.just(emptyList())
}

sealed class TransactionSource {
    data class SubscriptionPeriod(val subscriptionId: String, val fromDate: String, val toDate: String) : TransactionSource()
}

data class TransactionUiModel(val id: Int, val label: String?, val amount: FormattedAmount?, val date: String?, val isDisabled: Boolean = false)

data class TransactionDisplaySettings(val showCategory: Boolean, val isFlagEnabled: Boolean)

fun AppConfig.transactionDisplaySettings() = TransactionDisplaySettings(true, true)

fun Transaction.toTransactionUiModel(amount: Amount, reference: String, category: String?, resourceWrapper: ResourceWrapper?, settings: TransactionDisplaySettings): TransactionUiModel =
    TransactionUiModel(id ?: 0, label ?: reference, FormattedAmount(amount, null, false), date?.toString())

class AccountItem

enum class TransactionType { CARD, TRANSFER, DIRECT_DEBIT;
    fun getName(): String = name.lowercase()
    companion object { @JvmStatic fun getAll(): List<TransactionType> = values().toList() }
}

enum class ImageType { COACH_SUBSCRIPTION_LOGO }

class ImageLoader2 {
    fun load(type: ImageType, url: String): Single<Bitmap> = Single.error(IllegalStateException("no image"))
    fun load(type: LogoType, url: String): Request = Request()
    class Request {
        fun placeholder(id: Int): Request = this
        fun into(view: ImageView) {}
    }
}

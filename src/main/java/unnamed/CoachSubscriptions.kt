package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import fr.lantabex.pulsar.coach.data.CoachRepository
import fr.lantabex.pulsar.coach.data.MerchantAnswer
import fr.lantabex.pulsar.coach.ui.subscriptiondetail.SubscriptionDetailActivity
import fr.lantabex.pulsar.coach.ui.subscriptiondetail.SubscriptionDetailPresenter
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Single

/** What is known of a subscription: its price. */
class SubscriptionInfo {
    /** The price paid at each payment. */
    data class Price(val value: FormattedAmount)
}

/**
 * A merchant the customer pays again and again: what it took over the period and how many times,
 * its logo (or the name of its icon), its category, its usual price, and whether it is still paid.
 */
data class MerchantModel(
    val merchantId: Long? = null,
    val merchantName: String? = null,
    val amount: Amount? = null,
    val transactionCount: Int? = null,
    val logoUrl: String? = null,
    val categoryName: String? = null,
    val iconName: String? = null,
    val price: SubscriptionInfo.Price? = null,
    val isActive: Boolean = true
) {
    /** The merchant's name. */
    val name: String? get() = merchantName

    /** The row of the subscriptions list; none without a name. */
    fun toDisplayItem(): CoachSubscriptions.Item? = merchantName?.let {
        CoachSubscriptions.Item(
            it,
            iconName,
            if (isActive) CoachSubscriptions.Status.ACTIVE else CoachSubscriptions.Status.STOPPED,
            transactionCount ?: 0,
            logoUrl
        )
    }

    companion object {
        /** The icon of a merchant without its own. */
        @get:DrawableRes
        val defaultIcon: Int = R.drawable.ic_subscriptions

        fun from(answer: MerchantAnswer) = MerchantModel(
            answer.merchantId,
            answer.merchantName,
            answer.amount?.let { Amount(it) },
            answer.transactionCount,
            answer.logoUrl,
            answer.categoryName,
            answer.iconName,
            answer.price?.let { SubscriptionInfo.Price(FormattedAmount(Amount(it), null, false)) },
            answer.active
        )
    }
}

/** The recurring payments of a period and their total. */
data class SubscriptionsSummary(val total: Amount, val items: List<MerchantModel>?)

/** Rows of the subscriptions list. */
sealed class SubscriptionUiModel {
    /** The period's total. */
    data class Header(val total: String) : SubscriptionUiModel()
}

/** The subscriptions of the coach. */
class CoachSubscriptions {

    /** Whether the merchant is still paid. */
    enum class Status(val label: TextResource, @ColorRes val color: Int) {
        ACTIVE(LabelFactory.fromRes(R.string.coach_subscription_active), R.color.coach_subscription_active),
        STOPPED(LabelFactory.fromRes(R.string.coach_subscription_stopped), R.color.coach_subscription_stopped)
    }

    /** A subscription of the list: its name, icon name, status, number of payments and logo. */
    data class Item(val name: String, val logoName: String?, val status: Status, val count: Int, val logoUrl: String?) :
        SubscriptionUiModel()
}

/** The kinds of logo the image loader fetches. */
enum class LogoType {
    COACH_SUBSCRIPTION_LOGO
}

/** The total of the period's subscriptions, above them. */
class SubscriptionsHeaderItem(model: SubscriptionUiModel.Header) :
    BaseItem<SubscriptionUiModel.Header>(model, R.layout.coach_subscriptions_header_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.subscriptionsTotal)!!.text = model.total
    }
}

/**
 * The recurring payments of the accounts the coach covers, and the one the user opened. Dates are
 * in the API format.
 */
class SubscriptionsUseCase(private val repository: CoachRepository) {

    /** The subscription last chosen in the list. */
    var selectedSubscription: MerchantModel = MerchantModel()
        private set

    fun reset() {
        selectedSubscription = MerchantModel()
    }

    fun getSubscriptions(dateFrom: String, dateTo: String): Single<SubscriptionsSummary> =
        repository.getSubscriptions(dateFrom, dateTo).map { answer ->
            SubscriptionsSummary(Amount(answer.total), answer.items.map { MerchantModel.from(it) })
        }

    fun selectSubscription(subscription: MerchantModel) {
        selectedSubscription = subscription
    }

    /** The merchant over the period, with its price. */
    fun getSubscriptionDetail(merchantId: String, dateFrom: String, dateTo: String): Single<MerchantModel> =
        repository.getSubscription(merchantId, dateFrom, dateTo).map { MerchantModel.from(it) }

    /** The merchant's transactions of the period: how many in all, and the page's. */
    fun getTransactions(merchantId: String, dateFrom: String, dateTo: String): Single<Pair<Int, List<Transaction>>> =
        repository.getSubscriptionTransactions(merchantId, dateFrom, dateTo).map { page ->
            page.total to page.items.map { AccountsJson.transaction(it) }
        }
}

/** The subscriptions screen's presenter: it pages through the periods and loads each one's subscriptions. */
interface CoachMySubscriptionsPresenter : CoachPagingPresenter<CoachMySubscriptionsView>, PeriodSelectionListener {
    /** True on a fresh start: the period goes back to the current year. */
    fun setPeriodReset(isSelectedPeriod: Boolean)

    fun onResume()
}

/** The subscriptions screen. */
interface CoachMySubscriptionsView : ListView2<CoachMySubscriptionsPresenter> {
    fun showSubscriptions(subscriptions: List<BaseItem<out SubscriptionUiModel>>)
    fun showNoSubscriptions()
    fun showLoadingState()

    /** The loading failed: this title and message. */
    fun showLoader(count: Int, delay: Int)
    fun openMerchant(merchantId: String)
    fun showTechnicalError()
}

/** The scheduler, under the name the subscriptions presenter uses. */
typealias AppSchedulers = Scheduler

/** Opens a subscription's detail. */
object MerchantNavigation {
    @JvmStatic
    fun openMerchantDetail(activity: Activity, merchantId: String) {
        activity.startActivity(
            Intent(activity, SubscriptionDetailActivity::class.java).putExtra(SubscriptionDetailActivity.EXTRA_SUBSCRIPTION_ID, merchantId)
        )
    }
}

/** The subscription detail's presenter, as its screen sees it. */
interface SubscriptionDetailContract : PeriodSelectionListener {
    fun getFormattedLabel(): Pair<String, Int>
    fun hasNextPeriod(): Boolean
    fun hasPreviousPeriod(): Boolean
    fun isPastAutoEnabled(): Boolean
    fun onTransactionClicked(transactionUIModel: TransactionUiModel)
    fun onResume()
    fun onPreviousPeriodClicked()
    fun onNextPeriodClicked()
    fun registerPeriodCallback()
}

/** A subscription's detail: its header (title, logo or icon, price) and its transactions of the period. */
interface SubscriptionDetailView : PaginationView<SubscriptionDetailPresenter> {
    fun showDetailLoading()
    fun hideDetailLoading()
    fun setAmount(amount: String)
    fun hideAmount()
    fun showDetailError()
    fun setIcon(@DrawableRes icon: Int)
    fun setLogo(logo: Bitmap)
    fun setTitle(title: String)
    fun showTransactionsLoading()
    fun setItems(items: List<PageItem>, isFirstLoad: Boolean)
    fun openTransactionDetail(transactionId: Int, count: Int, pageCount: Int, source: TransactionSource)
    fun showTransactionUnavailable()
}

/** Rows of a subscription's transactions. */
sealed class SubscriptionDetailItem : PageItem {
    data class TransactionRow(val transaction: TransactionUiModel) : SubscriptionDetailItem()
    data class Header(val title: TextResource) : SubscriptionDetailItem()
    object Loading : SubscriptionDetailItem()
}

/** A transaction of the coach as the transaction lists show it. */
object TransactionUiModelMapper {
    /**
     * The list model of the transaction, its amount signed by its direction (1 in, -1 out). The
     * enhanced display shows the transaction's label; otherwise its bank reference is shown.
     */
    @JvmStatic
    fun map(
        transaction: Transaction,
        amount: Amount,
        direction: Int,
        resourceWrapper: ResourceWrapper,
        preferences: TransactionDisplaySettings,
        isEnhancedDisplay: Boolean
    ): TransactionUiModel {
        val signed = if (direction < 0 == amount.amount < 0) amount else amount.copy(amount = -amount.amount)
        val reference = transaction.reference ?: transaction.label.orEmpty()
        val shown = if (isEnhancedDisplay) transaction else transaction.copy(label = null)
        return shown.toTransactionUiModel(signed, reference, transaction.category, resourceWrapper, preferences)
    }
}

/** The user's choices of how transactions are shown. */
class UserFunctionalPreferencesUseCase(private val config: AppConfig) {
    fun getPreferences(): TransactionDisplaySettings = config.transactionDisplaySettings()
}

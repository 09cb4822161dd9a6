package unnamed

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fr.lantabex.pulsar.coach.ui.balance.BalancePresenter
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

/** What the bank gave for a period's balance. */
sealed class BalanceResult {
    /** What came in, what went out, and the difference. */
    data class Success(val total: Amount, val income: Amount, val expense: Amount) : BalanceResult()

    /** No transaction in the period. */
    object Empty : BalanceResult()

    /** The balance could not be had. */
    object Error : BalanceResult()
}

/** The balance screen. */
interface BalanceView : ListView2<BalancePresenter> {
    fun showLoading()
    fun showBalance(items: List<UiModel2>, dateFrom: String, dateTo: String)
    fun showNoBalance()
    fun showError(titleRes: Int, messageRes: Int)
    fun setLoaderProgress(progress: Int, max: Int)
}

/** The balance screen's presenter: it pages through the periods and loads each one's balance. */
interface BalancePresenterContract : CoachPagingPresenter<BalanceView>, PeriodSelectionListener {
    fun loadBalance()
}

/** The period's total, under its label. */
class BalanceAmountItem(model: UiModel2.TotalUiModel) : BaseItem<UiModel2.TotalUiModel>(model, R.layout.coach_balance_total_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.balanceTotalAmount)!!.text = model.amount
        holder.itemView.findViewById<TextView>(R.id.balanceTotalLabel)!!.text = model.description.resolve(holder.context)
    }
}

/** Money in and money out of the period, side by side with bars of their relative sizes; each opens its detail. */
class ExpensesIncomeItem(
    model: UiModel2.IncomeExpensesUiModel,
    private val onIncomeClicked: () -> Unit,
    private val onExpensesClicked: () -> Unit
) : BaseItem<UiModel2.IncomeExpensesUiModel>(model, R.layout.coach_balance_comparison_item) {
    override fun bind(holder: ViewHolder) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.balanceIncomeAmount)!!.text = model.incomeAmount
        view.findViewById<TextView>(R.id.balanceExpensesAmount)!!.text = model.expensesAmount
        view.findViewById<ProgressBar>(R.id.balanceIncomeBar)!!.progress = (model.incomeFillPercent * BAR_MAX).toInt()
        view.findViewById<ProgressBar>(R.id.balanceExpensesBar)!!.progress = (model.expensesFillPercent * BAR_MAX).toInt()
        view.findViewById<android.view.View>(R.id.balanceIncome)!!.setOnClickListener { onIncomeClicked() }
        view.findViewById<android.view.View>(R.id.balanceExpenses)!!.setOnClickListener { onExpensesClicked() }
    }

    private companion object {
        const val BAR_MAX = 100
    }
}

/** A detail of a period's balance to show: its money in or its money out, between two dates (API format). */
sealed class DialogRequest(val title: String, val dateFrom: String, val dateTo: String) {
    class Income(title: String, dateFrom: String, dateTo: String) : DialogRequest(title, dateFrom, dateTo)
    class Expenses(title: String, dateFrom: String, dateTo: String) : DialogRequest(title, dateFrom, dateTo)
}

/** Shows the detail of a balance in a dialog: its title and the period it covers. */
object DialogNavigator {
    @JvmStatic
    fun show(activity: Activity, request: DialogRequest) {
        val from = java.time.LocalDate.parse(request.dateFrom, DateFormats.INSTANCE.apiFormatter)
        val to = java.time.LocalDate.parse(request.dateTo, DateFormats.INSTANCE.apiFormatter)
        AlertDialog.Builder(activity)
            .setTitle(request.title)
            .setMessage(
                activity.getString(
                    R.string.coach_balance_dialog_period,
                    from.format(DateFormats.INSTANCE.displayFormatter),
                    to.format(DateFormats.INSTANCE.displayFormatter)
                )
            )
            .setPositiveButton(R.string.coach_loader_ok, null)
            .show()
    }
}

/** The coach's switches. */
enum class CoachFeature : Feature {
    /** The analyses let the user choose the accounts they cover. */
    ACCOUNTS_CHOICE,
    /** The analysis of recurring payments. */
    SUBSCRIPTIONS,
    /** A transaction of the analyses opens its detail. */
    TRANSACTION_DETAIL,
    /** Past automatic transactions are shown. */
    PAST_AUTO,
    /** Transactions are shown with their enhanced labels. */
    ENHANCED_DISPLAY;

    /** Whether the "coach" module (the app module when there is none) turns it on; ACCOUNTS_CHOICE, SUBSCRIPTIONS and TRANSACTION_DETAIL are on unless turned off. */
    fun isOn(config: AppConfig): Boolean =
        config.moduleOrApp(MODULE).getFeatureFlag(this) ?: (this == ACCOUNTS_CHOICE || this == SUBSCRIPTIONS || this == TRANSACTION_DETAIL)

    companion object {
        const val MODULE = "coach"
    }
}

/** The coach's switches, read from the configuration. */
object ConfigurationExtensions {
    /** Whether the coach's analyses offer the accounts choice. */
    @JvmStatic
    fun isEnabled(config: AppConfig): Boolean = CoachFeature.ACCOUNTS_CHOICE.isOn(config)
}

/** Whether the analysis of recurring payments is on. */
fun AppConfig.isSubscriptionEnabled(): Boolean = CoachFeature.SUBSCRIPTIONS.isOn(this)

/** The switches of the transactions shown by the coach. */
object ConfigurationFlags {
    @JvmStatic
    fun isTransactionDetailEnabled(config: AppConfig): Boolean = CoachFeature.TRANSACTION_DETAIL.isOn(config)

    @JvmStatic
    fun isPastAutoEnabled(config: AppConfig): Boolean = CoachFeature.PAST_AUTO.isOn(config)

    @JvmStatic
    fun isEnhancedDisplayEnabled(config: AppConfig): Boolean = CoachFeature.ENHANCED_DISPLAY.isOn(config)
}

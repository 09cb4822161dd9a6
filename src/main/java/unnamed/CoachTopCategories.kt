package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import fr.lantabex.pulsar.coach.data.CategoriesAnswer
import fr.lantabex.pulsar.coach.data.CoachRepository
import fr.lantabex.pulsar.coach.ui.topcategories.CategoryTransactionsActivity
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import io.reactivex.Single

/** A category of transactions (food, transport, salary...). */
data class Category(val id: Int, val name: String)

/** What a category took (or brought) over a period, and its share of the period's total. */
data class CategoryEntry(val category: Category, val amount: Amount, val percentage: Float)

/** The categories of a period, biggest first, and the period's total. */
data class TopCategoriesResult(val categories: List<CategoryEntry>, val totalAmount: Amount)

/**
 * The top categories of the expenses (expanded false) or of the incomes (expanded true) of a
 * period. Each answer is kept for the rest of the session, so going back to a period shows it at
 * once.
 */
class TopCategoriesUseCase(private val repository: CoachRepository) {

    private val cache = mutableMapOf<Triple<String, String, Boolean>, TopCategoriesResult>()

    fun hasCachedData(dateFrom: String, dateTo: String, expanded: Boolean): Boolean =
        cache.containsKey(Triple(dateFrom, dateTo, expanded))

    fun loadTopCategories(dateFrom: String, dateTo: String, expanded: Boolean): Single<TopCategoriesResult> {
        val key = Triple(dateFrom, dateTo, expanded)
        return cache[key]?.let { Single.just(it) }
            ?: repository.getCategories(dateFrom, dateTo, expanded).map { it.toResult() }.doOnSuccess { cache[key] = it }
    }

    private fun CategoriesAnswer.toResult() = TopCategoriesResult(
        categories.map { CategoryEntry(Category(it.category.id, it.category.name), Amount(it.amount), it.percentage) },
        Amount(total)
    )
}

/** The color of each category: the same category keeps its color from one period to the next. */
object ColorMapper {
    @JvmStatic
    fun getColorIndex(category: Category, resourceWrapper: ResourceWrapper): Int = category.id
}

object FloatUtils {
    /** The value, raised to min when below. */
    @JvmStatic
    fun clampMin(value: Float, min: Float): Float = maxOf(value, min)
}

/**
 * The presenter of a tab of the top categories: it pages through the periods (as the coach's
 * paged screens do) and loads each one's categories.
 */
interface TopCategoriesPagingContract : PresenterBase<TopCategoriesPagingView>, PeriodSelectionListener {
    fun onPreviousPeriod()
    fun hasPreviousPeriod(): Boolean
    fun hasNextPeriod(): Boolean
    fun onNextPeriod()
    fun getPeriodLabel(): Pair<String, Int>
    fun load()
}

/** The same presenter, as its screen names it. */
typealias TopCategoriesPeriodPresenter = TopCategoriesPagingContract

/** A tab of the top categories: the categories of a period. */
interface TopCategoriesPagingView {
    fun showError()
    fun showLoading()
    fun showEmpty()
    fun showSeries(dateFrom: String, dateTo: String, series: List<UiModel>)
}

/** The same view, as its screen names it. */
typealias TopCategoriesPeriodView = TopCategoriesPagingView

/** The top categories screen; its tabs have their own presenters. */
class TopCategoriesPresenter

/** A row of the top categories list. */
abstract class EntryItem<M>(model: M, layoutRes: Int) : BaseItem<M>(model, layoutRes)

/** A category of the period: its name, amount and a bar of its share, in its color; a tap opens its transactions. */
class ItemItem(model: UiModel.ItemUiModel, private val onClick: () -> Unit) :
    EntryItem<UiModel.ItemUiModel>(model, R.layout.coach_category_item) {
    override fun bind(holder: ViewHolder) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.categoryName)!!.text = model.name
        view.findViewById<TextView>(R.id.categoryAmount)!!.text = model.amount
        val bar = view.findViewById<ProgressBar>(R.id.categoryBar)!!
        bar.progress = (model.fillPercent * 100).toInt()
        bar.progressDrawable?.mutate()?.let {
            DrawableCompat.setTint(it, model.color.resolveColor(holder.context))
        }
        view.setOnClickListener { onClick() }
    }
}

/** The period's total, under its label. */
class TotalItem(uiModel: UiModel.TotalUiModel) : EntryItem<UiModel.TotalUiModel>(uiModel, R.layout.coach_balance_total_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.balanceTotalAmount)!!.text = model.amount
        holder.itemView.findViewById<TextView>(R.id.balanceTotalLabel)!!.text = model.description.resolve(holder.context)
    }
}

/** Where the coach's screens lead. */
sealed class CoachDestination {
    /** The transactions of a category between two dates (API format). */
    data class CategoryTransactions(val categoryId: Int, val name: String, val dateFrom: String, val dateTo: String) :
        CoachDestination()
}

/** Opens the screen of a coach destination. */
fun Activity.navigate(destination: CoachDestination) {
    when (destination) {
        is CoachDestination.CategoryTransactions -> startActivity(
            Intent(this, CategoryTransactionsActivity::class.java)
                .putExtra(CategoryTransactionsActivity.EXTRA_CATEGORY_ID, destination.categoryId)
                .putExtra(CategoryTransactionsActivity.EXTRA_CATEGORY_NAME, destination.name)
                .putExtra(CategoryTransactionsActivity.EXTRA_FROM, destination.dateFrom)
                .putExtra(CategoryTransactionsActivity.EXTRA_TO, destination.dateTo)
        )
    }
}

/** The animations of the coach's lists. */
object CoachAnimations {
    @JvmField
    val item_fly_up = R.anim.item_fly_up
}

package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The period paging of the coach screens (balance, subscriptions, top categories): the presenter
 * pages through the periods of its PagingPeriodManager and tells whether there is a previous or a
 * next one; isFeatureEnabled tells whether the screen offers the accounts choice.
 */
interface CoachPagingPresenter<V> : PresenterBase<V> {
    fun onPreviousPeriod()
    fun hasPreviousPeriod(): Boolean
    fun hasNextPeriod(): Boolean
    fun onNextPeriod()

    /** The period shown (first) and the string resource of its caption (second). */
    fun getPeriodLabel(): Pair<String, Int>

    fun isFeatureEnabled(): Boolean
}

/** What the period paging view asks of its screen: move, whether it can, the period shown, pick one. */
interface PagingActionsHandler {
    fun showPrevious()
    fun canShowPrevious(): Boolean
    fun canShowNext(): Boolean
    fun showNext()
    fun selectPeriod()

    /** The period shown (first) and the string resource of its caption (second). */
    fun getItem(): Pair<String, Int>
}

/** The same handler, as the top categories screen names it. */
typealias PeriodDialogListener = PagingActionsHandler

/**
 * Row showing the analysed period between a previous and a next button; a tap on the period
 * opens the period choice.
 */
class PeriodPagingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val previousButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_media_previous)
        contentDescription = context.getString(R.string.coach_paging_previous)
    }
    val nextButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_media_next)
        contentDescription = context.getString(R.string.coach_paging_next)
    }
    val captionView = TextView(context).apply { gravity = Gravity.CENTER }
    val periodView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val label = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(captionView)
            addView(periodView)
        }
        addView(previousButton)
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(nextButton)
    }

    /** Shows the period and its caption, and which way the user may move. */
    fun show(period: String, caption: String, canGoPrevious: Boolean, canGoNext: Boolean) {
        periodView.text = period
        captionView.text = caption
        previousButton.visibility = if (canGoPrevious) View.VISIBLE else View.INVISIBLE
        nextButton.visibility = if (canGoNext) View.VISIBLE else View.INVISIBLE
    }
}

/**
 * Joins a period paging view to its screen's handler: the buttons move the period, a tap on it
 * asks for the period choice, and the view shows the period the handler gives.
 */
class PagingMediator(
    private val mediatedPagingView: PeriodPagingView,
    private val mediatedPeriodDialogListener: PagingActionsHandler
) {

    init {
        mediatedPagingView.previousButton.setOnClickListener {
            mediatedPeriodDialogListener.showPrevious()
            refresh()
        }
        mediatedPagingView.nextButton.setOnClickListener {
            mediatedPeriodDialogListener.showNext()
            refresh()
        }
        mediatedPagingView.periodView.setOnClickListener { mediatedPeriodDialogListener.selectPeriod() }
        refresh()
    }

    /** Shows the handler's current period. */
    fun refresh() {
        val (period, caption) = mediatedPeriodDialogListener.getItem()
        mediatedPagingView.show(
            period,
            mediatedPagingView.context.getString(caption),
            mediatedPeriodDialogListener.canShowPrevious(),
            mediatedPeriodDialogListener.canShowNext()
        )
    }

    /** After a period was chosen elsewhere. */
    fun reload() = refresh()

    /** After the period choice closed, with or without a choice. */
    fun onDialogDismissed() = refresh()
}

/** Views of a bottom sheet, by position. */
interface BottomSheetAdapter {
    fun getView(index: Int): View
    fun getCount(): Int
}

/** Bottom sheet listing the views of its adapter, one under the other. */
class PeriodSelectionDialog(context: Context) : BottomSheetDialog(context) {

    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setContentView(content)
    }

    fun setAdapter(adapter: BottomSheetAdapter) {
        content.removeAllViews()
        for (index in 0 until adapter.getCount()) {
            content.addView(adapter.getView(index))
        }
    }
}

/** The same dialog, as the top categories screen names it. */
typealias PeriodChoiceDialog = PeriodSelectionDialog

/** A list of one column in this orientation (RecyclerView.VERTICAL or HORIZONTAL). */
fun androidx.recyclerview.widget.RecyclerView.setupLinearLayoutManager(orientation: Int) =
    RecyclerViewSetup.setLinearLayoutManager(this, orientation)

/** Same as [setupLinearLayoutManager]. */
fun androidx.recyclerview.widget.RecyclerView.setupLayoutManager(orientation: Int) = setupLinearLayoutManager(orientation)

package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.TransactionAdapter
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout

/** Adapter of transaction lists: rows drawn with the given layouts, pending ones apart when the PFM is synchronised. */
class TransactionEntryAdapter<T>(private val layouts: List<Int>, private val isPfmSynchronized: Boolean) : EntryAdapter<T>() {

    /** Replaces the first row the predicate matches by [item]. */
    fun <I : BaseItem<*>> replaceItem(item: I, predicate: (I) -> Boolean) {
        @Suppress("UNCHECKED_CAST")
        val position = items.indexOfFirst { item.javaClass.isInstance(it) && predicate(it as I) }
        if (position >= 0) {
            items = items.toMutableList().also { it[position] = item }
        }
    }

    /** Whether the row at that position is a transaction row (one of the adapter's layouts). */
    fun isEntry(position: Int): Boolean = (items.getOrNull(position) as? BaseItem<*>)?.layoutRes in layouts
}

/** Dividers between the transaction rows of a [TransactionEntryAdapter]. */
class EntryDecoration(private val adapter: TransactionEntryAdapter<*>) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0x1F000000 }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.isEntry(position) && adapter.isEntry(position + 1)) {
                canvas.drawRect(child.left.toFloat(), child.bottom - 1f, child.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}

/** Blank space between sections. */
class SpacerItem(model: HistoryItem.Spacer) : BaseItem<HistoryItem.Spacer>(model, R.layout.accounts_spacer_item) {
    override fun bind(holder: ViewHolder) = Unit
}

/** A message row. */
class MessageItem(message: TextResource) : BaseItem<TextResource>(message, R.layout.accounts_text_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = model.resolve(holder.context)
    }
}

/** A banner row. */
class BannerItem(model: HistoryItem.Banner) : BaseItem<HistoryItem.Banner>(model, R.layout.accounts_text_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = model.text.resolve(holder.context)
    }
}

/** A title row. */
class TitleItem(model: HistoryItem.Title) : BaseItem<HistoryItem.Title>(model, R.layout.accounts_text_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = model.title.resolve(holder.context)
    }
}

/** Layout of the transaction history (history_activity). */
class TransactionListHistoryBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val shimmering: ShimmeringBinding,
    @JvmField val noHistory: View
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /** The placeholder shown while the history loads. */
    class ShimmeringBinding(@JvmField val shimmeringLayout: ShimmeringFrameLayout)

    companion object {
        @JvmStatic
        fun bind(view: View): TransactionListHistoryBinding = TransactionListHistoryBinding(
            view as FrameLayout,
            view.requireViewById(R.id.recyclerView),
            ShimmeringBinding(view.requireViewById(R.id.shimmeringLayout)),
            view.requireViewById(R.id.noHistory)
        )
    }
}

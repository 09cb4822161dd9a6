package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are [BaseItem]s: each row is inflated from its item's layout and bound
 * by the item. Setting the items replaces the whole list.
 *
 * @param T the models of the rows
 */
open class EntryAdapter<T>(items: List<T> = emptyList()) : RecyclerView.Adapter<ViewHolder>() {

    /** The rows; each element is a [BaseItem]. */
    @Suppress("UNCHECKED_CAST")
    var items: List<Any> = items as List<Any>
        @JvmName("replaceItems")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setItems(items: List<Any>) {
        this.items = items
    }

    /** Same as [setItems]. */
    fun updateItems(items: List<Any>) = setItems(items)

    /** Same as [setItems]. */
    fun setEntries(items: List<Any>) = setItems(items)

    private fun itemAt(position: Int): BaseItem<*> = items[position] as BaseItem<*>

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = itemAt(position).layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        itemAt(position).bind(holder)
    }
}

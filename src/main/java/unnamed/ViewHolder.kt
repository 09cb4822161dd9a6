package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of one row of an [EntryAdapter]. */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context
        get() = itemView.context
}

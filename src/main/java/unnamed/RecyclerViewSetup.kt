package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gives a list its layout: one column by default, a grid of spanCount columns otherwise. A layout already set is kept. */
fun RecyclerView.setup(spanCount: Int = 1) {
    if (layoutManager == null) {
        layoutManager = if (spanCount <= 1) LinearLayoutManager(context) else GridLayoutManager(context, spanCount)
    }
}

/** List set-ups called by name. */
object RecyclerViewSetup {

    @JvmStatic
    fun setup(recyclerView: RecyclerView) = recyclerView.setup()

    /** Same as [setup]. */
    @JvmStatic
    fun configure(recyclerView: RecyclerView) = recyclerView.setup()

    /** A linear layout in this orientation (RecyclerView.VERTICAL or HORIZONTAL). */
    @JvmStatic
    fun setLinearLayoutManager(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }
}

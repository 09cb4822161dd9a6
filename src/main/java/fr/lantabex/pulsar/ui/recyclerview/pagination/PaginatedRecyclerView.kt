package fr.lantabex.pulsar.ui.recyclerview.pagination

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list that asks for its next page ([onLoadNext]) when it is scrolled near its end, as
 * [fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter.loadNext] expects.
 */
class PaginatedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /** Called when the last items come into view. */
    var onLoadNext: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = layoutManager as? LinearLayoutManager ?: return
                val count = adapter?.itemCount ?: return
                if (dy > 0 && manager.findLastVisibleItemPosition() >= count - THRESHOLD) {
                    onLoadNext?.invoke()
                }
            }
        })
    }

    private companion object {
        const val THRESHOLD = 3
    }
}

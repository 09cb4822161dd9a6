package fr.lantabex.pulsar.accounts.ui.product.history.augmented

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onLoadNextPage] when the list is scrolled near its end (the last five rows shown). */
fun RecyclerView.setOnLoadNextPage(onLoadNextPage: () -> Unit) {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = recyclerView.adapter?.itemCount ?: 0
            if (dy > 0 && count > 0 && manager.findLastVisibleItemPosition() >= count - 5) onLoadNextPage()
        }
    })
}

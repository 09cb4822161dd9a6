/*
 * Lays out a vertical list like LinearLayoutManager, but answers smoothScrollToPosition with an
 * animated scroll.
 */
package fr.lantabex.pulsar.ui.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Vertical list layout whose programmatic scrolls to a position are animated. */
class SmoothLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // A fresh scroller is made on each call; starting it stops any smooth scroll still
        // running, and state is not used.
        val scroller = LinearSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}

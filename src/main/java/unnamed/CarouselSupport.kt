package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.lantabex.pulsar.accounts.ui.transaction.carousel.SheetState
import fr.lantabex.pulsar.accounts.ui.transaction.details.TransactionDetailsFragment
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar

/** Pages of the transactions carousel: one transaction detail per page, or the loading page. */
class TransactionAdapter(activity: Activity, private val pagePadding: Int) : FragmentStateAdapter(activity as FragmentActivity) {

    private var items: List<CarouselItem> = emptyList()

    fun setItems(items: List<CarouselItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = when (val item = items[position]) {
        is CarouselItem.Transaction -> item.id.toLong()
        CarouselItem.Loading -> Long.MIN_VALUE
    }

    override fun containsItem(itemId: Long): Boolean = items.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment = when (val item = items[position]) {
        is CarouselItem.Transaction -> TransactionDetailsFragment.newInstance(item.id, position)
        CarouselItem.Loading -> Fragment(R.layout.carousel_loading_page)
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        holder.itemView.tag = String.format("TRANSACTION_DETAIL_TAG_%d", position)
        holder.itemView.setPadding(pagePadding, holder.itemView.paddingTop, pagePadding, holder.itemView.paddingBottom)
    }
}

/** Layout of the transactions carousel (transaction_carousel_activity). */
class TransactionCarouselBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val overlay: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val toaster: ToasterLoadingProgressBar
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TransactionCarouselBinding {
            val view = inflater.inflate(R.layout.transaction_carousel_activity, null, false) as CoordinatorLayout
            return TransactionCarouselBinding(view, view.requireViewById(R.id.overlay), view.requireViewById(R.id.viewPager), view.requireViewById(R.id.toaster))
        }
    }
}

/** What the bottom sheet of the carousel reports. */
interface SheetCallback {
    fun onSlide(slideOffset: Float)
    fun onStateChanged(newState: SheetState)
}

/**
 * The bottom sheet that holds the carousel's pager: peeking at [peekHeight] pixels, then expanded
 * or hidden by the customer (hidden closes the carousel).
 */
class BottomSheetHelper @JvmOverloads constructor(view: ViewPager2, peekHeight: Int, expandedOffset: Int = 0) {

    /** Java form of the default argument: bit 2 set means no expanded offset. */
    constructor(view: ViewPager2, peekHeight: Int, expandedOffset: Int, mask: Int, marker: Any?) :
        this(view, peekHeight, if (mask and 4 != 0) 0 else expandedOffset)

    private val behavior: BottomSheetBehavior<View> = BottomSheetBehavior<View>().apply {
        this.peekHeight = peekHeight
        isHideable = true
        isFitToContents = expandedOffset == 0
        if (expandedOffset > 0) this.expandedOffset = expandedOffset
    }

    init {
        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = behavior
    }

    fun addCallback(callback: SheetCallback) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                toSheetState(newState)?.let(callback::onStateChanged)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.onSlide(slideOffset)
        })
    }

    fun setState(state: SheetState) {
        behavior.state = when (state) {
            SheetState.STATE_EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            SheetState.STATE_COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            SheetState.STATE_DRAGGING -> BottomSheetBehavior.STATE_DRAGGING
            SheetState.STATE_HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /** Touches are left to the sheet's own handling (the behaviour); none is consumed here. */
    fun onTouchEvent(event: MotionEvent): Boolean = false

    private fun toSheetState(state: Int): SheetState? = when (state) {
        BottomSheetBehavior.STATE_EXPANDED -> SheetState.STATE_EXPANDED
        BottomSheetBehavior.STATE_COLLAPSED -> SheetState.STATE_COLLAPSED
        BottomSheetBehavior.STATE_DRAGGING -> SheetState.STATE_DRAGGING
        BottomSheetBehavior.STATE_HIDDEN -> SheetState.STATE_HIDDEN
        else -> null
    }
}

/**
 * Screen updates run one after the other on the main thread: each waits for the one before;
 * [runReplacing] drops what is still waiting; [clear] drops everything.
 */
class LoadingQueue {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = ArrayDeque<() -> Unit>()
    private var running = false

    fun run(action: () -> Unit) {
        pending.addLast(action)
        drain()
    }

    /** Runs [action]; [replacing] drops the updates still waiting first. */
    fun runDefault(replacing: Boolean, action: () -> Unit) = if (replacing) runReplacing(true, action) else run(action)

    fun runReplacing(replacing: Boolean, action: () -> Unit) {
        if (replacing) pending.clear()
        run(action)
    }

    fun clear() {
        pending.clear()
        handler.removeCallbacksAndMessages(null)
        running = false
    }

    private fun drain() {
        if (running) return
        val next = pending.removeFirstOrNull() ?: return
        running = true
        handler.post {
            next()
            running = false
            drain()
        }
    }

    companion object {
        /** Java form of the default argument: bit 1 set means not replacing. */
        @JvmStatic
        fun `runDefault$default`(queue: LoadingQueue, replacing: Boolean, action: () -> Unit, mask: Int, marker: Any?) =
            queue.runDefault(if (mask and 1 != 0) false else replacing, action)
    }
}

/** Eases the overlay in and out (slow start, quick end). */
class OverlayInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = input * input
}

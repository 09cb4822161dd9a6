/*
 * Typed holders for a transaction's detail screen and its row layouts: each binding keeps a root
 * view and the child views found in it by id. The detail binding's bind nests the header
 * category's label, icon and pen in a holder of their own, and each row binding's inflate builds
 * one row and may attach it. HyperTextView restyles a value as a link, and RowFactory fills a
 * label row, hiding its value when there is none.
 */
package unnamed

import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/** Layout of a transaction's detail (transaction_details_fragment). */
class TransactionDetailsFragmentBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val toolbar: Toolbar,
    @JvmField val scrollView: ScrollView,
    @JvmField val backgroundView: View,
    @JvmField val title: TextView,
    @JvmField val amountLabel: TextView,
    @JvmField val amount: AmountView,
    @JvmField val dateLabel: TextView,
    @JvmField val headerCategory: HeaderCategoryBinding,
    @JvmField val mapSection: View,
    @JvmField val transactionDetails: LinearLayout
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    /** The category under the header: label, icon and the pen of its edition. */
    class HeaderCategoryBinding(
        private val rootView: View,
        @JvmField val label: TextView,
        @JvmField val icon: ImageView,
        @JvmField val pen: ImageView
    ) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun bind(view: View): TransactionDetailsFragmentBinding {
            // The header category is found first and its label, icon and pen are searched only
            // inside it, so those ids need only be unique within that subtree; requireViewById
            // throws IllegalArgumentException when a view is absent.
            val category = view.requireViewById<View>(R.id.headerCategory)
            // Arguments must follow the constructor's order exactly; several are plain TextViews,
            // so swapping two of them would still compile but bind the wrong views.
            return TransactionDetailsFragmentBinding(
                view as ViewGroup,
                view.requireViewById(R.id.toolbar),
                view.requireViewById(R.id.scrollView),
                view.requireViewById(R.id.backgroundView),
                view.requireViewById(R.id.title),
                view.requireViewById(R.id.amountLabel),
                view.requireViewById(R.id.amount),
                view.requireViewById(R.id.dateLabel),
                HeaderCategoryBinding(category, category.requireViewById(R.id.categoryLabel), category.requireViewById(R.id.categoryIcon), category.requireViewById(R.id.categoryPen)),
                view.requireViewById(R.id.mapSection),
                view.requireViewById(R.id.transactionDetails)
            )
        }
    }
}

/** A value that may be a link: underlined and drawn in the link colour. */
class HyperTextView @JvmOverloads constructor(context: android.content.Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    /** Lays the view out again for its new text. */
    fun refresh() {
        // requestLayout has the view measured again for text of a new size, and invalidate has it
        // redrawn even when its size stays the same.
        requestLayout()
        invalidate()
    }

    fun applyHyperTextStyle() {
        // OR-ing keeps the flags already set on the paint and only adds underlining, so calling
        // this twice changes nothing more.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Takes the view's own link colours, so the value is drawn like the links of the current
        // theme.
        setTextColor(linkTextColors)
    }
}

/** A detail row: a label and its value, the label opening a link (list_item_label). */
class ListItemLabelBinding private constructor(private val rootView: View, @JvmField val label: TextView, @JvmField val value: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListItemLabelBinding {
            // The row is inflated against the parent for its layout parameters, then added only
            // when attach is true; with a null parent nothing is added and no error is raised.
            val view = inflater.inflate(R.layout.list_item_label, parent, false).also { if (attach) parent?.addView(it) }
            // rowLabel and rowValue are looked up inside this row only, so many rows with the same
            // ids can sit in one container.
            return ListItemLabelBinding(view, view.requireViewById(R.id.rowLabel), view.requireViewById(R.id.rowValue))
        }
    }
}

/** A detail row: a label and its value (list_item_value). */
class ListItemValueBinding private constructor(private val rootView: View, @JvmField val label: TextView, @JvmField val value: HyperTextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListItemValueBinding {
            val view = inflater.inflate(R.layout.list_item_value, parent, false).also { if (attach) parent?.addView(it) }
            // Same ids as the label row, but here the layout's rowValue must be a HyperTextView so
            // it can be styled as a link.
            return ListItemValueBinding(view, view.requireViewById(R.id.rowLabel), view.requireViewById(R.id.rowValue))
        }
    }
}

/** A detail row with a switch (list_item_switch). */
class ListItemSwitchBinding private constructor(private val rootView: View, @JvmField val switchView: SwitchCompat) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListItemSwitchBinding {
            val view = inflater.inflate(R.layout.list_item_switch, parent, false).also { if (attach) parent?.addView(it) }
            return ListItemSwitchBinding(view, view.requireViewById(R.id.switchView))
        }
    }
}

/** A detail row with an icon (list_item_icon). */
class ListItemIconBinding private constructor(private val rootView: View, @JvmField val label: TextView, @JvmField val icon: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListItemIconBinding {
            val view = inflater.inflate(R.layout.list_item_icon, parent, false).also { if (attach) parent?.addView(it) }
            return ListItemIconBinding(view, view.requireViewById(R.id.rowLabel), view.requireViewById(R.id.rowIcon))
        }
    }
}

/** A detail row with an image (list_item_image). */
class ListItemImageBinding private constructor(private val rootView: View, @JvmField val imageView: ImageView, @JvmField val label: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListItemImageBinding {
            val view = inflater.inflate(R.layout.list_item_image, parent, false).also { if (attach) parent?.addView(it) }
            // The image comes from rowIcon, and the constructor takes it before the label, the
            // reverse of the icon row.
            return ListItemImageBinding(view, view.requireViewById(R.id.rowIcon), view.requireViewById(R.id.rowLabel))
        }
    }
}

/** A detail row with several values (list_item_text_list). */
class ListItemTextListBinding private constructor(
    private val rootView: View,
    @JvmField val description: TextView,
    @JvmField val value: TextView,
    @JvmField val icon: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListItemTextListBinding {
            val view = inflater.inflate(R.layout.list_item_text_list, parent, false).also { if (attach) parent?.addView(it) }
            // description is bound to rowLabel, while value and icon use the shared rowValue and
            // rowIcon ids.
            return ListItemTextListBinding(view, view.requireViewById(R.id.rowLabel), view.requireViewById(R.id.rowValue), view.requireViewById(R.id.rowIcon))
        }
    }
}

/** Fills the detail rows. */
object RowFactory {
    /** Shows the label and its value; the label (returned) is the part that opens the link. */
    @JvmStatic
    fun bindRow(binding: ListItemLabelBinding, label: String, value: String?): TextView {
        binding.label.text = label
        // orEmpty turns a null value into an empty text, so the previous text is always replaced.
        binding.value.text = value.orEmpty()
        // Null and empty values both hide the value with GONE so it takes no room: bindRow(b,
        // "Ref", null) sets "" and hides it, while bindRow(b, "Ref", "123") shows 123.
        binding.value.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        return binding.label
    }
}

package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fr.lantabex.pulsar.sdk.ui.widget.DiscreetTextView

/**
 * An amount as a row shows it: its text, its typeface style, its colour (a resource or theme
 * attribute) and whether discreet mode may blur it.
 */
class AmountDisplay(
    val text: TextResource,
    val style: Int = Typeface.NORMAL,
    private val color: Color = Color.Attribute(android.R.attr.textColorPrimary),
    @get:JvmName("isDiscreet") val isDiscreet: Boolean = true
) {
    fun getColor(context: Context): ColorStateList = ColorStateList.valueOf(color.resolveColor(context))

    companion object {
        /** The display of an amount: red when negative, green when positive. */
        @JvmStatic
        fun of(amount: fr.lantabex.pulsar.sdk.domain.model.amount.Amount): AmountDisplay = AmountDisplay(
            LabelFactory.fromString(amount.formatted()),
            Typeface.BOLD,
            Color.Resource(if (amount.amount < 0) R.color.accounts_amount_negative else R.color.accounts_amount_positive)
        )
    }
}

/** An account row that can be flagged (long press). */
data class FlaggableAccountModel(
    val name: TextResource,
    val subtitle: TextResource,
    val amount: AmountDisplay,
    @DrawableRes val iconRes: Int,
    @get:JvmName("isFlagged") val isFlagged: Boolean,
    @get:JvmName("isFlaggable") val isFlaggable: Boolean
)

/** Layouts of the accounts rows (a row's layout is its view type). */
object ItemTypes {
    @JvmField val ACCOUNT = R.layout.account_item
    @JvmField val FLAGGABLE_ACCOUNT = R.layout.flaggable_account_item
    @JvmField val ACCOUNT_TYPE = R.layout.item_account_type
    @JvmField val textItem = R.layout.accounts_text_item
    @JvmField val text = R.layout.accounts_text_item
}

/** Display text of labels: runs of blanks become one space, and the ends are trimmed. */
object TextFormatter {
    @JvmStatic
    fun asDisplayText(text: CharSequence): CharSequence = text.toString().trim().replace(Regex("\\s+"), " ")
}

/** Click listeners that ignore taps coming too quickly after the previous one. */
object ClickDebouncer {

    const val DEFAULT_DELAY_MILLIS = 600L

    @JvmStatic
    fun debounce(view: View, delayMillis: Long, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= delayMillis) {
                last = now
                action()
            }
        }
    }

    /** Java form of the default argument: bit 1 set means the default delay. */
    @JvmStatic
    fun debounce(view: View, delayMillis: Long, action: () -> Unit, mask: Int, marker: Any?) =
        debounce(view, if (mask and 2 != 0) DEFAULT_DELAY_MILLIS else delayMillis, action)
}

/** Discreet mode of an amount. */
object DiscreetTextBinder {
    /** Shows an amount that is not discreet in clear; a discreet one follows discreet mode (the view blurs itself while it is on). */
    @JvmStatic
    fun setDiscreet(view: DiscreetTextView, isDiscreet: Boolean) {
        if (!isDiscreet) view.unblur()
    }
}

/** A checkbox row: product of a linked bank to choose. */
data class CheckboxModel(
    val id: String,
    val icon: Icon,
    val title: String,
    val label: TextResource,
    val description: String?,
    val subtitle: String?,
    @get:JvmName("isDeferred") val isDeferred: Boolean,
    @get:JvmName("isChecked") val isChecked: Boolean
) {
    data class Icon(@DrawableRes val resId: Int)
}

/** Layout of an account row (account_item). */
class AccountItemBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val title: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val amount: DiscreetTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AccountItemBinding =
            AccountItemBinding(view as ConstraintLayout, view.requireViewById(R.id.title), view.requireViewById(R.id.subtitle), view.requireViewById(R.id.amount))
    }
}

/** Layout of a flaggable account row (flaggable_account_item). */
class FlaggableAccountItemBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val name: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val amount: DiscreetTextView,
    @JvmField val icon: ImageView,
    @JvmField val isFlaggedIcon: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FlaggableAccountItemBinding = FlaggableAccountItemBinding(
            view as ConstraintLayout, view.requireViewById(R.id.name), view.requireViewById(R.id.subtitle), view.requireViewById(R.id.amount),
            view.requireViewById(R.id.icon), view.requireViewById(R.id.isFlaggedIcon)
        )
    }
}

/** Layout of an aggregated account's type row (item_account_type). */
class ItemAccountTypeBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val accountName: TextView,
    @JvmField val accountBalance: TextView,
    @JvmField val accountType: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ItemAccountTypeBinding = ItemAccountTypeBinding(
            view as ConstraintLayout, view.requireViewById(R.id.accountName), view.requireViewById(R.id.accountBalance), view.requireViewById(R.id.accountType)
        )
    }
}

/** Layout of a checkbox row (checkbox_item). */
class CheckboxItemBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val label: TextView,
    @JvmField val description: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val cardDeferred: View,
    @JvmField val checkBox: CheckBox
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CheckboxItemBinding = CheckboxItemBinding(
            view as ConstraintLayout, view.requireViewById(R.id.icon), view.requireViewById(R.id.title), view.requireViewById(R.id.label),
            view.requireViewById(R.id.description), view.requireViewById(R.id.subtitle), view.requireViewById(R.id.cardDeferred), view.requireViewById(R.id.checkBox)
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CheckboxItemBinding =
            bind(inflater.inflate(R.layout.checkbox_item, parent, attach))
    }
}

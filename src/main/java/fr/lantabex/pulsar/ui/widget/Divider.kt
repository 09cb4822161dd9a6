package fr.lantabex.pulsar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/** A thin horizontal line, as wide as its container, in the theme's divider color. */
class Divider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    init {
        val value = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.listDivider, value, true) && value.resourceId != 0) {
            setBackgroundResource(value.resourceId)
        }
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.density.toInt().coerceAtLeast(1))
    }
}

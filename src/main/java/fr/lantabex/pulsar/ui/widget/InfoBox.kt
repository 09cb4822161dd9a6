package fr.lantabex.pulsar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A box with a title and an explanatory text. */
class InfoBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val textView = TextView(context)
    private val actionView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(textView)
        addView(actionView)
        actionView.visibility = GONE
    }

    /** Shows an action under the text (a link-like message) that runs onInfoClick when tapped. */
    fun setAction(message: CharSequence, onInfoClick: () -> Unit) {
        actionView.text = message
        actionView.paintFlags = actionView.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        actionView.setOnClickListener { onInfoClick() }
        actionView.visibility = VISIBLE
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    fun setText(text: CharSequence?) {
        textView.text = text
    }
}

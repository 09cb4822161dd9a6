package fr.lantabex.pulsar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A box with a title and an explanatory text. */
class InfoBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(textView)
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

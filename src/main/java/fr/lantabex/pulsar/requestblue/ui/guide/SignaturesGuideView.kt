package fr.lantabex.pulsar.requestblue.ui.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The steps of a guide, one under the other. */
class SignaturesGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows the steps (string resources), numbered. */
    fun display(steps: List<Int>) {
        removeAllViews()
        steps.forEachIndexed { index, step ->
            addView(TextView(context).apply { text = "${index + 1}. ${context.getString(step)}" })
        }
    }

    /** Runs the action once the guide is laid out. */
    fun runAfter(action: () -> Unit) {
        post(action)
    }
}

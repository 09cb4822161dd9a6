package fr.lantabex.pulsar.ui.widget.state

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.R

/** An invitation to give one's opinion of the app: a text and a button. */
class UserReviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val button = Button(context).apply { setText(R.string.user_review_button) }

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.user_review_message) })
        addView(button)
    }

    /** What a tap on the button does. */
    fun setOnClick(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }
}

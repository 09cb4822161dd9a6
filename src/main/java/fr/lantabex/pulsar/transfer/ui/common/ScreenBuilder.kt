/*
 * Builds screens in code. ScreenBuilder holds one vertical column, and each of its methods creates
 * a view, sets the id if one is given, appends it full width below the earlier ones and returns it
 * so the caller can keep it. buildScreen runs the caller's block on a new builder and sets the
 * column as the activity's content, wrapped in a ScrollView when scrollable. It returns the
 * builder, so views added later still go to the bottom.
 */
package fr.lantabex.pulsar.transfer.ui.common

import android.app.Activity
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView

/** Builds the plain screens of the transfers: a column of texts, fields, buttons and lists. */
class ScreenBuilder(private val activity: Activity) {

    /**
     * Padding is in raw pixels on all four sides.
     */
    val column = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 32, 32, 32)
    }

    /**
     * A weight above zero sets the height to 0, so the column shares its leftover height by
     * weight. A list at 1f as the only weighted view fills all the space the others leave.
     */
    private fun <T : View> add(@IdRes id: Int, view: T, weight: Float = 0f): T {
        if (id != View.NO_ID) view.id = id
        val height = if (weight > 0f) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        column.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight))
        return view
    }

    /** A title. */
    fun title(@IdRes id: Int = View.NO_ID, @StringRes textRes: Int = 0): TextView = add(id, TextView(activity).apply {
        textSize = 20f
        setPadding(0, 8, 0, 16)
        // A textRes of 0 leaves the text empty, for callers that set it later.
        if (textRes != 0) setText(textRes)
    })

    /** A text. */
    fun text(@IdRes id: Int = View.NO_ID, @StringRes textRes: Int = 0): TextView = add(id, TextView(activity).apply {
        setPadding(0, 8, 0, 8)
        if (textRes != 0) setText(textRes)
    })

    /** An input field with its hint. */
    fun field(@IdRes id: Int, @StringRes hint: Int, inputType: Int = InputType.TYPE_CLASS_TEXT): TextInputEditText {
        val layout = TextInputLayout(activity).apply { this.hint = activity.getString(hint) }
        val input = TextInputEditText(layout.context).apply {
            // The id goes on the inner input, not on the TextInputLayout, so lookups by id reach
            // the view holding the typed text.
            this.id = id
            this.inputType = inputType
        }
        layout.addView(input)
        add(View.NO_ID, layout)
        return input
    }

    /** A button; a tap runs onClick. */
    fun button(@IdRes id: Int, @StringRes label: Int, onClick: () -> Unit): MaterialButton = add(id, MaterialButton(activity).apply {
        setText(label)
        setOnClickListener { onClick() }
    })

    /** A list taking the room left. */
    fun list(@IdRes id: Int): RecyclerView = add(id, RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 1f)

    /** A group of choices. */
    fun choices(@IdRes id: Int): RadioGroup = add(id, RadioGroup(activity))

    /** A loader. */
    fun loader(@IdRes id: Int): TransferLoaderView = add(id, TransferLoaderView(activity))
}

/** Shows the screen the block builds: a column, scrolling unless it holds a list. */
fun Activity.buildScreen(scrollable: Boolean = true, block: ScreenBuilder.() -> Unit): ScreenBuilder {
    val builder = ScreenBuilder(this).apply(block)
    // A screen with a weighted list passes false, because a ScrollView lets its child grow freely
    // and the weight would get no bounded height to share.
    setContentView(if (scrollable) ScrollView(this).apply { addView(builder.column) } else builder.column)
    return builder
}

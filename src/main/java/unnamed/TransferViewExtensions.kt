package unnamed

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/** Clicks on the view run the action, once per second at most (a double tap runs it once). */
fun View.setDebouncedClickListener(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= DEBOUNCE_MILLIS) {
            lastClick = now
            action()
        }
    }
}

/** Same as [setDebouncedClickListener]. */
fun View.debounceClicks(action: () -> Unit) = setDebouncedClickListener(action)

private const val DEBOUNCE_MILLIS = 1000L

/** The drawable resource of this id. */
fun Context.drawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

/** Makes the field usable: enabled, its text editable. */
fun TextInputLayout.activateInput() {
    isEnabled = true
    editText?.isEnabled = true
}

/** Gives the field this background (an input style drawable). */
fun TextInputLayout.applyStyle(@DrawableRes style: Int) {
    editText?.setBackgroundResource(style)
}

/** The position of the checked button in the group, -1 when none is. */
fun RadioGroup.checkedIndex(): Int = indexOfChild(findViewById(checkedRadioButtonId))

/** Runs the action when the view gains the focus. */
fun View.onFocusChange(action: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> if (hasFocus) action() }
}

/** The start of the day of this date picker selection (UTC milliseconds). */
fun Long.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneOffset.UTC)

/** The text as shown in a result: line breaks kept, surrounding blanks removed. */
fun String.format(): String = trim()

/** Reads the checked radio button of a group. */
object RadioGroupExtensions {
    /** The id of the checked button (the buttons of the frequency dialog are numbered from 1), -1 for none. */
    @JvmStatic
    fun getSelectedId(group: RadioGroup): Int = group.checkedRadioButtonId
}

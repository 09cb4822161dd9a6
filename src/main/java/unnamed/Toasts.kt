package unnamed

import android.content.Context
import android.text.Spanned
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/** Shows a short toast with this text. */
fun Context.showToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Same as [Context.showToast]. */
@JvmName("showToastIn")
fun showToast(context: Context, @StringRes message: Int) = context.showToast(message)

/** Shows a toast with this text, short unless told otherwise. */
fun Context.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/** The styled text of this HTML. */
fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Same as [fromHtml]. */
@JvmName("htmlOf")
fun String.fromHtml(): Spanned = fromHtml(this)

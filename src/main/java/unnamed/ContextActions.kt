package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

// Kotlin entry points of the Context helpers of ContextUtilsKt.

/** Opens url outside the app (a Custom Tab when one is available), or toasts an invalid URL. */
fun openUrl(context: Context, url: String) = ContextUtilsKt.openUrl(context, url)

/** Opens the app file with the viewer the user picks for its MIME type. */
fun openFile(context: Context, file: File, type: String) = ContextUtilsKt.openFile(context, file, type)

/** The content URI (through the app's FileProvider) of an app file. */
fun getFileUri(context: Context, file: File): Uri = ContextUtilsKt.getFileUri(context, file)

/** Opens the dialer with the number filled in. */
fun Context.dialPhone(phone: String) = ContextUtilsKt.dialPhone(this, phone)

/** Opens the user's mail app with a mail to recipient, its body filled in. */
fun Context.sendEmail(recipient: String, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        .putExtra(Intent.EXTRA_TEXT, body)
    startActivity(Intent.createChooser(intent, null))
}

package fr.lantabex.pulsar.sdk.ui.cookieconsent

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Asks the user to accept or refuse cookies; the answer goes to the given actions. It cannot be
 * dismissed without answering.
 */
class CookieConsentPopup(
    activity: Activity,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes acceptLabel: Int,
    @StringRes refuseLabel: Int,
    onAccept: () -> Unit,
    onRefuse: () -> Unit
) {
    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(acceptLabel) { _, _ -> onAccept() }
        .setNegativeButton(refuseLabel) { _, _ -> onRefuse() }
        .create()

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

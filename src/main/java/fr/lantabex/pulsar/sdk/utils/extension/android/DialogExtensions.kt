package fr.lantabex.pulsar.sdk.utils.extension.android

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.DialogContent

/** Shows a dialog of that content with an OK button; [id] names the dialog (its view id). */
fun Fragment.showDialog(id: Int, content: DialogContent) {
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(content.title)
        .setMessage(content.message)
        .setPositiveButton(android.R.string.ok, null)
        .create()
        .apply { window?.decorView?.id = id }
        .show()
}

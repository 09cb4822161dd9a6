package fr.lantabex.pulsar.transfer.ui.widget.modalresult

import androidx.appcompat.app.AppCompatActivity
import unnamed.ModalButton

/**
 * A screen that shows the result of an operation in a modal: the modal opens loading, then shows
 * the result (title, message, button) or an error.
 */
interface ModalResultHandler {

    /** The activity the modal shows over. */
    fun getHostActivity(): AppCompatActivity

    /** Opens the modal, loading, with this title. */
    fun createModalResult(message: String): ModalResultDialog = ModalResultDialog.show(getHostActivity(), message)

    /** Shows the result in the modal (one is opened when none is given). */
    fun showModalResult(dialog: ModalResultDialog?, title: String, message: String? = null, positiveButton: ModalButton) {
        (dialog ?: createModalResult(title)).showResult(true, title, message, null, positiveButton)
    }

    /** Shows the error in the modal; its button closes it. */
    fun showErrorResult(dialog: ModalResultDialog?, message: String) {
        val modal = dialog ?: createModalResult(message)
        modal.showResult(true, getHostActivity().getString(unnamed.R.string.transfer_error_title), message, null, ModalButton({ modal.dismiss() }))
    }
}

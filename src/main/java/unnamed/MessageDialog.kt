package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows a [MessageDialogConfig]: title, message, illustration and its buttons. The positive
 * button is always there (labelled OK unless the config names it); the negative one only when
 * the config gives it a label or an action. A button closes the dialog, then runs its action.
 */
class MessageDialog : GenericErrorDialog() {

    private var config: MessageDialogConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config holds lambdas and is not saved: a dialog re-created without it goes away.
        if (config == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = config ?: return super.onCreateDialog(savedInstanceState)
        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context)
        config.title?.let { builder.setTitle(it.resolve(context)) }
        config.message?.let { builder.setMessage(it.resolve(context)) }
        config.illustration?.let { builder.setIcon(it) }
        val positiveLabel = config.positiveLabel ?: LabelFactory.fromResource(StringResources.dialogOk)
        builder.setPositiveButton(positiveLabel.resolve(context)) { _, _ -> config.positiveAction?.invoke(this) }
        if (config.negativeLabel != null || config.negativeAction != null) {
            val negativeLabel = config.negativeLabel ?: LabelFactory.fromResource(StringResources.closeButton)
            builder.setNegativeButton(negativeLabel.resolve(context)) { _, _ -> config.negativeAction?.invoke(this) }
        }
        return builder.create()
    }

    companion object {
        private const val TAG = "MessageDialog"

        /** Shows the dialog over the activity, unless the activity is going away. */
        fun show(activity: AppCompatActivity, config: MessageDialogConfig): MessageDialog {
            val dialog = MessageDialog().apply { this.config = config }
            if (!activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
                dialog.show(activity.supportFragmentManager, TAG)
            }
            return dialog
        }
    }
}

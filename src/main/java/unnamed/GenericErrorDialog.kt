package unnamed

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's message and error dialogs. The actions given to
 * [GenericDisplayable.displayGenericMessage] and its siblings run with the dialog as receiver,
 * so that they can dismiss it or reach its activity.
 */
open class GenericErrorDialog : AppCompatDialogFragment()

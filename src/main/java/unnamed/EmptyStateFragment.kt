/*
 * Fragment that shows a title and a message passed through its arguments bundle. newInstance
 * stores both strings under private keys, and onViewCreated reads them back into the two TextViews
 * of the layout given to the Fragment constructor.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** A page that only says why there is nothing to show: a title and a message. */
class EmptyStateFragment : Fragment(R.layout.accounts_empty_state_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments or a key is missing, getString yields null and the TextView shows no
        // text.
        view.requireViewById<TextView>(R.id.emptyStateTitle).text = arguments?.getString(KEY_TITLE)
        view.requireViewById<TextView>(R.id.emptyStateMessage).text = arguments?.getString(KEY_MESSAGE)
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"

        @JvmStatic
        fun newInstance(title: String, message: String): EmptyStateFragment = EmptyStateFragment().apply {
            arguments = bundleOf(KEY_TITLE to title, KEY_MESSAGE to message)
        }
    }
}

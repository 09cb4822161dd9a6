/*
 * Shows a fixed maintenance message in the shared message layout. Its one button hands the press
 * to the host activity's back handling, so the user can only leave.
 */
package fr.lantabex.pulsar.login.ui.login.maintenance

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import unnamed.R

/** The bank's online services are under maintenance: the user can only leave. */
class MaintenanceFragment : Fragment(R.layout.login_message_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws when the layout lacks the id, so a layout without
        // login_message_text fails here, at view creation.
        ViewCompat.requireViewById<TextView>(view, R.id.login_message_text).setText(R.string.login_maintenance_message)
        ViewCompat.requireViewById<Button>(view, R.id.login_message_button).setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        /**
         * Takes no arguments: the message is fixed, so every instance looks the same.
         */
        fun newInstance(): MaintenanceFragment = MaintenanceFragment()
    }
}

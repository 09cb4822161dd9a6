/*
 * Shows a fixed message that sends private customers to the bank's other app, in the shared
 * message layout. Its only button hands the press to the host activity's back handling.
 */
package fr.lantabex.pulsar.login.ui.login.professionalredirection

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import unnamed.R

/** This app serves professional customers: private customers are told to use the bank's other app. */
class ProfessionalRedirectionFragment : Fragment(R.layout.login_message_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws at view creation if the layout has no login_message_text.
        ViewCompat.requireViewById<TextView>(view, R.id.login_message_text).setText(R.string.login_professional_redirection_message)
        ViewCompat.requireViewById<Button>(view, R.id.login_message_button).setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        /**
         * No arguments are stored, since the message never varies.
         */
        fun newInstance(): ProfessionalRedirectionFragment = ProfessionalRedirectionFragment()
    }
}

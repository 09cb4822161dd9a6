/*
 * Shows a fixed message that the secondary identifier is given on the web site. The shared
 * layout's single button hands the press to the activity's back handling.
 */
package fr.lantabex.pulsar.login.ui.login.secondaryid

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import unnamed.R

/** A secondary identifier is needed: it is given on the bank's web site. */
class SecondaryIdFragment : Fragment(R.layout.login_message_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws at view creation when the layout lacks either id, rather than failing later on
        // click.
        ViewCompat.requireViewById<TextView>(view, R.id.login_message_text).setText(R.string.login_secondary_id_message)
        ViewCompat.requireViewById<Button>(view, R.id.login_message_button).setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        fun newInstance(): SecondaryIdFragment = SecondaryIdFragment()
    }
}

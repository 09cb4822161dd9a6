/*
 * Shows the SecurPass waiting or enrollment message, chosen by a flag stored in the arguments by
 * newInstance. Its button hands the press to the host activity's back handling.
 */
package fr.lantabex.pulsar.login.ui.login.securpass

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import unnamed.R

/** The SecurPass step: the login waits for its validation in the SecurPass app. */
class SecurPassFragment : Fragment(R.layout.login_message_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set, so instances must come from
        // newInstance. True picks the enrollment text, false the waiting text.
        val enrollment = requireArguments().getBoolean(ARG_ENROLLMENT)
        ViewCompat.requireViewById<TextView>(view, R.id.login_message_text)
            .setText(if (enrollment) R.string.login_securpass_enrollment else R.string.login_securpass_waiting)
        ViewCompat.requireViewById<Button>(view, R.id.login_message_button).setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        private const val ARG_TRANSACTION = "TRANSACTION_ID"
        private const val ARG_ENROLLMENT = "IS_ENROLLMENT"

        /**
         * Both values go into the arguments bundle, so they survive the fragment being recreated.
         */
        fun newInstance(transactionId: String, isEnrollment: Boolean): SecurPassFragment =
            SecurPassFragment().apply { arguments = bundleOf(ARG_TRANSACTION to transactionId, ARG_ENROLLMENT to isEnrollment) }
    }
}

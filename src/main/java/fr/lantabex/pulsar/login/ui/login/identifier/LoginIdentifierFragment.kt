/*
 * Shows the identifier step from the login_identifier_fragment layout: a text field, a remember
 * checkbox and a continue button. The field is prefilled from the login passed to newInstance. On
 * continue, a blank identifier shows an error on the field; otherwise the trimmed identifier and
 * the checkbox state go to LoginUseCase.
 */
package fr.lantabex.pulsar.login.ui.login.identifier

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import unnamed.LoginUseCase
import unnamed.R

/** The identifier step: the identifier (prefilled when known) and whether to remember it. */
class LoginIdentifierFragment : Fragment(R.layout.login_identifier_fragment) {

    /**
     * Injected lazily, so it is first resolved on the first valid continue.
     */
    private val loginUseCase: LoginUseCase by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws IllegalArgumentException when the layout lacks the id, instead of
        // returning null.
        val input = ViewCompat.requireViewById<EditText>(view, R.id.login_identifier_input)
        val remember = ViewCompat.requireViewById<CheckBox>(view, R.id.login_identifier_remember)
        val button = ViewCompat.requireViewById<Button>(view, R.id.login_identifier_continue)
        // Prefilled only on first creation, so text restored with the view's state is not
        // overwritten on recreation.
        if (savedInstanceState == null) input.setText(arguments?.getString(ARG_LOGIN).orEmpty())
        button.setOnClickListener {
            // Trimmed first: "  abc " is sent as "abc", and a field of only spaces counts as empty
            // and gets the error.
            val identifier = input.text.toString().trim()
            if (identifier.isEmpty()) {
                input.error = getString(R.string.login_identifier_missing)
            } else {
                loginUseCase.submitIdentifier(identifier, remember.isChecked)
            }
        }
    }

    companion object {
        private const val ARG_LOGIN = "LOGIN"

        /**
         * A null login is stored as is; the prefill step turns it into an empty field.
         */
        fun newInstance(login: String?): LoginIdentifierFragment =
            LoginIdentifierFragment().apply { arguments = bundleOf(ARG_LOGIN to login) }
    }
}

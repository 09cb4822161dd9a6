/*
 * Password step screens share a base that reads the identifier from the arguments and injects the
 * login use case. The keypad form hands a non-empty typed password to LoginUseCase.submitPassword.
 * The saved-password screen instead asks the host activity to request the fingerprint permission,
 * when that activity is a LoginView. Both put the identifier into the login_password_for string,
 * and both are built by their newInstance functions, which store it under ARG_LOGIN.
 */
package fr.lantabex.pulsar.login.ui.login.password

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import unnamed.LoginUseCase
import unnamed.LoginView
import unnamed.R

/** A form of the password step. */
abstract class PasswordFragment(layout: Int) : Fragment(layout) {

    /**
     * Koin resolves this lazily, on its first read rather than when the fragment is built.
     */
    protected val loginUseCase: LoginUseCase by inject()

    /** The identifier the password is for. */
    protected val login: String? get() = arguments?.getString(ARG_LOGIN)

    companion object {
        // Keys of the arguments bundle: each subclass's newInstance writes them, and login reads
        // ARG_LOGIN back.
        const val ARG_LOGIN = "LOGIN"
        const val ARG_CAN_SAVE = "CAN_SAVE"
    }
}

/** The keypad password of the identifier, typed by the user. */
class PasswordInputFragment : PasswordFragment(R.layout.login_password_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null identifier fills the string with no text rather than the word null.
        ViewCompat.requireViewById<TextView>(view, R.id.login_password_identifier).text = getString(R.string.login_password_for, login.orEmpty())
        val input = ViewCompat.requireViewById<EditText>(view, R.id.login_password_input)
        ViewCompat.requireViewById<Button>(view, R.id.login_password_validate).setOnClickListener {
            // The password is not trimmed: spaces are part of it, so "  " counts as non-empty and
            // is submitted.
            val password = input.text.toString()
            if (password.isEmpty()) {
                input.error = getString(R.string.login_password_missing)
            } else {
                // The text was already copied into password, so clearing the field leaves the
                // submitted value intact and the field empty for the next entry.
                input.text.clear()
                loginUseCase.submitPassword(password)
            }
        }
    }

    companion object {
        /** canSave offers to save the password for biometric login. */
        fun newInstance(login: String?, canSave: Boolean): PasswordInputFragment =
            PasswordInputFragment().apply { arguments = bundleOf(ARG_LOGIN to login, ARG_CAN_SAVE to canSave) }
    }
}

/** The password saved for biometric login: the user confirms with biometry. */
class SavedPasswordFragment : PasswordFragment(R.layout.login_saved_password_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<TextView>(view, R.id.login_password_identifier).text = getString(R.string.login_password_for, login.orEmpty())
        // The click does nothing when the host activity is not a LoginView. Otherwise the request
        // goes to the activity, not to the use case.
        ViewCompat.requireViewById<Button>(view, R.id.login_password_validate).setOnClickListener {
            (activity as? LoginView)?.requestFingerprintPermission()
        }
    }

    companion object {
        fun newInstance(login: String?): SavedPasswordFragment =
            SavedPasswordFragment().apply { arguments = bundleOf(ARG_LOGIN to login) }
    }
}

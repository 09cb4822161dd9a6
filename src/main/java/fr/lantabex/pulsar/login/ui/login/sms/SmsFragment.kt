/*
 * Shows the phone number the SMS code went to and caps the code field at the length given in the
 * arguments. On validate it hands a trimmed, non-empty code to LoginUseCase.submitSmsCode, or
 * marks the field as missing. newInstance must be used, since onViewCreated requires the
 * arguments.
 */
package fr.lantabex.pulsar.login.ui.login.sms

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import unnamed.LoginUseCase
import unnamed.R

/** The SMS step: the code sent to the user's phone. */
class SmsFragment : Fragment(R.layout.login_sms_fragment) {

    /**
     * Koin resolves this lazily, on the first submitted code.
     */
    private val loginUseCase: LoginUseCase by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        ViewCompat.requireViewById<TextView>(view, R.id.login_sms_message).text =
            getString(R.string.login_sms_message, arguments.getString(ARG_PHONE).orEmpty())
        val input = ViewCompat.requireViewById<EditText>(view, R.id.login_sms_input)
        // The cap is the otpLength newInstance stored. With 6, typing or pasting "1234567" keeps
        // only "123456".
        input.filters = arrayOf(InputFilter.LengthFilter(arguments.getInt(ARG_LENGTH)))
        ViewCompat.requireViewById<Button>(view, R.id.login_sms_validate).setOnClickListener {
            // Surrounding spaces are dropped: " 123456 " is submitted as "123456", and a field of
            // spaces alone counts as empty.
            val code = input.text.toString().trim()
            if (code.isEmpty()) {
                input.error = getString(R.string.login_sms_missing)
            } else {
                // The code was already copied, so clearing the field doesn't change what is
                // submitted.
                input.text.clear()
                loginUseCase.submitSmsCode(code)
            }
        }
    }

    companion object {
        private const val ARG_PHONE = "PHONE"
        private const val ARG_TRANSACTION = "TRANSACTION_ID"
        private const val ARG_LENGTH = "OTP_LENGTH"

        fun newInstance(phoneNumber: String, transactionId: String, otpLength: Int): SmsFragment =
            SmsFragment().apply {
                arguments = bundleOf(ARG_PHONE to phoneNumber, ARG_TRANSACTION to transactionId, ARG_LENGTH to otpLength)
            }
    }
}

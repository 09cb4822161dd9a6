package fr.lantabex.pulsar.login.ui.login.renewal

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import unnamed.R

/**
 * The password is to be renewed: the user is told to renew it and leaves the login, which is
 * answered to the login's caller (the result is forwarded to it).
 */
class PasswordRenewalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_message_fragment)
        ViewCompat.requireViewById<TextView>(window.decorView, R.id.login_message_text).setText(R.string.login_password_renewal_message)
        ViewCompat.requireViewById<Button>(window.decorView, R.id.login_message_button).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}

package fr.lantabex.pulsar.contact.ui.reportbug.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.lantabex.pulsar.contact.ui.reportbug.confirm.ReportBugConfirmActivity
import fr.lantabex.pulsar.contact.ui.reportbug.send.ReportBugSendActivity

/**
 * The bug report flow: the confirmation first, then the form when the user confirms; the flow
 * ends with the form's result, or at once when the user does not confirm.
 */
class ReportBugMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(this, ReportBugConfirmActivity::class.java), REQUEST_CONFIRM)
        }
    }

    @Deprecated("Results of the flow's screens")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CONFIRM && resultCode == Activity.RESULT_OK) {
            startActivityForResult(Intent(this, ReportBugSendActivity::class.java), REQUEST_SEND)
        } else {
            setResult(resultCode)
            finish()
        }
    }

    private companion object {
        const val REQUEST_CONFIRM = 1
        const val REQUEST_SEND = 2
    }
}

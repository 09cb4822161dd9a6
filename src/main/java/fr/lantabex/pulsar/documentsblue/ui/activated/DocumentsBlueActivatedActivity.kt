/*
 * Shows a single TextView built in code, holding the documents_activated text formatted with the
 * email passed in the intent under DocumentsBlueEulaActivity's EXTRA_USER_EMAIL key; a missing
 * extra gives an empty address.
 */
package fr.lantabex.pulsar.documentsblue.ui.activated

import android.os.Bundle
import android.widget.TextView
import fr.lantabex.pulsar.documentsblue.ui.eula.DocumentsBlueEulaActivity
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import unnamed.R

/** The e-documents are on: they go to the address given. */
class DocumentsBlueActivatedActivity : AbstractActivity() {
    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(TextView(this).apply {
            id = R.id.documentsActivatedText
            text = getString(R.string.documents_activated, intent.getStringExtra(DocumentsBlueEulaActivity.EXTRA_USER_EMAIL).orEmpty())
        })
    }
}

package fr.lantabex.pulsar.transfer.ui.error

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import unnamed.R

/** A transfer that could not be made: the bank took too long (TIMEOUT) or could not be reached (NETWORK). */
class TransferErrorActivity : AbstractActivity() {

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_error_title)
            text(R.id.transferErrorMessage, if (intent.getIntExtra(EXTRA_ERROR, NETWORK) == TIMEOUT) R.string.transfer_error_timeout else R.string.transfer_error_network)
            button(R.id.transferErrorClose, R.string.ok) { finish() }
        }
    }

    companion object {
        const val EXTRA_ERROR = "TRANSFER_ERROR"
        const val TIMEOUT = 1
        const val NETWORK = 2
    }
}

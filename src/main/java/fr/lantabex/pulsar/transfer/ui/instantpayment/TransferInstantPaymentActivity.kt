package fr.lantabex.pulsar.transfer.ui.instantpayment

import android.app.Activity
import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import org.koin.android.ext.android.inject
import unnamed.R
import unnamed.TransferCreationUseCase

/**
 * The choice, for a transfer that may be instant, between an instant and a standard one; either
 * choice goes on to the summary (RESULT_FIRST_USER).
 */
class TransferInstantPaymentActivity : AbstractActivity() {

    private val useCase: TransferCreationUseCase by inject()

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_instant_title)
            button(R.id.transferInstantYes, R.string.transfer_instant_yes) { choose(true) }
            button(R.id.transferInstantNo, R.string.transfer_instant_no) { choose(false) }
        }
    }

    private fun choose(instant: Boolean) {
        useCase.setInstant(instant)
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }
}

package unnamed

import android.content.Context
import android.content.Intent
import fr.lantabex.pulsar.securpass.ui.validation.outband.result.OperationResultActivity

/** The intent of the screen that closes an out-of-band validation that was not approved. */
class ResultIntentFactory {

    fun createIntent(context: Context, title: String, isFraudInfoBoxNeeded: Boolean, keyringId: String): Intent =
        Intent(context, OperationResultActivity::class.java)
            .putExtra(OperationResultActivity.EXTRA_TITLE, title)
            .putExtra(OperationResultActivity.EXTRA_FRAUD_INFO_BOX, isFraudInfoBoxNeeded)
            .putExtra(OperationResultActivity.EXTRA_KEYRING_ID, keyringId)
}

package fr.lantabex.pulsar.transfer.ui.onboarding

import android.app.Activity
import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import unnamed.R

/** What payees are for, shown before the first one; RESULT_OK when the customer goes on. */
class OnBoardingActivity : AbstractActivity() {

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_payee_empty_title)
            text(textRes = R.string.transfer_payee_empty_description)
            button(R.id.transferOnboardingContinue, R.string.ok) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}

package fr.lantabex.pulsar.transfer.ui.onboarding

import android.app.Activity
import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import org.koin.android.ext.android.inject
import unnamed.R
import unnamed.UserDisplayFeaturesDao

/**
 * What payees are for, shown once before the payee list (PAYEE_LIST_ONBOARDING); RESULT_OK when the
 * customer goes on to add a payee.
 */
class OnBoardingActivity : AbstractActivity() {

    private val userDisplayFeaturesDao: UserDisplayFeaturesDao by inject()

    override fun setUpContent(savedInstanceState: Bundle?) {
        userDisplayFeaturesDao.setDisplayed("PAYEE_LIST_ONBOARDING", true)
        buildScreen {
            title(textRes = R.string.transfer_payee_onboarding_title)
            text(textRes = R.string.transfer_payee_onboarding_description)
            button(R.id.transferOnboardingContinue, R.string.transfer_payee_add) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            button(R.id.transferOnboardingClose, R.string.ok) { finish() }
        }
    }
}

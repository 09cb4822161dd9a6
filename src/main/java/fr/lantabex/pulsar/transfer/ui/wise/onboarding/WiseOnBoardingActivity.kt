/*
 * Builds a static screen introducing transfers with Wise, whose two buttons hand navigation to
 * TransferNavigator: one opens the quote, the other the questions.
 */
package fr.lantabex.pulsar.transfer.ui.wise.onboarding

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import unnamed.R
import unnamed.TransferNavigator

/** What the international transfers with Wise are; going on opens the quote. */
class WiseOnBoardingActivity : AbstractActivity() {

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_wise_title)
            text(textRes = R.string.transfer_wise_onboarding)
            button(R.id.transferWiseStart, R.string.ok) {
                TransferNavigator.INSTANCE.openWiseQuote(this@WiseOnBoardingActivity)
                // Finishing after opening the quote drops this screen from the back stack, while
                // the questions button keeps it underneath for a return.
                finish()
            }
            button(R.id.transferWiseFaq, R.string.transfer_wise_faq_title) { TransferNavigator.INSTANCE.openWiseFaq(this@WiseOnBoardingActivity) }
        }
    }
}

package fr.lantabex.pulsar.transfer.ui.wise.faq

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import unnamed.R

/** Questions and answers on the international transfers made with Wise. */
class WiseFaqActivity : AbstractActivity() {

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_wise_title)
            text(textRes = R.string.transfer_wise_faq)
        }
    }
}

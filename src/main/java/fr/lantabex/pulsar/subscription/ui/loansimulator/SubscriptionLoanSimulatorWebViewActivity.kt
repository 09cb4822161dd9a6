package fr.lantabex.pulsar.subscription.ui.loansimulator

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.PageTarget
import unnamed.R
import unnamed.RemoteUrlKey
import unnamed.SubscriptionConfig
import unnamed.WebViewConfig
import unnamed.urlFor

/**
 * The bank's loan simulator for the credit the screen was opened for (its PageTarget): cash, car,
 * work or student loan, given to the simulator as its type ([LoanType] code).
 */
class SubscriptionLoanSimulatorWebViewActivity : GenericWebViewActivity() {

    private val loanType: LoanType
        get() = when (intent.getSerializableExtra("EXTRA_NAVIGATION_KEY") as? PageTarget) {
            PageTarget.SUBSCRIPTION_CREDIT_CAR_LOAN -> LoanType.CAR
            PageTarget.SUBSCRIPTION_CREDIT_WORK_LOAN -> LoanType.WORK
            PageTarget.SUBSCRIPTION_CREDIT_STUDENT_LOAN -> LoanType.STUDENT
            else -> LoanType.CASH
        }

    override fun getWebViewConfig(): WebViewConfig = WebViewConfig(
        SubscriptionConfig.findSubscriptionConfig(sessionState).urlFor(RemoteUrlKey.SUBSCRIBE_CONSO_LOAN_URL_KEY)
            .toHttpUrl().newBuilder().addQueryParameter("type", loanType.code).build().toString(),
        getString(R.string.subscription_loan_simulator_title),
        WebViewType.BAPI_WEB_VIEW
    )
}

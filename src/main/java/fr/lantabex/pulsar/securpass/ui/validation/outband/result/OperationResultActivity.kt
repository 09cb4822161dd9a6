/*
 * Ends an out-of-band validation with three choices on one message page: change the password after
 * a fraud check, call the bank after a fraud check sent with a tag, or close. Two presenters share
 * this view. The injected FraudPasswordContract answers through onFraudCheckDone, and
 * FraudActionContract is attached in setupView and stopped in onDestroy. The title text and the
 * info box visibility come from intent extras.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.result

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.showPage
import fr.lantabex.pulsar.ui.widget.InfoBox
import org.koin.android.ext.android.inject
import unnamed.FraudActionContract
import unnamed.FraudPasswordContract
import unnamed.FraudPasswordView
import unnamed.PageTarget

/**
 * The end of an out-of-band validation that was not approved: the user may report the operation
 * as suspicious by changing the password, or call the bank, or close.
 */
class OperationResultActivity : BaseActivity2<FraudPasswordView, FraudPasswordContract>(), FraudPasswordView {

    override val presenter: FraudPasswordContract by inject()

    private val fraudActionPresenter: FraudActionContract by inject()

    override val requiresAuthentication: Boolean = false

    override val contentLayoutRes: Int = R.layout.securpass_message

    /**
     * A missing extra gives an empty string, which is passed as it is to both fraud checks.
     */
    private val keyringId: String get() = intent.getStringExtra(EXTRA_KEYRING_ID).orEmpty()

    override fun setupView(savedInstanceState: Bundle?) {
        requireViewById<View>(R.id.toolbar).visibility = View.GONE
        // Attached by hand before any button can call it; onDestroy stops it.
        fraudActionPresenter.attachView(this)
        requireViewById<View>(R.id.messageFirstButton).rootView.showPage(
            title = R.string.securpass_result_title,
            text = R.string.securpass_result_text,
            first = R.string.securpass_result_change_password to { presenter.checkFraudSuspicion(keyringId) },
            second = R.string.securpass_result_call_bank to {
                // The lambda given with this keyring and tag opens the useful numbers page and
                // closes this screen.
                fraudActionPresenter.checkFraud(keyringId, CALL_BANK_TAG) {
                    sessionState.navigate(this, PageTarget.CONTACT_USEFUL_NUMBERS)
                    finish()
                }
            },
            third = R.string.securpass_result_close to { finish() }
        )
        // Set after showPage, so it replaces the title that showPage put; a missing extra leaves
        // the title empty.
        requireViewById<TextView>(R.id.messageTitle).text = intent.getStringExtra(EXTRA_TITLE)
        requireViewById<InfoBox>(R.id.messageInfoBox).apply {
            // Hidden unless the caller sets the extra to true.
            isVisible = intent.getBooleanExtra(EXTRA_FRAUD_INFO_BOX, false)
            title = getString(R.string.securpass_fraud_info_title)
            setText(getString(R.string.securpass_fraud_info_text))
        }
    }

    /** The logged user is known (or could not be): the password is changed. */
    override fun onFraudCheckDone() {
        sessionState.navigate(this, PageTarget.LOST_PASSWORD_MAIN)
        finish()
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, matching the attachView in setupView.
        fraudActionPresenter.stop()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "SECURPASS_RESULT_TITLE"
        const val EXTRA_FRAUD_INFO_BOX = "SECURPASS_RESULT_FRAUD_INFO_BOX"
        const val EXTRA_KEYRING_ID = "EXTRA_KEYRING_ID"
        private const val CALL_BANK_TAG = "securpass_application_Clickevent_operationsuspecte_appelermabanque"
    }
}

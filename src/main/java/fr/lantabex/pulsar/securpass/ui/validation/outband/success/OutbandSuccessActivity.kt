/*
 * Shows the end screen of an out-of-band validation for the confirmed, denied or expired state
 * carried by the intent. The state picks the title, the icon and whether a secondary button
 * appears, and is then handed to the presenter. The presenter answers through the view methods
 * with transaction data or a request to open the result screen. The fraud info flag arrives with
 * the data and is kept so the presenter can read it back, and both exits finish this activity.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.success

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.finishWithResult
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.get
import org.koin.android.ext.android.inject
import unnamed.ConfirmationState
import unnamed.DrawableResources
import unnamed.EntryAdapter
import unnamed.OutbandSuccessBinding
import unnamed.OutbandSuccessPresenter
import unnamed.OutbandSuccessView
import unnamed.ResultIntentFactory
import unnamed.StringResources
import unnamed.TransactionDetailItem
import unnamed.TransactionDetailRow
import unnamed.TransactionUiData
import unnamed.setDebouncedClick

internal class OutbandSuccessActivity : BaseActivity2<OutbandSuccessView, OutbandSuccessPresenter>(), OutbandSuccessView {

    override val presenter: OutbandSuccessPresenter by inject()
    private val navigator: ResultIntentFactory by inject()

    private val adapter = EntryAdapter<TransactionDetailRow>()
    /**
     * Stays false until showUiData stores the transaction's flag, which isFraudInfoBoxNeeded then
     * returns.
     */
    private var fraudInfoBoxNeeded = false

    /**
     * Inflated on first access, which is the setContentView call in onCreateContent; the
     * unsynchronized lazy relies on all access happening on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        OutbandSuccessBinding.inflate(layoutInflater)
    }

    /**
     * Empty string when the intent or the extra is absent.
     */
    private val keyringId: String
        get() = intent?.getStringExtra("EXTRA_KEYRING_ID").orEmpty()

    private val operationState: ConfirmationState
        get() {
            // The extra holds an enum ordinal; without it the state defaults to CONFIRMED.
            val position = intent.getIntExtra("SECURPASS_OPERATION_STATE", ConfirmationState.CONFIRMED.ordinal)
            return ConfirmationState.values()[position]
        }

    private fun showOperationTitle() {
        val titleOperation = when (operationState) {
            ConfirmationState.CONFIRMED -> StringResources.outbandConfirmedTitle
            ConfirmationState.DENIED -> StringResources.outbandDeniedTitle
            ConfirmationState.EXPIRED -> StringResources.outbandExpiredTitle
        }
        binding.title.text = getString(titleOperation)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        configureToolbar(false, false)

        showOperationTitle()

        // The primary button always ends the flow with RESULT_OK; only its label changes for
        // non-confirmed states.
        binding.primaryButton.setDebouncedClick {
            dismissFlow()
        }
        // DENIED and EXPIRED relabel the primary button and reveal the secondary one, whose click
        // hands the current state to the presenter.
        if (operationState != ConfirmationState.CONFIRMED) {
            binding.primaryButton.text = getString(StringResources.outbandNotConfirmedPrimaryButton)
            binding.secondaryButton.visibility = View.VISIBLE
            binding.secondaryButton.setDebouncedClick { presenter.onSecondaryClick(operationState) }
            binding.secondaryButton.text = presenter.getSecondaryButtonText().get(this)
        }

        binding.transactionDetails.layoutManager = LinearLayoutManager(this)
        binding.transactionDetails.adapter = adapter

        binding.statusIcon.setImageResource(
            when (operationState) {
                ConfirmationState.CONFIRMED -> DrawableResources.outbandConfirmedIcon
                ConfirmationState.DENIED -> DrawableResources.outbandDeniedIcon
                ConfirmationState.EXPIRED -> DrawableResources.outbandExpiredIcon
            }
        )

        // Called last so any data the presenter pushes back finds the list adapter attached and
        // the header already filled.
        presenter.onStateReady(operationState)
    }

    override fun showUiData(uiData: TransactionUiData) {
        fraudInfoBoxNeeded = uiData.showFraudInfoBox
        binding.description.text = uiData.description.get(this)
        // Each pair is a label then a value; both TextResources are resolved against this context
        // into one row.
        adapter.setItems(uiData.details.map { TransactionDetailItem(TransactionDetailRow(it.first.get(this), it.second.get(this))) })
        binding.transactionDetails.visibility = View.VISIBLE
    }

    override fun openResultScreen(title: Int, isFraudInfoBoxNeeded: Boolean) {
        // The title resource becomes a string here, and finish removes this screen so back does
        // not return to it.
        startActivity(navigator.createIntent(this, getString(title), isFraudInfoBoxNeeded, keyringId))
        finish()
    }

    override fun isFraudInfoBoxNeeded(): Boolean {
        return fraudInfoBoxNeeded
    }

    override fun dismissFlow(): Boolean {
        finishWithResult(Activity.RESULT_OK)
        return true
    }
}

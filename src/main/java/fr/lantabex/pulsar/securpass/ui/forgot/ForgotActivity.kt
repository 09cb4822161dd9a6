package fr.lantabex.pulsar.securpass.ui.forgot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.showPage
import fr.lantabex.pulsar.securpass.ui.startEnrolment
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.ActivityIntentDelegate
import unnamed.ProcessContextPresenter
import unnamed.ProcessContextView
import unnamed.Scheduler

/**
 * The forgotten SecurPass code: resetting it forgets SecurPass on this device (and, during an
 * out-of-band validation, cancels the operations waiting); SecurPass is then activated again.
 */
class ForgotActivity : BaseActivity2<ProcessContextView, ProcessContextPresenter>(), ProcessContextView {

    private val processContext: ProcessContextType
        get() = ProcessContextType.values()[intent.getIntExtra(EXTRA_PROCESS_CONTEXT, ProcessContextType.UNKNOWN.ordinal)]

    private val keyringId: String get() = intent.getStringExtra(EXTRA_KEYRING_ID).orEmpty()

    override val presenter: ProcessContextPresenter by inject { parametersOf(processContext) }

    private val intentDelegate: ActivityIntentDelegate by inject()
    private val schedulers: Scheduler by inject()
    private val disposables = CompositeDisposable()

    override val contentLayoutRes: Int = R.layout.securpass_message

    override fun setupView(savedInstanceState: Bundle?) {
        requireViewById<View>(R.id.toolbar).visibility = View.GONE
        requireViewById<View>(R.id.messageFirstButton).rootView.showPage(
            title = R.string.securpass_forgot_title,
            text = R.string.securpass_forgot_text,
            first = R.string.securpass_forgot_reset to {
                requireViewById<ToasterLoadingProgressBar>(R.id.toaster).startLoading()
                presenter.resetCode(keyringId)
            },
            second = R.string.securpass_forgot_cancel to { finish() }
        )
    }

    override fun setCancellable(cancellable: Boolean) {
        requireViewById<View>(R.id.messageSecondButton).visibility = if (cancellable) View.VISIBLE else View.GONE
    }

    override fun showProcessContext(type: ProcessContextType) {
        startEnrolment(intentDelegate, schedulers, context = type)
        finish()
    }

    override fun showError() {
        requireViewById<ToasterLoadingProgressBar>(R.id.toaster).showError(R.string.securpass_forgot_done)
    }

    override fun hideProgress() {
        requireViewById<ToasterLoadingProgressBar>(R.id.toaster).stopLoading()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PROCESS_CONTEXT = "PROCESS_CONTEXT"
        private const val EXTRA_KEYRING_ID = "SECURPASS_KEYRING_ID"

        fun intent(context: Context, keyringId: String, processContext: ProcessContextType): Intent =
            Intent(context, ForgotActivity::class.java)
                .putExtra(EXTRA_KEYRING_ID, keyringId)
                .putExtra(EXTRA_PROCESS_CONTEXT, processContext.ordinal)
    }
}

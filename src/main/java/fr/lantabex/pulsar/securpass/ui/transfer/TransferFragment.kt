/*
 * Shows one message page whose title, text and action switch between transfer and reinstall
 * wording according to the ARG_TRANSFER flag. The toolbar is shown only when ARG_TOOLBAR is set.
 * Both flags come from newInstance. The action starts the enrolment from the host activity, and
 * its subscription is kept until onDestroyView clears it.
 */
package fr.lantabex.pulsar.securpass.ui.transfer

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.showPage
import fr.lantabex.pulsar.securpass.ui.startEnrolment
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.ActivityIntentDelegate
import unnamed.Scheduler

/**
 * The prompt to move SecurPass here from the user's other device (transfer), or to reinstall it on
 * this one; either leads to a new enrolment of this device.
 */
class TransferFragment : Fragment(R.layout.securpass_message) {

    private val intentDelegate: ActivityIntentDelegate by inject()
    private val schedulers: Scheduler by inject()
    private val disposables = CompositeDisposable()

    /**
     * False when the flag is absent from the arguments, which selects the reinstall wording.
     */
    val isTransfer: Boolean get() = requireArguments().getBoolean(ARG_TRANSFER)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.toolbar).visibility = if (requireArguments().getBoolean(ARG_TOOLBAR)) View.VISIBLE else View.GONE
        view.showPage(
            title = if (isTransfer) R.string.securpass_transfer_title else R.string.securpass_reinstall_title,
            text = if (isTransfer) R.string.securpass_transfer_text else R.string.securpass_reinstall_text,
            first = (if (isTransfer) R.string.securpass_transfer_action else R.string.securpass_reinstall_action) to {
                // The Disposable returned by startEnrolment is kept so that it is disposed along
                // with the view.
                disposables.add(requireActivity().startEnrolment(intentDelegate, schedulers))
            }
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TOOLBAR = "SECURPASS_TRANSFER_TOOLBAR"
        private const val ARG_TRANSFER = "SECURPASS_TRANSFER"

        /**
         * showTransfer true gives the transfer page; false gives the reinstall page.
         */
        fun newInstance(showToolbar: Boolean, showTransfer: Boolean): TransferFragment =
            TransferFragment().apply { arguments = bundleOf(ARG_TOOLBAR to showToolbar, ARG_TRANSFER to showTransfer) }
    }
}

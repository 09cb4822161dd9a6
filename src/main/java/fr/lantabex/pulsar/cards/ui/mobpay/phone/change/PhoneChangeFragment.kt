/*
 * Handles a phone-number change: a tap on the change widget calls changePhoneNumber on the
 * injected PhoneSettings presenter. Because this fragment is itself the ShowableView, the
 * presenter can call back showText with a number. That opens a dialog to call that number or to
 * cancel, and confirming dials it through the context.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.phone.change

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.databinding.MobpayPhoneChangeFragmentBinding
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.PhoneSettings
import unnamed.ShowableView
import unnamed.StringIds
import unnamed.dialPhone
import unnamed.viewBinding

/**
 * The fragment passes itself as the ShowableView type argument, which is how the presenter's
 * showText call reaches this class.
 */
internal class PhoneChangeFragment : PresenterFragment<ShowableView, PhoneSettings>(
    R.layout.mobpay_phone_change_fragment
),
    ShowableView {

    private val binding by viewBinding(MobpayPhoneChangeFragmentBinding::bind)

    override val presenter: PhoneSettings by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            changePhoneWidgetChange.setOnClickListener(::onChangeClick)
        }
    }

    private fun onChangeClick(view: View) {
        presenter.changePhoneNumber()
    }

    /**
     * Each call builds and shows a new dialog, so two calls stack two dialogs. requireContext
     * throws if the fragment is no longer attached.
     */
    override fun showText(phoneNumber: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(phoneNumber)
            .setPositiveButton(StringIds.callPhone) { _, _ -> onDialPhoneConfirmed(phoneNumber) }
            .setNegativeButton(StringIds.cancel, ::onDialogCancel)
            .create()
            .show()
    }

    private fun onDialPhoneConfirmed(phoneNumber: String) {
        requireContext().dialPhone(phoneNumber)
    }

    /**
     * The clicked button index is ignored, and cancelling just closes the dialog without dialing.
     */
    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {
        fun newInstance() = PhoneChangeFragment()
    }
}

/*
 * Shows the tax residence question and passes every user choice to ResidencyTaxPresenter, which
 * drives the page back through the ResidencyTaxView methods. The fragment holds at most one alert
 * dialog and one result modal at a time. show replaces the previous dialog, and close dismisses
 * both, including when the view is destroyed. The flow runs from the radio choice and the next
 * button to a loading modal, which becomes a success result whose button calls
 * presenter.onInterstitialDismissed.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.residencytax

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.transfer.ui.widget.modalresult.ModalResultDialog
import org.koin.android.ext.android.inject
import unnamed.ModalButton
import unnamed.R
import unnamed.ResidencyTaxView
import unnamed.TextResource

/**
 * The tax residence interstitial: the user says whether they are a French tax resident; France is
 * confirmed in a popin first. Sending shows a loading then result modal.
 */
class ResidencyTaxFragment :
    PresenterFragment<ResidencyTaxView, ResidencyTaxPresenter>(R.layout.residency_tax_fragment),
    ResidencyTaxView {

    override val presenter: ResidencyTaxPresenter by inject()

    private var dialog: AlertDialog? = null
    private var modal: ModalResultDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showGreeting()
        // Any other checked id, such as -1 when the group is cleared, is passed on as null.
        view.requireViewById<RadioGroup>(R.id.residency_choices).setOnCheckedChangeListener { _, checkedId ->
            presenter.onResidencySelected(
                when (checkedId) {
                    R.id.residency_france -> ResidencyCountry.FRANCE
                    R.id.residency_other -> ResidencyCountry.OTHER
                    else -> null
                }
            )
        }
        view.requireViewById<Button>(R.id.residency_information).setOnClickListener { presenter.onInformationClicked() }
        view.requireViewById<Button>(R.id.residency_next).setOnClickListener { presenter.onNextClicked() }
        // The next button starts disabled; only a later setNextButtonEnabled call turns it on.
        setNextButtonEnabled(false)
    }

    override fun setGreeting(greeting: TextResource) {
        requireView().requireViewById<TextView>(R.id.residency_greeting).text = greeting.resolve(requireContext())
    }

    override fun showInformation() {
        show(MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.residency_information_title)
            .setMessage(R.string.residency_information_message)
            .setPositiveButton(android.R.string.ok, null))
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        requireView().requireViewById<Button>(R.id.residency_next).isEnabled = enabled
    }

    override fun showConfirmationPopin() {
        show(MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.residency_confirmation_title)
            .setMessage(R.string.residency_confirmation_message)
            .setCancelable(false)
            .setPositiveButton(R.string.residency_confirmation_confirm) { _, _ -> presenter.onConfirmInvalidation() }
            .setNegativeButton(R.string.cancellabel) { _, _ -> presenter.onCancelInvalidation() })
    }

    override fun showLoading() {
        // Closes any open popin or earlier modal first, so only the loading modal is showing.
        close()
        modal = ModalResultDialog.show(requireActivity() as AppCompatActivity, getString(R.string.residency_loading))
    }

    override fun showSuccess() {
        // Reuses the loading modal; if none was shown, modal is null and nothing appears.
        modal?.showResult(
            showLoader = true,
            title = getString(R.string.residency_success_title),
            message = getString(R.string.residency_success_message),
            button = ModalButton(label = getString(R.string.E_R_CONTINUER), action = { goToNextStep() })
        )
    }

    override fun goToNextStep() {
        presenter.onInterstitialDismissed()
    }

    override fun close() {
        dialog?.dismiss()
        dialog = null
        // Dismissing while allowing state loss keeps this from throwing when it runs after the
        // state is saved, for example from onDestroyView.
        modal?.dismissAllowingStateLoss()
        modal = null
    }

    override fun showErrorPopin(message: TextResource, button: TextResource) {
        close()
        show(MaterialAlertDialogBuilder(requireContext())
            .setMessage(message.resolve(requireContext()))
            .setPositiveButton(button.resolve(requireContext()), null))
    }

    private fun show(builder: MaterialAlertDialogBuilder) {
        // Dismisses the previous dialog first, so the field never loses track of one still on
        // screen.
        dialog?.dismiss()
        dialog = builder.show()
    }

    override fun onDestroyView() {
        // Closing before the view goes keeps its dialogs and modal from outliving it.
        close()
        super.onDestroyView()
    }
}

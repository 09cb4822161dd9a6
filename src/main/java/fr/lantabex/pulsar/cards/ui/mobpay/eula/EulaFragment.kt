/*
 * Shows the Mob'Pay EULA and relays the user's choice to the injected EulaPresenter. onViewCreated
 * logs the page load, wires the continue and refuse buttons to onAccept and onDecline, and starts
 * the loader. The presenter then fills the list through showEula, or asks for a dialog. In the
 * confirm dialog, confirming calls onEulaRead and cancelling is only tracked. The decline dialog
 * only informs the user.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.eula

import unnamed.StringResources
import unnamed.LabelFactory
import unnamed.TextResource
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.CardLayoutIds
import unnamed.Eula
import unnamed.EulaAdapter
import fr.lantabex.pulsar.cards.ui.mobpay.eula.EulaPresenter
import unnamed.EulaView
import unnamed.MobpayEulaFragmentBinding
import unnamed.StringIds
import unnamed.viewBinding

/**
 * Display the Mob'Pay EULA.
 */
internal class EulaFragment : PresenterFragment<EulaView, EulaPresenter>(CardLayoutIds.mobpay_eula_fragment), EulaView {

    /** An error (the generic one when no message is given), with retry as its action when given. */
    override fun showError(title: TextResource?, message: TextResource?, retry: (() -> Unit)?) {
        displayGenericMessage(title, message ?: LabelFactory.fromResource(StringResources.GENERIC_ERROR), null, retry?.let { action -> { action() } }, null, null, null)
    }

    companion object {

        fun newInstance() = EulaFragment()
    }

    override val presenter: EulaPresenter by inject()
    private val binding by viewBinding(MobpayEulaFragmentBinding::bind)

    override fun showEula(eula: Eula) {
        // The list is set up inside the loader's whenShown callback, so the topics appear through
        // the loader rather than directly.
        binding.eulaLoader.whenShown {
            with(binding.eulaTopics) {
                isVisible = true
                layoutManager = LinearLayoutManager(requireContext())
                // setHasFixedSize(false) tells the RecyclerView that adapter changes may change
                // its own size.
                setHasFixedSize(false)
                adapter = EulaAdapter(eula)
            }
        }
    }

    override fun showDeclineDialog() {
        // The dismiss button has an empty listener, so this dialog only closes itself and tells
        // the presenter nothing.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StringIds.mobpay_eula_dialog_title)
            .setMessage(StringIds.mobpay_eula_decline_message)
            .setPositiveButton(StringIds.dialog_dismiss) { _, _ -> }
            .create()
            .show()
    }

    override fun showConfirmDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StringIds.mobpay_eula_dialog_title)
            .setMessage(StringIds.mobpay_eula_confirm_message)
            .setPositiveButton(StringIds.mobpay_confirm) { _, _ ->
                presenter.onEulaRead()
            }
            .setNegativeButton(StringIds.mobpay_eula_cancel) { _, _ ->
                tracker.trackEvent("moyensdepaiement_application_Clickevent_paylibcguaccord_annuler")
            }
            .create()
            .show()

        // The page-load event is logged right after show() is called, independent of which button
        // is later pressed.
        tracker.trackEvent("moyensdepaiement_application_Pageload_paylibcguaccord")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker.trackEvent("moyensdepaiement_application_Pageload_paylibcgu")

        binding.continueButton.setOnClickListener {
            presenter.onAccept()
        }
        binding.refuseButton.setOnClickListener {
            // The refusal is tracked before the presenter is notified, so it is recorded whatever
            // onDecline then does.
            tracker.trackEvent("moyensdepaiement_application_Clickevent_paylibcgu_refuser")
            presenter.onDecline()
        }

        // The loader is shown last, after the buttons are wired, and stays up until showEula
        // receives the EULA.
        binding.eulaLoader.show()
    }
}

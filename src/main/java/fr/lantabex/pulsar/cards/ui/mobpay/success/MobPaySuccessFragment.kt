/*
 * Shows the result screen after MobPay enrollment and routes its two buttons to the injected
 * presenter. The presenter answers through openMobPayApp, downloadMobPayApp or
 * showActivationDialog. A confirmed activation dialog goes back to
 * presenter.onActivationConfirmed. The same package-name string resource is used to check for the
 * app, launch it and download it, so the three stay in step.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.success

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.AppSettingsHelper
import unnamed.CardLayoutIds
import unnamed.CardNavigator.INSTANCE as CardNavigator
import unnamed.MobPaySuccessPresenter
import unnamed.MobPaySuccessView
import unnamed.MobpaySuccessFragmentBinding
import unnamed.StringIds
import unnamed.viewBindings

internal class MobPaySuccessFragment :
    PresenterFragment<MobPaySuccessView, MobPaySuccessPresenter>(CardLayoutIds.mobpay_success_fragment),
    MobPaySuccessView {

    override val presenter by inject<MobPaySuccessPresenter>()

    private val binding by viewBindings(MobpaySuccessFragmentBinding::bind)

    /**
     * This is recomputed on every read rather than cached. It uses requireActivity, so reading it
     * while the fragment is detached from its activity throws.
     */
    override val isMobPayInstalled: Boolean
        get() {
            val context = requireActivity()
            val appName = getString(StringIds.card_mobpay_package_name)
            return AppSettingsHelper.isInstalled(context, appName)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label is chosen once, when the view is created. If the app is installed while this
        // view stays alive, the text is not updated. The presenter decides separately what a tap
        // on the button does.
        binding.bNext.setText(
            getString(
                if (isMobPayInstalled) {
                    StringIds.card_mobpay_success_open_app
                } else {
                    StringIds.card_mobpay_success_download_app
                }
            )
        )
        binding.bNext.setOnClickListener(::onContinueClicked)
        binding.bLater.setOnClickListener(::onLaterClicked)
    }

    override fun openMobPayApp() {
        flowRouter.logEvent("moyensdepaiement_application_Clickevent_paylibsucces_ouvrirapplicationpaiementmobile")
        CardNavigator.launchApp(requireActivity(), getString(StringIds.card_mobpay_package_name))
    }

    override fun downloadMobPayApp() {
        flowRouter.logEvent("moyensdepaiement_application_Clickevent_paylibsucces_telechargerapplicationpaiementmobile")
        AppSettingsHelper.download(requireActivity(), getString(StringIds.card_mobpay_package_name))
    }

    /**
     * Only a positive button is set, so closing the dialog any other way does not reach the
     * presenter.
     */
    override fun showActivationDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StringIds.card_mobpay_activation_dialog_title)
            .setMessage(StringIds.card_mobpay_activation_dialog_message)
            .setPositiveButton(StringIds.card_mobpay_activation_dialog_positive, ::onActivateConfirmed)
            .create()
            .show()
    }

    /**
     * The dialog and button arguments are unused. They are there only so this function matches the
     * click-listener signature passed to setPositiveButton.
     */
    private fun onActivateConfirmed(dialog: DialogInterface, which: Int) {
        flowRouter.logEvent("moyensdepaiement_application_Clickevent_cartesbancairescarrousel_activerpaiementmobile")
        presenter.onActivationConfirmed()
    }

    /**
     * No event is logged here, because openMobPayApp and downloadMobPayApp log their own events
     * when the presenter chooses one of them.
     */
    private fun onContinueClicked(ignored: View) {
        presenter.onNextClicked()
    }

    private fun onLaterClicked(ignored: View) {
        flowRouter.logEvent("moyensdepaiement_application_Clickevent_paylibsucces_plustard")
        presenter.onLaterClicked()
    }

    companion object {
        fun newInstance(): MobPaySuccessFragment = MobPaySuccessFragment()
    }
}

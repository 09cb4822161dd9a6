/*
 * Shows the settings of transfers to a phone number as a list of entries that the presenter
 * builds. setUpContent asks the presenter to load the enrolment. Every result coming back from a
 * child screen triggers a refresh, so changes made there show up on return. The navigation methods
 * open the screens for activation, terms and account settings. Enrolment progress uses the same
 * loader as ordinary loading.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration

import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView
import org.koin.android.ext.android.inject
import unnamed.EntryAdapter
import unnamed.LabelFactory
import unnamed.PtopConfigurationContract
import unnamed.PtopConfigurationView
import unnamed.R
import unnamed.TransferNavigator

/** The settings of the transfers to a phone number (Paylib): the enrolment, its accounts and its terms. */
class PtoPConfigurationActivity : BaseMvpActivity<PtopConfigurationView, PtopConfigurationContract>(), PtopConfigurationView {

    private val presenter: PtopConfigurationPresenter by inject()
    private lateinit var loader: TransferLoaderView
    /**
     * Typed Any because the presenter passes a list of mixed entries, which go to the adapter as
     * they are.
     */
    private val adapter = EntryAdapter<Any>()

    override fun getPresenter(): PtopConfigurationContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen(scrollable = false) {
            title(textRes = R.string.transfer_menu_paylib_title)
            loader = loader(R.id.transferPaylibLoader)
            list(R.id.transferPaylibList).adapter = adapter
        }
    }

    /** Once the presenter has the screen, the enrolment is read. */
    override fun setUpContent(savedInstanceState: Bundle?) {
        super.setUpContent(savedInstanceState)
        // Called after the base setup, so the presenter has its view when results arrive. The
        // meaning of the true argument lies in the presenter.
        presenter.loadEnrollment(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The refresh ignores requestCode and resultCode, so a cancelled child screen also causes
        // a reload.
        presenter.refresh()
    }

    /**
     * This method, goToPaylibAccountSettings and goToPaylibSettings all open the same
     * account-settings screen, where the data can be deleted.
     */
    override fun goToDeleteUserData() = TransferNavigator.INSTANCE.openPtoPAccountSettings(this)
    override fun goToPaylibAccountSettings() = TransferNavigator.INSTANCE.openPtoPAccountSettings(this)
    /**
     * Opens the terms in their enrolment variant; acceptance there performs the enrolment.
     */
    override fun goToPaylibActivation() = TransferNavigator.INSTANCE.openPtoPConditionForEnrollment(this)
    override fun goToPaylibCondition() = TransferNavigator.INSTANCE.openPtoPConditionDetail(this)
    override fun goToPaylibSettings() = TransferNavigator.INSTANCE.openPtoPAccountSettings(this)
    override fun setItems(items: List<Any>) = adapter.setItems(items)
    /**
     * Shares the single loader with showLoading and hideLoading.
     */
    override fun showEnrollmentProgress() = showLoading()
    override fun hideEnrollmentProgress() = hideLoading()
    override fun showEnrollmentError() {
        // Shows a generic error titled with transfer_error_title and no custom text.
        displayGenericError(LabelFactory.fromRes(R.string.transfer_error_title), null, null)
    }
    override fun showLoading() { loader.visibility = View.VISIBLE }
    override fun hideLoading() { loader.visibility = View.GONE }
}

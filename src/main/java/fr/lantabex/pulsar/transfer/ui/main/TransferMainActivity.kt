/*
 * Builds the transfer home inside the bottom navigation and turns its menu over to the presenter.
 * setUpContent starts the presenter with onFirstDisplay. The presenter shows the loader through
 * showInitialLoading, then calls loadPaylibState, which hides the loader and asks the presenter
 * for the menu and the promotion check. The presenter then answers through setMenuItems and
 * showPromotionalInterstitial. The Navigator wraps the content above the bar and follows the
 * lifecycle in onResume and onStop, and each navigateTo method opens a transfer screen through
 * TransferNavigator.
 */
package fr.lantabex.pulsar.transfer.ui.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView
import org.koin.android.ext.android.inject
import unnamed.EntryAdapter
import unnamed.LabelFactory
import unnamed.MenuEntry
import unnamed.MenuEntryItem
import unnamed.Navigator
import unnamed.R
import unnamed.TransferMainContract
import unnamed.TransferMainView
import unnamed.TransferNavigator

/** The transfer home (bottom navigation): its menu, the Paylib promotion and enrolment. */
class TransferMainActivity : BaseMvpActivity<TransferMainView, TransferMainContract>(), TransferMainView {

    /**
     * Injected by Koin and returned by getPresenter.
     */
    private val presenter: TransferMainPresenter by inject()
    private lateinit var loader: TransferLoaderView
    private lateinit var menu: RecyclerView
    /**
     * Created empty together with the activity. It is attached to the list in initView and filled
     * only through setMenuItems.
     */
    private val adapter = EntryAdapter<MenuEntry>()
    private val navigator: Navigator by inject()

    /**
     * Declares this activity a top-level screen to the base activity.
     */
    override val isTopLevelScreen: Boolean = true

    override fun getPresenter(): TransferMainContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen(scrollable = false) {
            title(textRes = R.string.transfer_title)
            loader = loader(R.id.transferMainLoader)
            menu = list(R.id.transferMainMenu)
        }
        // Attached after buildScreen because menu is only assigned inside the builder block.
        menu.adapter = adapter
    }

    /** The transfer home is a screen of the bottom navigation: its content goes above the bar. */
    override fun setContentView(view: View) = super.setContentView(navigator.getContentContainer(this, view))

    override fun onResume() {
        super.onResume()
        // Marks the transfer item as selected in the bar before the navigator's own onResume runs.
        navigator.setSelectedFeature(this, R.id.navigationTransfer)
        navigator.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        // Called after super.onStop and paired with the navigator.onResume call in onResume.
        navigator.onStop(this)
    }

    override fun setUpContent(savedInstanceState: Bundle?) {
        super.setUpContent(savedInstanceState)
        // Runs only after the base setup has finished, so the presenter's first calls find the
        // views built by initView.
        presenter.onFirstDisplay()
    }

    override fun showInitialLoading() { loader.visibility = View.VISIBLE }

    /** The Paylib state is that of the configuration: the menu is built from it. */
    override fun loadPaylibState() {
        loader.visibility = View.GONE
        // The menu is built first and the promotion is checked only after it, both once the loader
        // is gone.
        presenter.displayMenu()
        presenter.checkPromotion()
    }

    /**
     * Wraps each entry in a MenuEntryItem for the adapter, keeping the order the presenter gave.
     */
    override fun setMenuItems(items: List<MenuEntry>) = adapter.setItems(items.map(::MenuEntryItem))

    override fun showPromotionalInterstitial(position: Int) {
        // Its button closes the promotion only (displayMessage's would close the transfer home).
        displayGenericMessage(LabelFactory.fromRes(R.string.transfer_menu_paylib_title), LabelFactory.fromRes(R.string.transfer_menu_paylib_description), null,
            { it.dismiss() }, LabelFactory.ofRes(R.string.string_resources_close_button), null, null)
    }

    /**
     * Uses the same loader as the initial loading, so either one hides what the other showed.
     */
    override fun showEnrollmentLoading() { loader.visibility = View.VISIBLE }
    override fun hideEnrollmentLoading() { loader.visibility = View.GONE }
    override fun navigateToHistory() = TransferNavigator.openHistory(this)
    override fun navigateToPayeeList() = TransferNavigator.INSTANCE.openPayeeList(this)
    override fun navigateToPaylibTransfer() = TransferNavigator.INSTANCE.openPtoPCreation(this)
    override fun navigateToPaylibEnrollment() = TransferNavigator.INSTANCE.openPtoPConditionAfterEnrollment(this)
    override fun navigateToTransferWise() = TransferNavigator.INSTANCE.openWiseQuote(this)
    override fun navigateToTransferWiseOnboarding() = TransferNavigator.INSTANCE.openWiseOnBoarding(this)
}

/*
 * Shows the transfer history as two tabs over one list: tab 0 holds the simple transfers and tab 1
 * the standing ones. The presenter pushes both lists at once through showTransfers, and they are
 * kept in lists. The adapter shows the list of the selected tab and is swapped on each tab change,
 * which is also reported to the presenter. Tapping a row opens its detail, and a RESULT_OK coming
 * back from a screen started here makes the presenter reload.
 */
package fr.lantabex.pulsar.transfer.ui.history

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView
import org.koin.android.ext.android.inject
import unnamed.EntryAdapter
import unnamed.R
import unnamed.TransferHistoryContract
import unnamed.TransferHistoryView
import unnamed.TransferItem
import unnamed.TransferNavigator

/** The transfer history: the simple transfers and the standing ones in two tabs; a tap opens a transfer. */
class TransferHistoryActivity : BaseMvpActivity<TransferHistoryView, TransferHistoryContract>(), TransferHistoryView {

    private val presenter: TransferHistoryPresenter by inject()
    private lateinit var tabs: TabLayout
    private lateinit var list: RecyclerView
    private lateinit var loader: TransferLoaderView
    private val adapter = EntryAdapter<TransferItem>()
    /**
     * Index 0 holds the simple transfers and index 1 the standing ones, matching the tab order
     * below. Both start empty, so showTab works before the first load.
     */
    private var lists: List<List<TransferItem>> = listOf(emptyList(), emptyList())

    override fun getPresenter(): TransferHistoryContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen(scrollable = false) {
            title(textRes = R.string.transfer_menu_history_title)
            // Added straight to the column, so it sits between the title and the loader.
            tabs = TabLayout(this@TransferHistoryActivity).also { it.id = R.id.transferHistoryTabs; column.addView(it) }
            loader = loader(R.id.transferHistoryLoader)
            list = list(R.id.transferHistoryList)
        }
        tabs.addTab(tabs.newTab().setText(R.string.transfer_frequency_immediate))
        tabs.addTab(tabs.newTab().setText(R.string.transfer_frequency_standing))
        // The listener is set after both tabs exist, because adding the first tab selects it. This
        // keeps that first selection from reaching the presenter.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            // Tapping the tab already shown does nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        list.adapter = adapter
    }

    private fun showTab(position: Int) {
        adapter.setItems(lists[position])
        presenter.onPageSelected(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen returning RESULT_OK triggers a reload, such as the detail after a change or a
        // deletion.
        if (resultCode == RESULT_OK) presenter.loadTransfers(null)
    }

    /**
     * Enrollment progress uses the same loader as the history load.
     */
    override fun showEnrollmentLoading() = showLoading()
    override fun hideEnrollmentLoading() = hideLoading()
    override fun showEnrollmentSuccess() {}
    override fun showEnrollmentPending() {}
    override fun openPaylib(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    override fun showLoading() { loader.visibility = View.VISIBLE }
    override fun hideLoading() { loader.visibility = View.GONE }

    /**
     * Click handlers are set on every item of both lists before they are stored and shown.
     */
    override fun showTransfers(simpleTransfers: List<TransferItem>, standingTransfers: List<TransferItem>) {
        (simpleTransfers + standingTransfers).forEach { item ->
            item.onClick = { TransferNavigator.INSTANCE.openHistoryDetail(this, it.reference) }
        }
        lists = listOf(simpleTransfers, standingTransfers)
        // selectedTabPosition is -1 when no tab is selected, and coercing it to 0 then shows the
        // simple transfers.
        adapter.setItems(lists[tabs.selectedTabPosition.coerceAtLeast(0)])
    }

    override fun selectTab(position: Int, kind: HistoryKind) {
        // Selecting another tab fires onTabSelected and so showTab, while selecting the current
        // one changes nothing. A position out of range gives null and is skipped, and kind is not
        // used here.
        tabs.getTabAt(position)?.select()
    }

    override fun closeScreen() = finish()
}

/*
 * Lists the coach's alerts and reloads them on each resume, so changes made in the detail screen
 * show on return. The presenter drives the screen through the loader methods: a loader while
 * fetching, then either the items or an error with an emptied list.
 */
package fr.lantabex.pulsar.coach.ui.notifications.main

import android.content.Intent
import android.os.Bundle
import fr.lantabex.pulsar.coach.ui.notifications.detail.CoachNotificationsDetailActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.CoachNotificationsBinding
import unnamed.CoachNotificationsPresenterContract
import unnamed.EntryAdapter
import unnamed.LoaderPresenter
import unnamed.LoaderView
import unnamed.setupLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The coach's alerts: each alert type with the channels it is sent on; a tap opens its detail. */
class CoachNotificationsActivity : BaseActivity2<LoaderView, LoaderPresenter>(), LoaderView {

    /**
     * Typed as the contract so the screen can call its onResume.
     */
    override val presenter: CoachNotificationsPresenterContract by inject()
    override val titleRes: Int = unnamed.TransferStrings.notificationsTitle
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachNotificationsBinding.inflate(layoutInflater) }
    private val adapter = EntryAdapter<Any>()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        binding.notificationsList.setupLinearLayoutManager(RecyclerView.VERTICAL)
        binding.notificationsList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first included, so the list is always fetched again.
        presenter.onResume()
    }

    override fun showLoader() {
        binding.loader.show()
    }

    override fun openNotificationDetail() {
        binding.loader.hide()
        // The loader is hidden first so it is not left showing when the user comes back.
        startActivity(Intent(this, CoachNotificationsDetailActivity::class.java))
    }

    override fun hideLoaderWithError(titleRes: Int, messageRes: Int) {
        // Emptied before the error so stale alerts are not shown under it.
        adapter.setItems(emptyList())
        binding.loader.showError(titleRes, messageRes)
    }

    override fun showAlerts(itemList: List<BaseItem<*>>) {
        // Items are set before the loader is hidden, so the list appears filled.
        adapter.setItems(itemList)
        binding.loader.hide()
    }
}

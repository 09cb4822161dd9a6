package fr.lantabex.pulsar.transfer.ui.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.PresenterBase

/**
 * Base of the transfer screens whose presenter the screen gives with [getPresenter]: the screen is
 * set up in [initView], then the presenter is given the screen and started (stopped when the
 * screen is destroyed). A screen whose toolbar asks a search view gets one, its text going to the
 * screen's [onQueryTextChange] and [onQueryTextSubmit].
 */
abstract class BaseMvpActivity<V, P> : AbstractActivity(), SearchView.OnQueryTextListener {

    private val tracker: AnalyticsTracker by inject()
    private var searchItem: MenuItem? = null
    private var started = false

    abstract fun getPresenter(): P

    /** Sets up the screen. */
    open fun initView(savedInstanceState: Bundle?) {}

    fun getAnalyticsTracker(): AnalyticsTracker = tracker

    /** The search view of the toolbar, null when the screen has none. */
    fun findSearchView(): SearchView? = searchItem?.actionView as? SearchView

    @Suppress("UNCHECKED_CAST")
    override fun setUpContent(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        (getPresenter() as? PresenterBase<V>)?.let {
            it.attachView(this as V)
            it.start()
            started = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val handled = super.onCreateOptionsMenu(menu)
        if (!isSearchViewRequested) return handled
        searchItem = menu.add(unnamed.R.string.transfer_search).apply {
            actionView = SearchView(this@BaseMvpActivity).also { it.setOnQueryTextListener(this@BaseMvpActivity) }
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean = false

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        if (started) (getPresenter() as? PresenterBase<*>)?.stop()
    }
}

/** The screens that show a refused transfer operation. */
enum class ErrorScreenType(val label: String) {
    /** The bank refused the operation on the transfer (its deletion...). */
    TRANSFER_ERROR("Opération impossible")
}

/*
 * Builds the requests hub as a grid of tiles from MainItem and routes a tapped tile to its screen.
 * The module's flags are read only once, in setUpContent.
 */
package fr.lantabex.pulsar.requestblue.ui.main

import androidx.core.app.ActivityCompat
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.requestblue.ui.uploaddocumentslist.RequestsBlueUploadDocumentsListActivity
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import unnamed.ConfigValues
import unnamed.FeatureFlag
import unnamed.EntryAdapter
import unnamed.MainItemBinder
import unnamed.PageTarget
import unnamed.R
import unnamed.RequestsBlueModule
import unnamed.setup

/** The requests hub: the requests to sign and the documents to supply, as the requests module enables them. */
class RequestsBlueMainActivity : AbstractActivity() {

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.requests_blue_main)
        setupToolbar()
        setTitle(R.string.requests_main_title)
        val module = RequestsBlueModule.findModule(sessionState)
        // A tile stays only if both the REQUESTS flag and its own feature are on, so REQUESTS off
        // leaves the grid empty. The index is taken after filtering: with SIGNATURES off,
        // DOCUMENTS gets index 0 and index % COLUMNS is 0, not 1.
        val items = MainItem.values()
            .filter { ConfigValues.isEnabled(module, FeatureFlag.REQUESTS) && ConfigValues.isEnabled(module, it.feature) }
            .mapIndexed { index, item -> MainItemBinder(item, index % COLUMNS, ::open) }
        ActivityCompat.requireViewById<RecyclerView>(this@RequestsBlueMainActivity, R.id.recyclerView).apply {
            adapter = EntryAdapter(items)
            setup(COLUMNS)
        }
    }

    private fun open(item: MainItem) {
        when (item) {
            // Signatures go through the session's navigation by page target, while documents open
            // their list activity directly.
            MainItem.SIGNATURES -> sessionState.navigate(this, PageTarget.REQUESTS_SIGN_LIST)
            MainItem.DOCUMENTS -> startActivity(Intent(this, RequestsBlueUploadDocumentsListActivity::class.java))
        }
    }

    private companion object {
        /**
         * Used both for each binder's index % COLUMNS and for the RecyclerView setup, so the two
         * agree.
         */
        const val COLUMNS = 2
    }
}

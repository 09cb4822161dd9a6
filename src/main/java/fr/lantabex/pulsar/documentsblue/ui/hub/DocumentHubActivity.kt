/*
 * Shows a hub menu whose entries and routing are chosen by the presenter. showItems turns each
 * feature into a row whose click returns that feature to presenter.onItemClicked. The presenter
 * then calls one of the open or show methods, and each of them starts an intent from
 * DocumentsBlueIntents or goes through the navigator. None of these methods finishes the hub, so
 * it stays on the back stack.
 */
package fr.lantabex.pulsar.documentsblue.ui.hub

import android.os.Bundle

import fr.lantabex.pulsar.sdk.ui.BaseActivity2

import org.koin.android.ext.android.inject

import unnamed.ActivityDocumentHubBinding
import unnamed.DocumentHubPresenter
import unnamed.DocumentHubView
import unnamed.DocumentsBlueFeatures
import unnamed.DocumentsBlueIntents
import unnamed.EntryAdapter
import unnamed.HubEntry
import unnamed.HubEntryItem
import unnamed.PageTarget
import unnamed.RecyclerViewSetup

class DocumentHubActivity : BaseActivity2<DocumentHubView, DocumentHubPresenter>(), DocumentHubView {

    override val presenter by inject<DocumentHubPresenter>()

    private val binding: ActivityDocumentHubBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDocumentHubBinding.inflate(layoutInflater)
    }

    override fun bindViews(bundle: Bundle?) {
        setContentView(binding.root)
        setupToolbar(navigateUp = true, withCancelButton = false)
    }

    /**
     * Goes to the default destination without finishing, so pressing back returns to this hub.
     */
    override fun showNotEligible() {
        val intent = DocumentsBlueIntents.defaultIntent(this)
        startActivity(intent)
    }

    override fun showItems(menuItems: List<DocumentsBlueFeatures>) {
        // The feature itself is kept as navigationChoice, so a click hands the same value back to
        // the presenter. Labels come from each feature's titleResource.
        val items = menuItems.map { menuItem ->
            HubEntryItem(
                entry = HubEntry(
                    label = getString(menuItem.titleResource),
                    navigationChoice = menuItem
                ),
                onClick = ::performNavigationChoice
            )
        }
        // Each call installs a new adapter, so repeated calls show only the latest list rather
        // than adding to it.
        binding.recyclerViewMenuItem.adapter = EntryAdapter(items)
        RecyclerViewSetup.configure(binding.recyclerViewMenuItem)
    }

    private fun performNavigationChoice(choice: DocumentsBlueFeatures) = presenter.onItemClicked(choice)

    override fun openDigitalSafe() {
        val intent = DocumentsBlueIntents.supportIntent(this)
        startActivity(intent)
    }

    override fun showEnrolled() {
        val intent = DocumentsBlueIntents.documentsIntent(this)
        startActivity(intent)
    }

    override fun openRibIban() {
        val intent = DocumentsBlueIntents.profileIntent(this)
        startActivity(intent)
    }

    override fun openUnknownItem() {
        // Used for choices that have no intent of their own here; sends them to the COMING_SOON
        // page.
        navigator.navigate(context = this, target = PageTarget.COMING_SOON)
    }

}

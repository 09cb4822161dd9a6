/*
 * Hosts the privacy center screen: it inflates its layout, records the page view and forwards the
 * privacy button tap to the presenter taken from scope. The presenter reaches back through the two
 * view methods. showCategories turns the given categories into list rows, and openUrl opens a
 * link. A tap on a row navigates straight through sessionState with that category's key, without
 * going through the presenter.
 */
package fr.lantabex.pulsar.profile.ui.privacycenter

import android.os.Bundle
import fr.lantabex.pulsar.profile.domain.model.PrivacyCenterCategories
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import unnamed.EntryAdapter
import unnamed.PrivacyCenterBinding
import unnamed.PrivacyCenterCategoryItem
import unnamed.PrivacyCenterPresenter
import unnamed.PrivacyCenterView
import unnamed.openUrl
import unnamed.scope

internal class PrivacyCenterActivity :
    BaseActivity2<PrivacyCenterView, PrivacyCenterPresenter>(),
    PrivacyCenterView {

    /**
     * Inflated on first access without locking, so it must only be touched from the main thread;
     * setContentView in onCreateActivity is its first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { PrivacyCenterBinding.inflate(layoutInflater) }

    override val presenter: PrivacyCenterPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<PrivacyCenterPresenter>(null, null)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(automaticBackButton = true)
        // Records the page view in the tracking storage each time onCreateActivity runs.
        storage.trackPage("parametrage_application_Pageload_privacycenter:privacycenter")

        binding.privacyButton.setOnClickListener {
            presenter.onPrivacyClicked()
        }
    }

    override fun openUrl(url: String) {
        // This call has two arguments, so it resolves to the imported top-level openUrl and not to
        // this one-argument override; it does not recurse.
        openUrl(this, url)
    }

    override fun showCategories(entries: List<PrivacyCenterCategories>) {
        with(binding.categoriesList) {
            // The row count depends on the categories passed in, so the list is not declared
            // fixed-size.
            setHasFixedSize(false)
            // Each call replaces the adapter and rebuilds every row from the new list, so an empty
            // list clears the screen.
            adapter = EntryAdapter(
                items = entries.map { category ->
                    PrivacyCenterCategoryItem(
                        category = category,
                        onClickListener = { sessionState.navigate(this@PrivacyCenterActivity, category.navigationKey) }
                    )
                }
            )
        }
    }
}

/*
 * Shows the bottom-navigation "more" screen. The presenter is attached and started in setUpContent
 * and calls back showLoading, hideLoading and showMenu. showMenu rebuilds one entry per feature,
 * the customer's name and the disclaimer. Tapping an entry tracks its tag if it has one and
 * navigates with its parameters as extras. The navigator receives this activity's resume and stop
 * events and marks the extra-menu item as selected.
 */
package fr.lantabex.pulsar.appcommon.ui.extra

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import androidx.core.os.bundleOf
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import org.koin.android.ext.android.inject
import unnamed.ExtraMenuPresenterContract
import unnamed.ExtraMenuView
import unnamed.Navigator
import unnamed.PageTarget
import unnamed.R

/**
 * The extra ("more") menu of the bottom navigation: the entries the configuration offers, each
 * opening its screen with its navigation parameters.
 */
class ExtraMenuActivity : BaseActivity(), ExtraMenuView {

    override val presenter: ExtraMenuPresenterContract by inject()

    private val navigator: Navigator by inject()

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(navigator.inflateContainer(this, R.layout.activity_extra_menu))
        initNavigationBar(false, true)
        setTitle(R.string.extra_menu_title)
        // The view is attached before start so that the presenter's first calls reach this
        // activity.
        presenter.attachView(this)
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        navigator.setSelectedFeature(this, R.id.navigationExtraMenu)
        navigator.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        navigator.onStop(this)
    }

    override fun onDestroy() {
        // Mirrors the attachView and start calls made in setUpContent.
        presenter.stop()
        super.onDestroy()
    }

    override fun showLoading() {
        requireViewById<View>(this, R.id.extraMenuLoader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireViewById<View>(this, R.id.extraMenuLoader).visibility = View.GONE
    }

    override fun showMenu(features: List<ExtraMenuFeature>, subscriber: UserParameters?, displayTransactionDisclaimer: Boolean) {
        val entries = requireViewById<ViewGroup>(this, R.id.extraMenuEntries)
        // Emptied first, so a second showMenu call replaces the entries instead of adding to them.
        entries.removeAllViews()
        features.forEach { feature ->
            val entry = layoutInflater.inflate(R.layout.item_extra_menu_entry, entries, false)
            entry.requireViewById<TextView>(R.id.extraMenuEntryTitle).setText(feature.titleResource)
            entry.requireViewById<TextView>(R.id.extraMenuEntrySubtitle).setText(feature.subtitleResource)
            entry.setOnClickListener { open(feature) }
            entries.addView(entry)
        }
        // The customer's name heads the menu and opens the profile.
        requireViewById<TextView>(this, R.id.extraMenuSubscriber).apply {
            text = subscriber?.fullName
            // A null subscriber or a blank name hides the row.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            // Inside apply, this refers to the TextView, hence the qualified activity reference.
            setOnClickListener { sessionState.navigate(this@ExtraMenuActivity, PageTarget.PROFILE_MAIN) }
        }
        requireViewById<View>(this, R.id.extraMenuDisclaimer).visibility = if (displayTransactionDisclaimer) View.VISIBLE else View.GONE
    }

    private fun open(feature: ExtraMenuFeature) {
        feature.tagKey?.let { storage.trackEvent(it) }
        // Each pair of navigationParameters becomes one Bundle entry; for example, a parameter
        // "mode" to "full" arrives as the extra "mode".
        sessionState.navigate(this, feature.navigationKey, extras = bundleOf(*feature.navigationParameters.toList().toTypedArray()))
    }
}

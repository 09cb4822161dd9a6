/*
 * Builds the subscription hub: a tab row made from the enabled features, and one list whose rows
 * depend on the selected tab. Credit rows come straight from the enabled features and navigate
 * when tapped. Insurance rows come from the simulations the presenter delivers through
 * showSubscriptions, and a tap goes back to the presenter. Any tab change or new delivery rebuilds
 * the whole list. setupView must run before any view is touched, because the views are looked up
 * in the layout it sets.
 */
package fr.lantabex.pulsar.subscription.ui.hub

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.subscription.ui.credits.CreditProduct
import fr.lantabex.pulsar.subscription.ui.subscription.SimulationType
import fr.lantabex.pulsar.subscription.ui.subscription.SubscriptionPresenter
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.PageTarget
import unnamed.R
import unnamed.SubscriptionConfig
import unnamed.SubscriptionFeature
import unnamed.SubscriptionView
import unnamed.ViewHolder
import unnamed.setup

/**
 * The subscription hub (PageTarget.SUBSCRIPTION_MAIN): one tab per product family the
 * subscription module enables. Credits list their simulators; insurances list the simulations,
 * once the server grants the customer access to them.
 */
class SubscriptionHubActivity : BaseActivity2<SubscriptionView, SubscriptionPresenter>(), SubscriptionView {

    /**
     * Injected from Koin and also the presenter that BaseActivity2 drives.
     */
    override val presenter: SubscriptionPresenter by inject()

    override val titleResId: Int = R.string.subscription_hub_title

    /**
     * These getters look the view up on every access and throw if the id is missing, so they work
     * only after setContentView in setupView.
     */
    private val tabLayout get() = ActivityCompat.requireViewById<TabLayout>(this, R.id.subscriptionTabs)
    private val list get() = ActivityCompat.requireViewById<RecyclerView>(this, R.id.subscriptionList)
    private val loader get() = ActivityCompat.requireViewById<View>(this, R.id.subscriptionLoader)

    /**
     * Recomputed from the session state on each read, so credit rows follow the current
     * configuration while the tabs, built once, do not.
     */
    private val features: List<SubscriptionFeature>
        get() = SubscriptionConfig.findSubscriptionConfig(sessionState).getEnabledFeatures()

    /**
     * Lazy, so the tabs are fixed at first use. Features with no matching HubTab are dropped, and
     * the rest keep the order of the enabled features.
     */
    private val tabs: List<HubTab> by lazy { features.mapNotNull { HubTab.factory.fromFeature(it) } }

    /** The simulations the access check gave, none until it answers. */
    private var simulations: List<SimulationType> = emptyList()

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(R.layout.subscription_hub)
        setupToolbar()
        list.setup()
        // Tabs are added in the same order as the tabs list, which lets selectedTab turn a
        // position straight into its HubTab.
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.title)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // TabLayout selects the first tab as it is added, before the listener exists, so the first
        // tab's rows are drawn here.
        showTab()
    }

    /**
     * Null when no tab is selected (position -1) or the position is past the list, and showTab
     * then draws no rows.
     */
    private val selectedTab: HubTab?
        get() = tabs.getOrNull(tabLayout.selectedTabPosition)

    private fun showTab() {
        val rows: List<Row> = when (selectedTab) {
            // For example, if two of three enabled features map to a CreditProduct, the credits
            // tab lists two rows. A tap navigates with that product's navigation key.
            HubTab.CREDITS -> features.mapNotNull { CreditProduct.factory.fromFeature(it) }
                .map { credit -> Row(credit.label, credit.detail, credit.picto) { sessionState.navigate(this, credit.navigationKey) } }
            // Until showSubscriptions arrives, simulations is empty, so the insurances tab shows
            // no rows.
            HubTab.INSURANCES -> simulations.map { simulation -> Row(simulation.label, null, simulation.picto) { presenter.onSimulationSelected(simulation) } }
            else -> emptyList()
        }
        // A new adapter is set on every call, so the list is redrawn in full and starts again from
        // the top.
        list.adapter = EntryAdapter<Any>(rows)
    }

    /**
     * The list is stored before redrawing, so switching back to insurances later still shows it.
     * With credits selected, the redraw changes nothing visible.
     */
    override fun showSubscriptions(simulationTypeList: List<SimulationType>) {
        hideLoading()
        simulations = simulationTypeList
        showTab()
    }

    /**
     * Navigation goes through the session state, the same path the credit rows use.
     */
    override fun showDetails(pageTarget: PageTarget) {
        sessionState.navigate(this, pageTarget)
    }

    /**
     * A long toast, so nothing on screen changes apart from the message.
     */
    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
        loader.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loader.visibility = View.GONE
    }

    /** A product of the hub: its label, its detail when it has one, its picture. */
    private class Row(@StringRes label: Int, @StringRes private val detail: Int?, @DrawableRes private val picto: Int, private val onClick: () -> Unit) :
        BaseItem<Int>(label, R.layout.subscription_item) {
        /**
         * model is the label resource given to BaseItem. The detail view is hidden when there is
         * no detail and shown again when a recycled view gets one, so reused rows never keep a
         * stale visibility.
         */
        override fun bind(holder: ViewHolder) {
            ViewCompat.requireViewById<TextView>(holder.itemView, R.id.subscriptionItemLabel).setText(model)
            ViewCompat.requireViewById<TextView>(holder.itemView, R.id.subscriptionItemDetail).apply {
                visibility = if (detail == null) View.GONE else View.VISIBLE
                detail?.let { setText(it) }
            }
            ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.subscriptionItemPicto).setImageResource(picto)
            holder.itemView.setOnClickListener { onClick() }
        }
    }
}

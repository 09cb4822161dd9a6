/*
 * Hosts the contact hub as a top-level screen inside the bottom navigation bar and serves as the
 * view of a presenter taken from Koin. setupContent builds the layout and wires the list and the
 * agency card, onResume passes through the bar before the presenter, and the presenter answers by
 * calling the show, hide and open methods below. Destinations are reached by session navigation to
 * a page target, by intents from the contact navigator, or by direct intents.
 */
package fr.lantabex.pulsar.contact.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.contact.ui.agency.ContactAgencyDetailActivity
import fr.lantabex.pulsar.contact.ui.reportbug.main.ReportBugMainActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchForResult
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import unnamed.BaseItem
import unnamed.ContactMainBinding
import unnamed.ContactMainNavigator
import unnamed.ContactMainPresenter
import unnamed.ContactMainView
import unnamed.ContactMenuItem
import unnamed.EntryAdapter
import unnamed.Navigator
import unnamed.PageTarget
import unnamed.R
import unnamed.ScreenTitles
import unnamed.TextResource
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import unnamed.hasBackButton
import unnamed.setup

class ContactMainActivity : BaseActivity2<ContactMainView, ContactMainPresenter>(), ContactMainView {

    override val isTopLevelScreen = true

    /**
     * Resolved from the activity's Koin scope on first access, so one presenter serves the
     * activity's whole lifetime.
     */
    override val presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<ContactMainPresenter>() }

    override val titleResId = ScreenTitles.contact_title

    /**
     * Inflated on first access without locking; setupContent is the first to touch it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ContactMainBinding.inflate(layoutInflater) }
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<ContactMainNavigator>() }
    /**
     * One adapter for the menu list: attached in setupContent, then refilled each time
     * setAdapterMenu is called.
     */
    private var adapter = EntryAdapter<ContactMenuItem>()
    private val bottomNavigator: Navigator by inject()

    /** The contact hub is a screen of the bottom navigation: its content goes above the bar. */
    override fun setContentView(view: View) = super.setContentView(bottomNavigator.getContentContainer(this, view))

    override fun setupContent(savedInstanceState: Bundle?) {
        // Goes through the override above, so the layout is wrapped in the bottom navigation
        // container before it reaches the base class.
        setContentView(binding.root)
        // The back button appears only when the launching intent asks for it; no close button is
        // shown.
        setupToolbar(hasBackButton = intent.hasBackButton(), hasCloseButton = false)

        binding.agency.setOnClickListener(::onPrimaryClick)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setup()
    }

    override fun onResume() {
        super.onResume()
        // The contact tab is marked selected before the bar's own resume handling, and the
        // presenter is resumed last.
        bottomNavigator.setSelectedFeature(this, R.id.navigationContact)
        bottomNavigator.onResume(this)
        presenter.onResume()
    }

    override fun onStop() {
        super.onStop()
        bottomNavigator.onStop(this)
    }

    /* ContactMainView interface */

    override fun setAdapterMenu(adapterMenuList: List<BaseItem<ContactMenuItem>>) {
        adapter.setEntries(adapterMenuList)
    }

    /**
     * Swaps the agency card for the unavailable panel; showAgencyUnavailableState does the same in
     * the other order.
     */
    override fun showAgencyUnavailable() {
        binding.agencyInformation.root.visibility = View.GONE
        binding.agencyUnavailable.root.visibility = View.VISIBLE
    }

    /**
     * The label is resolved once and reused, so the screen-reader description and the visible text
     * match.
     */
    override fun showAgency(advisorLabel: String, agencyLabel: TextResource) {
        binding.agency.visibility = View.VISIBLE
        val actualAgencyLabel = agencyLabel.resolve(this)
        binding.agency.contentDescription = getString(R.string.agency_with_advisor, advisorLabel, actualAgencyLabel)
        binding.agencyInformation.advisorName.text = advisorLabel
        binding.agencyInformation.agencyName.text = actualAgencyLabel
    }

    override fun showAgencyLabel(agencyLabel: TextResource) {
        binding.agency.visibility = View.VISIBLE
        val actualAgencyLabel = agencyLabel.resolve(this)
        binding.agency.contentDescription = getString(R.string.agency_only, actualAgencyLabel)
        binding.agencyInformation.agencyName.text = actualAgencyLabel
        // With no advisor, the advisor line shows the unavailable text.
        binding.agencyInformation.advisorName.setText(R.string.agency_unavailable)
    }

    override fun showAgencyUnavailableState() {
        binding.agencyUnavailable.root.visibility = View.VISIBLE
        binding.agencyInformation.root.visibility = View.GONE
    }

    override fun showAgencyInfo() {
        binding.agencyInformation.content.visibility = View.VISIBLE
        // Ends the loading placeholder started by hideAgencyInfo.
        binding.agencyInformation.shimmeringView.root.stopShimmer()
    }

    /**
     * This reverses showAgencyInfo: the content is hidden while the shimmer placeholder runs.
     */
    override fun hideAgencyInfo() {
        binding.agencyInformation.content.visibility = View.GONE
        binding.agencyInformation.shimmeringView.root.startShimmer()
    }

    override fun openReportBug() {
        // Unlike the other destinations, the bug report opens through the launchForResult
        // extension.
        this.launchForResult(Intent(this, ReportBugMainActivity::class.java), -1, null)
    }

    override fun openFaq() {
        // Two FAQ routes exist: this one through session navigation, openFaqScreen through the
        // navigator's intent.
        sessionState.navigate(this, PageTarget.CONTACT_FREQUENTLY_ASKED_QUESTIONS)
    }

    override fun openMailbox() {
        sessionState.navigate(this, PageTarget.CONTACT_MAILBOX)
    }

    override fun openBlockingPro() {
        startActivity(navigator.blockingProIntent(this))
    }

    override fun openSupport() {
        startActivity(navigator.supportIntent(this))
    }

    override fun openSupportAndBlockingPro() {
        sessionState.navigate(this, PageTarget.CONTACT_SUPPORT_AND_BLOCKING_PRO)
    }

    override fun openAgencyDetail() {
        startActivity(Intent(this, ContactAgencyDetailActivity::class.java), null)
    }

    override fun openFaqScreen() {
        startActivity(navigator.faqIntent(this))
    }

    override fun openReportBugFlow() {
        startActivity(navigator.reportBugIntent(this))
    }

    /* callbacks */

    private fun onPrimaryClick(view: View) {
        // The click carries no data; the presenter decides what follows.
        presenter.onAgencyClicked()
    }
}

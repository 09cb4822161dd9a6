/*
 * Presents the accounts overview. start shows loading and, when discreet mode is allowed, the
 * options menu. refresh loads the first name together with the custom tabs and turns them into
 * pages, or into a single unavailable page on failure. The loaded flag is set by a success and
 * reset by a failure, and it decides whether a later refresh shows loading again. Discreet mode
 * lives on the formatter and is toggled from the dialog or the button, with each change tracked.
 */
package fr.lantabex.pulsar.accounts.ui.synthesis

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import io.reactivex.Single
import unnamed.AccountItem
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.ConsentManager
import unnamed.CustomizeItem
import unnamed.FeatureFlags
import unnamed.LabelFactory
import unnamed.PromoRepository
import unnamed.R
import unnamed.ResourceStore
import unnamed.Scheduler
import unnamed.SynthesisContract
import unnamed.SynthesisFormatter
import unnamed.SynthesisItem
import unnamed.SynthesisView
import unnamed.SynthesisViewFilter
import unnamed.TabConfigRepository
import unnamed.TagManager
import unnamed.UnavailableItem
import unnamed.UserRepository
import unnamed.ViewFilter

/**
 * Presenter of the accounts overview: greets the customer, shows one page per tab (all the
 * accounts, then the custom tabs, then the page that customises them), and drives discreet mode
 * (amounts blurred) when the bank allows it.
 */
class SynthesisViewModel(
    scheduler: Scheduler,
    private val tabConfigRepository: TabConfigRepository,
    private val userRepository: UserRepository,
    private val promoRepository: PromoRepository,
    private val consentManager: ConsentManager,
    private val tagManager: TagManager,
    private val resourceStore: ResourceStore,
    private val configuration: AppConfig,
    private val synthesisFormatter: SynthesisFormatter
) : BasePresenter<SynthesisView>(scheduler), SynthesisContract {

    private var loaded = false

    private val isDiscreetModeAvailable: Boolean
        get() = FeatureFlags.isEnabled(configuration, FeatureFlag.ACCOUNT_FEATURE_AMOUNT_BLUR)

    override fun start() {
        super.start()
        view.showLoading()
        if (isDiscreetModeAvailable) view.showOptionsMenu()
    }

    override fun refresh() {
        if (!loaded) view.showLoading()
        // Without the custom-views feature no tabs are read, so only the all-accounts page and
        // possibly the customise page are built.
        val tabs = if (FeatureFlags.isEnabled(configuration, FeatureFlag.ACCOUNT_FEATURE_CUSTOM_VIEWS_DISPLAY)) {
            tabConfigRepository.loadTabs()
        } else {
            Single.just(emptyList())
        }
        // Zip waits for both results, and an error from either one replaces every page with the
        // unavailable page.
        subscribeSingle(
            Single.zip(userRepository.getFirstName(), tabs) { name, filters -> name to filters },
            { (name, filters) -> showPages(name, filters) },
            { showUnavailable() }
        )
    }

    private fun showPages(firstName: String, filters: List<ViewFilter>) {
        loaded = true
        view.setTitle(
            if (firstName.isEmpty()) LabelFactory.fromRes(R.string.synthesis_title)
            else LabelFactory.fromRes(R.string.synthesis_title_with_name, firstName)
        )
        // The all-accounts page always comes first, then one page per tab in the repository's
        // order, then the customise page when tabs are editable.
        val pages = mutableListOf<SynthesisItem>(AccountItem(SynthesisViewFilter.all()))
        filters.mapTo(pages) { AccountItem(SynthesisViewFilter.of(it)) }
        if (FeatureFlags.isEnabled(configuration, FeatureFlag.ACCOUNT_INTERNAL_FEATURE_CUSTOM_VIEW_EDITABLE)) {
            pages += CustomizeItem
        }
        // With one tab and editing allowed there are three pages, so custom behaviour is enabled
        // and showItems gets true. With no tab but editing allowed, the two pages enable custom
        // behaviour while showItems gets false.
        if (pages.size > 1) view.enableCustomBehavior()
        view.showItems(pages.size > 2, pages)
        tagManager.trackPage("comptes_application_Pageload_synthese")
        discreetModeButton()
    }

    private fun showUnavailable() {
        loaded = false
        // The unavailable page is shown alone, with false as for a single page.
        view.showItems(false, listOf(UnavailableItem))
    }

    override fun onItemPageSelected(item: SynthesisItem) {
        view.hideKeyboard()
        tagManager.trackPage("comptes_application_Pageload_synthese-onglet")
        // Only the customise page scrolls the pager; account pages just hide the keyboard and are
        // tracked.
        if (item is CustomizeItem) view.scrollToPage(SynthesisType.CUSTOMIZE)
    }

    override fun onMenuItemSelected() {
        view.showDiscreetDialog()
    }

    /** The discreet-mode button: turns discreet mode off when it is on, else asks to turn it on. */
    override fun handleDiscreetMode() {
        if (synthesisFormatter.isDiscreet) {
            setDiscreetMode(false)
        } else {
            view.showDiscreetDialog()
        }
    }

    /**
     * Writes the flag the formatter reads and tags the change as turned on or off.
     */
    override fun setDiscreetMode(enabled: Boolean) {
        synthesisFormatter.isDiscreet = enabled
        tagManager.trackEvent(if (enabled) "comptes_application_Clickevent_modediscret-active" else "comptes_application_Clickevent_modediscret-desactive")
    }

    private fun discreetModeButton() {
        if (isDiscreetModeAvailable) view.showOptionsMenu()
    }
}

/*
 * Shows the coach home screen as a list of entries, one for each tab the presenter passes to
 * showEntries, and each entry opens its own coach screen when tapped. The intent extra
 * COACH_INTENT_MAIN_DISPLAY_HOME controls two things: the first argument to setupToolbar, and
 * whether the menu's home action is shown.
 */
package fr.lantabex.pulsar.coach.ui.main

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.CoachEntryItem
import unnamed.CoachIds
import unnamed.CoachMainBinding
import unnamed.CoachMainPresenter
import unnamed.CoachMainView
import unnamed.CoachNavigation
import unnamed.CoachStrings
import unnamed.EntryAdapter
import unnamed.R

class CoachMainActivity : BaseActivity2<CoachMainView, CoachMainPresenter>(), CoachMainView {

    override val titleRes: Int = CoachStrings.coachTitle
    override val presenter: CoachMainPresenter by inject()
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the binding must only be reached from
     * one thread; it is first inflated when onCreateView sets the content view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachMainBinding.inflate(layoutInflater) }

    /**
     * Read from the intent on every access, and false when the extra is missing.
     */
    private val shouldShowHome: Boolean
        get() = intent.getBooleanExtra("COACH_INTENT_MAIN_DISPLAY_HOME", false)

    override fun showEntries(entries: List<MainTab>) {
        // The when is used as a value with no else branch, so it must stay exhaustive: any new
        // MainTab value needs its own entry here.
        val items = entries.map { tab ->
            when (tab) {
                MainTab.BALANCE -> CoachEntryItem(tab) {
                    CoachNavigation.openBalance(this)
                }
                MainTab.TOP_CATEGORIES -> CoachEntryItem(tab) {
                    CoachNavigation.openTopCategories(this)
                }
                MainTab.SUBSCRIPTIONS -> CoachEntryItem(tab) {
                    CoachNavigation.openSubscriptions(this)
                }
                MainTab.NOTIFICATIONS -> CoachEntryItem(tab) {
                    CoachNavigation.openNotifications(this)
                }
                MainTab.TRACKING -> CoachEntryItem(tab) {
                    CoachNavigation.openTracking(this)
                }
            }
        }
        // Each call installs a new adapter, replacing the whole list rather than updating it.
        binding.entryList.adapter = EntryAdapter(items)
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(shouldShowHome, true)
    }

    override fun getMenuResId(): Int = R.menu.coach_main

    /** The home action brings back the app's start screen. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than the home action goes to the base class.
        if (item.itemId != CoachIds.homeAction) {
            return super.onOptionsItemSelected(item)
        }
        ActivityExtensions.goHome(this, null, false)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The home action is visible only when the extra is false or absent, the same flag that is
        // passed to setupToolbar.
        menu.findItem(CoachIds.homeAction).isVisible = !shouldShowHome
        return true
    }
}

/*
 * Shows a tabbed pager of synthesis pages inside the bottom-navigation container, implementing
 * SynthesisView for an injected presenter. Each showItems call rebuilds the pager adapter and tab
 * mediator and sends page selections back to the presenter. Transitions must be requested before
 * super.onCreate, and status bar insets become top margins in two constraint sets. The options
 * menu stays empty until showOptionsMenu sets a flag and invalidates it, and the discreet-mode
 * item then reaches the presenter. onResume updates the navigator and refreshes the presenter.
 */
package fr.lantabex.pulsar.accounts.ui.synthesis

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import fr.lantabex.pulsar.accounts.R
import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.accounts.ui.synthesis.account.AccountFragment
import fr.lantabex.pulsar.accounts.ui.synthesis.customize.CustomizeFragment
import fr.lantabex.pulsar.sdk.ui.BasePresenterActivity
import fr.lantabex.pulsar.sdk.utils.extension.android.stringExtra
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory
import kotlin.reflect.KFunction
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import unnamed.AccountItem
import unnamed.AppConfig
import unnamed.ConfigUtils
import unnamed.ConfigValues
import unnamed.CustomizeItem
import unnamed.EmptyStateFragment
import unnamed.KeyboardUtils
import unnamed.LabelFactory
import unnamed.MenuItemUtils
import unnamed.Navigator
import unnamed.SynthesisBinding
import unnamed.SynthesisItem
import unnamed.SynthesisPresenter
import unnamed.SynthesisView
import unnamed.TextResource
import unnamed.UnavailableItem
import androidx.core.view.WindowCompat
import unnamed.setTabCount
import unnamed.showSnackbar

internal class SynthesisActivity : BasePresenterActivity<SynthesisView, SynthesisPresenter>(), SynthesisView {

    override val presenter: SynthesisPresenter by inject()

    override val hasBackNavigation: Boolean = true

    override val toolbarId: Int = R.id.toolbar

    /**
     * Inflated on first access; initView and the insets listener in onCreate share this one
     * instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SynthesisBinding.inflate(layoutInflater) }

    /**
     * When the intent lacks this extra, the default makes initView skip the snackbar.
     */
    private val lastConnectionMessage: String by stringExtra("EXTRA_LAST_CONNECTION_MESSAGE", "")

    /**
     * Kept so the next showItems call can unregister it; otherwise a callback holding an older
     * item list would keep reporting selections.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Kept so the next showItems call can detach it before a new adapter and mediator replace it.
     */
    private var attachedTabLayoutMediator: TabLayoutMediator? = null

    private val navigator: Navigator by inject()

    /** The overview is the first screen of the bottom navigation: its content goes above the bar. */
    override fun setContentView(view: View) = super.setContentView(navigator.getContentContainer(this, view))

    /**
     * Called before super.onCreate, because requestFeature must run before any content is added to
     * the window.
     */
    private fun setupTransitions() {
        // Enables activity transitions
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)

        // Shared element callback used on exit
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding
            .root
            .run {
                setContentView(this)
                turnOnLightStatusBar(false, false)
            }
        // The toolbar carries the menu (discreet mode).
        initNavigationBar()

        binding
            .logo
            .setImageResource(R.drawable.placeholder)

        // A null bundle means a first creation, so the message is not shown again when the
        // activity is recreated.
        if (savedInstanceState == null && lastConnectionMessage.isNotEmpty()) {
            showSnackbar(binding.root, lastConnectionMessage)
        }
    }

    override fun setTitle(title: TextResource) {
        binding.titleView.text = StringResourceFactory.resolve(title, this)
    }

    override fun showLoading() {
        binding.shimmeringLayout.show()
        binding.pager.isVisible = false
    }

    override fun enableCustomBehavior() {
        binding.customBehaviorLayout.numberOfItemsWithCustomBehavior = 1
    }

    override fun showItems(compactMode: Boolean, items: List<SynthesisItem>) {
        binding.shimmeringLayout.hide()
        binding.pager.isVisible = true

        binding
            .tabLayout
            .setTabCount(items.size)
        // The tab strip only appears with two or more pages; a list with one AccountItem shows the
        // page alone.
        binding
            .tabLayout
            .isVisible = items.size > 1

        // Detaching first stops the old mediator from driving the tabs once the adapter is
        // swapped.
        attachedTabLayoutMediator?.detach()
        binding.pager.adapter = SynthesisPagerAdapter(items, compactMode)
        val tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = StringResourceFactory.resolve(items[position].title(), this)
        }

        val oldCallback = pageChangeCallback
        if (oldCallback != null) {
            binding.pager.unregisterOnPageChangeCallback(oldCallback)
        }

        // With UnavailableItem in the list, no page callback is registered, so the presenter gets
        // no selections and the title is cleared instead.
        if (!items.contains(UnavailableItem)) {
            val callback = object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    presenter.onItemPageSelected(items[position])
                }
            }
            binding.pager.registerOnPageChangeCallback(callback)
            pageChangeCallback = callback
        } else {
            setTitle(LabelFactory.empty())
        }

        // Attached only after the new adapter is set, since the mediator builds its tabs from the
        // pager's adapter.
        tabLayoutMediator.attach()
        attachedTabLayoutMediator = tabLayoutMediator
    }

    private inner class SynthesisPagerAdapter(private val items: List<SynthesisItem>, private val compactMode: Boolean) :
        FragmentStateAdapter(this@SynthesisActivity) {
        override fun getItemCount(): Int = items.size

        /**
         * compactMode and the account id reach account pages only; the other item kinds get fixed
         * fragments.
         */
        override fun createFragment(position: Int): Fragment =
            when (val item = items[position]) {
                is AccountItem -> AccountFragment.newInstance(compactMode, item.account().id())
                is CustomizeItem -> CustomizeFragment.newInstance()
                UnavailableItem -> EmptyStateFragment.newInstance(
                    getString(R.string.synthesis_no_information_available),
                    getString(R.string.synthesis_no_information_available_please_try_again_later)
                )
            }
    }

    override fun hideKeyboard() {
        KeyboardUtils.hide(this)
    }

    /**
     * Order matters: transitions first, then edge-to-edge drawing, so the insets listener has to
     * push content below the status bar itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupTransitions()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // Returning the insets unchanged leaves them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            connectTop(R.id.customBehaviorLayout, statusBarInsets.top)
            connectTop(R.id.tabLayout, statusBarInsets.top)

            insets
        }
    }

    // Offsets the content view by the status bar height in the given constraint set
    private fun connectTop(constraintSetId: Int, insetTop: Int) {
        // For example, a 24 px status bar gives contentView a 24 px top margin in the constraint
        // set with the given id.
        binding.customBehaviorLayout
            .getConstraintSet(constraintSetId)
            .setMargin(binding.contentView.id, ConstraintSet.TOP, insetTop)
    }

    /**
     * Stays false until showOptionsMenu, so the screen's menu is not inflated before then.
     */
    private var menuEnabled = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (menuEnabled) {
            menuInflater.inflate(R.menu.menu_synthesis, menu)

            val discreetModeItem = menu.findItem(R.id.discreetModeAction)
            MenuItemUtils.setText(discreetModeItem, getString(R.string.navigation_discreet_mode))

            true
        } else {
            // While disabled, only the default menu from the superclass is created.
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.discreetModeAction -> {
                presenter.onMenuItemSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The getter runs on every access, so the feature flag in AppConfig is read again each time;
     * it yields null when the flag is off.
     */
    override val discreetModeAction: KFunction<Unit>?
        get() = getKoin().get<AppConfig>().let {
            if (ConfigValues.isEnabled(ConfigUtils.features(it), FeatureFlag.ACCOUNT_FEATURE_AMOUNT_BLUR)) {
                presenter::handleDiscreetMode
            } else {
                null
            }
        }

    override fun showDiscreetDialog() {
        // The toggle is hidden while the dialog is open and shown again from the dismiss listener.
        this@SynthesisActivity.discreetModeToggle
            .hide()

        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.discreet_amount_information_bubble)
            .setPositiveButton(R.string.create_initial_budget_label_cta) { _, _ ->
                presenter.setDiscreetMode(true)
            }
            .setNegativeButton(R.string.common_close_bubble) { _, _ ->
                presenter.setDiscreetMode(false)
            }.setOnDismissListener {
                // Android also dismisses a cancelled dialog, so this runs after either button and
                // after a cancel, restoring the toggle only when the flag still gives an action.
                discreetModeAction?.let { action ->
                    @Suppress("UNCHECKED_CAST")
                    this@SynthesisActivity.discreetModeToggle.show(action as () -> Unit)
                }
            }.setOnCancelListener {
                // Back or an outside touch counts as refusing, the same as the close button.
                presenter.setDiscreetMode(false)
            }
            .create()
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Marks the default navigation item as selected each time the screen comes back to the
        // front.
        navigator.setSelectedFeature(this, R.id.defaultNavigationItem)
        navigator.onResume(this)

        // Each return to the screen asks the presenter for fresh data.
        presenter.refresh()
    }

    override fun onStop() {
        super.onStop()
        navigator.onStop(this)
    }

    override fun scrollToPage(type: SynthesisType) {
        // ACCOUNT scrolls smoothly to the first page; any other type passes the adapter's item
        // count, or 0 when no adapter is set.
        binding.pager.setCurrentItem(
            if (type == SynthesisType.ACCOUNT) 0 else binding.pager.adapter?.itemCount ?: 0,
            true
        )
    }

    override fun onReload() {
        // A reload request runs the same refresh as onResume.
        presenter.refresh()
    }

    override fun showOptionsMenu() {
        menuEnabled = true
        // Invalidation makes the system call onCreateOptionsMenu again, which now inflates the
        // menu because the flag is set.
        invalidateOptionsMenu()
    }
}

package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import fr.lantabex.pulsar.accounts.ui.synthesis.SynthesisType
import fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout
import kotlin.reflect.KFunction

/** The accounts overview screen: its pages (tabs), title, loading state and discreet mode. */
interface SynthesisView {
    fun setTitle(title: TextResource)
    fun showLoading()
    fun enableCustomBehavior()
    fun showItems(compactMode: Boolean, items: List<SynthesisItem>)
    fun hideKeyboard()

    /** What the discreet-mode button does, or null when amounts cannot be blurred. */
    val discreetModeAction: KFunction<Unit>?
    fun showDiscreetDialog()
    fun scrollToPage(type: SynthesisType)
    fun onReload()
    fun showOptionsMenu()
}

/** The presenter of the accounts overview. */
interface SynthesisPresenter : PresenterBase<SynthesisView> {
    fun onItemPageSelected(item: SynthesisItem)
    fun onMenuItemSelected()

    /** The discreet-mode button was tapped. */
    fun handleDiscreetMode()
    fun setDiscreetMode(enabled: Boolean)

    /** Reloads the pages. */
    fun refresh()
}

/** The accounts overview presenter as the Koin definition names it. */
interface SynthesisContract : SynthesisPresenter

/** A page of the accounts overview. */
sealed interface SynthesisItem {
    fun title(): TextResource
}

/** A page of accounts: all of them or those of a custom tab. */
class AccountItem(private val filter: SynthesisViewFilter) : SynthesisItem {
    fun account(): SynthesisViewFilter = filter
    override fun title(): TextResource = filter.title()
}

/** The page that creates and orders custom tabs. */
object CustomizeItem : SynthesisItem {
    override fun title(): TextResource = LabelFactory.fromRes(R.string.synthesis_customize_tab)
}

/** The only page when the accounts cannot be read. */
object UnavailableItem : SynthesisItem {
    override fun title(): TextResource = LabelFactory.empty()
}

/** Layout of the accounts overview (synthesis_activity). */
class SynthesisBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val logo: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val shimmeringLayout: ShimmeringFrameLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val tabLayout: TabLayout,
    @JvmField val customBehaviorLayout: CustomBehaviorLayout,
    @JvmField val contentView: View
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SynthesisBinding = bind(inflater.inflate(R.layout.synthesis_activity, null, false))

        @JvmStatic
        fun bind(view: View): SynthesisBinding = SynthesisBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.logo),
            view.requireViewById(R.id.titleView),
            view.requireViewById(R.id.shimmeringLayout),
            view.requireViewById(R.id.pager),
            view.requireViewById(R.id.tabLayout),
            view.requireViewById(R.id.customBehaviorLayout),
            view.requireViewById(R.id.contentView)
        )
    }
}

/** Menu item helpers. */
object MenuItemUtils {
    /** Sets the item's title and its accessibility description. */
    @JvmStatic
    fun setText(item: MenuItem?, text: String) {
        item ?: return
        item.title = text
        item.contentDescription = text
    }
}

/** Keyboard helpers. */
object KeyboardUtils {
    /** Hides the soft keyboard of the activity's focused view. */
    @JvmStatic
    fun hide(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hide(view.context, view)
    }

    /** Hides the soft keyboard (of the context's activity, when it is one). */
    @JvmStatic
    fun hide(context: Context) {
        (context as? Activity)?.let { hide(it) }
            ?: (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(null, 0)
    }

    private fun hide(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** The accounts module's configuration. */
object ConfigUtils {
    @JvmStatic
    fun features(config: AppConfig): FeatureModuleConfig = FeatureFlags.accounts(config)
}

/** Shows as many tabs as pages (the mediator fills them; this empties the strip first). */
fun TabLayout.setTabCount(count: Int) {
    removeAllTabs()
    tabMode = if (count > 3) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
}

/** Shows the message in a long snackbar at the bottom of the view. */
fun showSnackbar(view: View, message: String) {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}

/** Kinds of custom tab: the bank's own (not reorderable) or the customer's. */
enum class ViewFilterType { STATIC, CUSTOM }

/** A tab of the accounts overview: its id, name, position and the accounts it shows. */
data class ViewFilter(val id: String, val name: String?, val order: Int, val items: List<String>, val type: ViewFilterType)

/** The tabs of the accounts overview. */
interface SynthesisViewFiltersUseCase {
    fun getViewFilters(): io.reactivex.Flowable<List<ViewFilter>>
}

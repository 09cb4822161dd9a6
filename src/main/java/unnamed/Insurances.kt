package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.tabs.TabLayout
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource
import fr.lantabex.pulsar.insurancesblue.ui.hub.InsurancesTab
import fr.lantabex.pulsar.insurancesblue.ui.simulations.SimulationsFragment
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar
import io.reactivex.Single

/*
 * The insurances hub (its tabs) and its simulations tab: the customer's insurance quotes, by
 * category, each opened in the web view; a new one through the insurance subscription.
 */

/** The tabs of the insurances hub. */
data class InsurancesBlueHubModel(val tabs: List<InsurancesTab>)

interface InsurancesBlueHubView {
    fun displayTabs(model: InsurancesBlueHubModel)

    fun showMessage(message: String)
}

/** Shows the hub's tabs, and again when a simulation or subscription screen returns. */
class InsurancesBlueHubPresenter(scheduler: Scheduler) : BasePresenter<InsurancesBlueHubView>(scheduler) {

    override fun start() {
        reload()
    }

    fun reload() {
        view.displayTabs(InsurancesBlueHubModel(InsurancesTab.values().toList()))
    }
}

/** One page per tab of the hub. */
class InsurancesBlueHubPagerAdapter(private val tabs: List<InsurancesTab>, activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        InsurancesTab.SIMULATIONS -> SimulationsFragment.newInstance()
    }
}

/** Tabs share the width while they fit (three or fewer), and scroll beyond. */
fun TabLayout.adaptTabMode(tabCount: Int) {
    tabMode = if (tabCount > 3) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
}

fun TabLayout.selectTabAt(index: Int) {
    getTabAt(index)?.select()
}

/** A row of a list: its title, its description and its picture. */
interface ItemModel {
    val title: String
    val description: String
    val icon: Int
}

/** An entry of the simulations list: a category header or a simulation. */
sealed class SimulationEntry

data class SimulationSectionEntry(val title: String) : SimulationEntry()

/** A simulation (an insurance quote) and the page that shows it. */
data class SimulationItemEntry(
    override val title: String,
    override val description: String,
    val link: String,
    override val icon: Int = R.drawable.ic_simulation_house
) : SimulationEntry(), ItemModel

/** The header of a category of simulations. */
class SimulationSectionItem(entry: SimulationSectionEntry) : BaseItem<SimulationSectionEntry>(entry, R.layout.simulation_section_item) {
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.simulationSectionTitle).text = model.title
    }
}

/** The customer's insurance simulations as the bank API gives them (GET insurances/simulations). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InsuranceSimulationsBapi @JsonCreator constructor(
    @JsonProperty("subscribeOnline") val subscribeOnline: Boolean = false,
    @JsonProperty("items") val items: List<InsuranceSimulationBapi> = emptyList()
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class InsuranceSimulationBapi @JsonCreator constructor(
    @JsonProperty("category") val category: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("description") val description: String = "",
    @JsonProperty("link") val link: String = ""
)

class InsurancesService(private val dataSource: DataSource) {
    fun getSimulations(): Single<InsuranceSimulationsBapi> = dataSource.restClient.getResource(
        "insurances/simulations", object : TypeReference<InsuranceSimulationsBapi>() {}, null, emptyList()
    )
}

interface SimulationsView {
    fun displayLoader()
    fun openSubscription()
    fun openSimulation(simulationItemEntry: SimulationItemEntry)
    fun showNoSimulation()
    fun showContactAgency()
    fun showSimulations(simulations: List<SimulationEntry>)
}

/**
 * Loads the simulations, by category. With none, the customer is offered to simulate, or, when
 * they may not subscribe online, to contact their agency.
 */
class SimulationsPresenter(scheduler: Scheduler, private val service: InsurancesService) : BasePresenter<SimulationsView>(scheduler) {

    fun loadSimulations() {
        view.displayLoader()
        execute(service.getSimulations(), onSuccess = { result ->
            when {
                result.items.isNotEmpty() -> view.showSimulations(
                    result.items.groupBy { it.category }.flatMap { (category, items) ->
                        listOf(SimulationSectionEntry(category)) + items.map { SimulationItemEntry(it.title, it.description, it.link) }
                    }
                )
                result.subscribeOnline -> view.showNoSimulation()
                else -> view.showContactAgency()
            }
        }, onError = { view.showContactAgency() })
    }

    fun onOpenSimulation(model: ItemModel) {
        (model as? SimulationItemEntry)?.let { view.openSimulation(it) }
    }

    fun onCreateSimulationClick() {
        view.openSubscription()
    }
}

/** Opens a page (a simulation, a contract) in the web view, as the destination's screen, for a result. */
fun Activity.openConsultation(appConfig: AppConfig, title: String, link: String, destination: PageTarget, requestCode: Int) {
    appConfig.navigate(this, destination, requestCode, activityIntent = createWebViewIntent(appConfig, link, title, WebViewType.BAPI_WEB_VIEW))
}

/** The insurances hub's layout (insurances_blue_hub_activity). */
class InsurancesBlueHubActivityBinding private constructor(
    private val root: View,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val tabs: TabLayout,
    @JvmField val pager: ViewPager2
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.insurances_blue_hub_activity, null, false))

        @JvmStatic
        fun bind(view: View) = InsurancesBlueHubActivityBinding(
            view, ViewCompat.requireViewById(view, R.id.toolbar), ViewCompat.requireViewById(view, R.id.tabs), ViewCompat.requireViewById(view, R.id.pager)
        )
    }
}

/** The simulations tab's layout (simulations_fragment). */
class InsurancesSimulationsFragmentBinding private constructor(
    private val root: View,
    @JvmField val loader: ToasterLoadingProgressBar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val subscribeButton: Button,
    @JvmField val noContent: NoContentBinding,
    @JvmField val contactAgency: ContactAgencyBinding
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    /** The empty state: its title, its detail and its button. */
    class NoContentBinding(private val root: View, @JvmField val errorTitleTextView: TextView, @JvmField val detail: TextView, @JvmField val retryButton: Button) :
        androidx.viewbinding.ViewBinding {
        override fun getRoot(): View = root
    }

    /** The invitation to contact the agency. */
    class ContactAgencyBinding(private val root: View, @JvmField val simulationContactView: View) : androidx.viewbinding.ViewBinding {
        override fun getRoot(): View = root
    }

    companion object {
        @JvmStatic
        fun bind(view: View): InsurancesSimulationsFragmentBinding {
            val noContent = ViewCompat.requireViewById<View>(view, R.id.noContent)
            val contactAgency = ViewCompat.requireViewById<View>(view, R.id.contactAgency)
            return InsurancesSimulationsFragmentBinding(
                view,
                ViewCompat.requireViewById(view, R.id.loader),
                ViewCompat.requireViewById(view, R.id.recyclerView),
                ViewCompat.requireViewById(view, R.id.subscribeButton),
                NoContentBinding(
                    noContent, ViewCompat.requireViewById(noContent, R.id.errorTitleTextView),
                    ViewCompat.requireViewById(noContent, R.id.detail), ViewCompat.requireViewById(noContent, R.id.retryButton)
                ),
                ContactAgencyBinding(contactAgency, ViewCompat.requireViewById(contactAgency, R.id.simulationContactView))
            ).also { it.recyclerView.setup() }
        }
    }
}

/** A row with a title, a description and a picture (model_item). */
class ModelItemBinding private constructor(
    private val root: View,
    @JvmField val title: TextView,
    @JvmField val description: TextView,
    @JvmField val icon: ImageView
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ModelItemBinding(
            view, ViewCompat.requireViewById(view, R.id.modelItemTitle), ViewCompat.requireViewById(view, R.id.modelItemDescription),
            ViewCompat.requireViewById(view, R.id.modelItemIcon)
        )
    }
}

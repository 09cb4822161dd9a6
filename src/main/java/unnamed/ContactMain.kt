package unnamed

import androidx.core.view.ViewCompat
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.lantabex.pulsar.contact.data.AgencyRepository
import fr.lantabex.pulsar.contact.ui.reportbug.main.ReportBugMainActivity

/** The contact hub: the customer's agency and advisor, and the ways to reach the bank. */
interface ContactMainView {
    fun setAdapterMenu(adapterMenuList: List<BaseItem<ContactMenuItem>>)
    fun showAgencyUnavailable()
    fun showAgency(advisorLabel: String, agencyLabel: TextResource)
    fun showAgencyLabel(agencyLabel: TextResource)
    fun showAgencyUnavailableState()
    fun showAgencyInfo()
    fun hideAgencyInfo()
    fun openReportBug()
    fun openFaq()
    fun openMailbox()
    fun openBlockingPro()
    fun openSupport()
    fun openSupportAndBlockingPro()
    fun openAgencyDetail()
    fun openFaqScreen()
    fun openReportBugFlow()
}

/** The contact options of the hub, each with its label and icon. */
enum class ContactMenuItem(val label: Int, val icon: Int) {
    REPORT_BUG(R.string.contact_menu_report_bug, R.drawable.ic_contact_menu),
    FAQ(R.string.contact_menu_faq, R.drawable.ic_contact_menu),
    MAILBOX(R.string.contact_menu_mailbox, R.drawable.ic_contact_menu),
    SUPPORT(R.string.contact_menu_support, R.drawable.ic_contact_menu),
    BLOCKING_PRO(R.string.contact_menu_blocking_pro, R.drawable.ic_contact_menu);

    /** A row of the menu; a tap gives its option to onClick. */
    class Row(model: ContactMenuItem, private val onClick: (ContactMenuItem) -> Unit) :
        BaseItem<ContactMenuItem>(model, R.layout.contact_menu_item) {

        override fun bind(holder: ViewHolder) {
            ViewCompat.requireViewById<TextView>(holder.itemView, R.id.contactMenuLabel).setText(model.label)
            ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.contactMenuIcon).setImageResource(model.icon)
            holder.itemView.setOnClickListener { onClick(model) }
        }
    }

    companion object {
        /** The options of the user: the professional card blocking line is for professionals only. */
        fun entriesFor(professional: Boolean): List<ContactMenuItem> =
            values().filter { professional || it != BLOCKING_PRO }
    }
}

/**
 * Loads the customer's agency and advisor each time the hub is shown and routes the options of
 * the menu.
 */
class ContactMainPresenter(
    scheduler: Scheduler,
    private val appConfig: AppConfig,
    private val repository: AgencyRepository,
    private val tagManager: TagManager
) : BasePresenter<ContactMainView>(scheduler) {

    override fun start() {
        tagManager.sendTag("contact_application_Pageload_contact")
        view.setAdapterMenu(ContactMenuItem.entriesFor(appConfig.user.isProfessional).map { ContactMenuItem.Row(it, ::onMenuItemClicked) })
    }

    /**
     * Shows the placeholder, then the advisor and agency, the agency alone when no advisor is
     * known, or the unavailable card when there is no agency or it cannot be loaded.
     */
    fun onResume() {
        view.hideAgencyInfo()
        execute(repository.getPersonAgency(), onSuccess = { info ->
            view.showAgencyInfo()
            val agencyLabel = info.agency.label
            val advisorLabel = info.advisor.label
            when {
                agencyLabel.isNullOrBlank() -> view.showAgencyUnavailable()
                advisorLabel.isNullOrBlank() -> view.showAgencyLabel(agencyLabel.toTextResource())
                else -> view.showAgency(advisorLabel, agencyLabel.toTextResource())
            }
        }, onError = {
            view.showAgencyInfo()
            view.showAgencyUnavailable()
        })
    }

    fun onAgencyClicked() {
        view.openAgencyDetail()
    }

    private fun onMenuItemClicked(item: ContactMenuItem) {
        tagManager.sendTag("contact_application_Clickevent_contact", "libelle" to item.name.lowercase())
        when (item) {
            ContactMenuItem.REPORT_BUG -> view.openReportBug()
            ContactMenuItem.FAQ -> view.openFaq()
            ContactMenuItem.MAILBOX -> view.openMailbox()
            ContactMenuItem.SUPPORT -> view.openSupport()
            ContactMenuItem.BLOCKING_PRO -> view.openBlockingPro()
        }
    }
}

/** The intents of the contact hub's other screens. */
class ContactMainNavigator(private val appConfig: AppConfig) {

    fun faqIntent(context: Context): Intent = appConfig.createIntent(context, PageTarget.CONTACT_FREQUENTLY_ASKED_QUESTIONS)

    fun reportBugIntent(context: Context): Intent = Intent(context, ReportBugMainActivity::class.java)

    /** The customer support: the page of the bank's useful numbers. */
    fun supportIntent(context: Context): Intent = appConfig.createIntent(context, PageTarget.CONTACT_USEFUL_NUMBERS)

    /** The dialer, with the card blocking line for professionals. */
    fun blockingProIntent(context: Context): Intent =
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.contact_blocking_pro_phone)))
}

/** The contact hub's layout (contact_main). */
class ContactMainBinding private constructor(
    private val root: View,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val agency: View,
    @JvmField val agencyInformation: ContactAgencyInformationBinding,
    @JvmField val agencyUnavailable: ContactAgencyUnavailableBinding,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView
) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater): ContactMainBinding = bind(inflater.inflate(R.layout.contact_main, null, false))

        @JvmStatic
        fun bind(view: View): ContactMainBinding = ContactMainBinding(
            view,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.agency),
            ContactAgencyInformationBinding.bind(ViewCompat.requireViewById(view, R.id.agencyInformation)),
            ContactAgencyUnavailableBinding.bind(ViewCompat.requireViewById(view, R.id.agencyUnavailable)),
            ViewCompat.requireViewById(view, R.id.recyclerView)
        )
    }
}

/** The agency card of the hub (contact_agency_information). */
class ContactAgencyInformationBinding private constructor(
    private val root: View,
    @JvmField val content: View,
    @JvmField val shimmeringView: ContactAgencyShimmerBinding,
    @JvmField val advisorName: TextView,
    @JvmField val agencyName: TextView
) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ContactAgencyInformationBinding(
            view,
            ViewCompat.requireViewById(view, R.id.content),
            ContactAgencyShimmerBinding.bind(ViewCompat.requireViewById(view, R.id.shimmeringView)),
            ViewCompat.requireViewById(view, R.id.advisorName),
            ViewCompat.requireViewById(view, R.id.agencyName)
        )
    }
}

/** The placeholder of the agency card (contact_agency_shimmer). */
class ContactAgencyShimmerBinding private constructor(private val root: fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout) :
    androidx.viewbinding.ViewBinding {

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ContactAgencyShimmerBinding(view as fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout)
    }
}

/** The card shown when no agency is known (contact_agency_unavailable). */
class ContactAgencyUnavailableBinding private constructor(private val root: View) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ContactAgencyUnavailableBinding(view)
    }
}

/** Extra of a top-level screen's intent asking for a back arrow in its toolbar. */
const val EXTRA_HAS_BACK_BUTTON = "HAS_BACK_BUTTON"

/** Whether the launching intent asks for a back arrow (none unless asked). */
fun Intent.hasBackButton(): Boolean = getBooleanExtra(EXTRA_HAS_BACK_BUTTON, false)

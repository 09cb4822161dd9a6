/*
 * Shows the customer's agency and advisor. ContactAgencyDetailPresenter first gets the person's
 * agency and advisor ids from AgencyRepository. It then loads the agency and, when there is an
 * advisor id, the advisor and their role together, and pushes the whole result to
 * ContactAgencyDetailView in one pass. OpenDaysAdapter draws the week's rows, and each
 * AgencyMenuItem draws one contact option. The presenter keeps the agency's coordinates between
 * show and onGeolocationClick, so the map opens only after a load that had both.
 */
package unnamed

import androidx.core.view.ViewCompat
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.contact.data.AgencyDetailBapi
import fr.lantabex.pulsar.contact.data.AgencyRepository
import fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout
import io.reactivex.Single

/** The customer's agency and advisor in detail: address, opening days, call, e-mail, map. */
interface ContactAgencyDetailView {
    fun displayAdvisor(advisorLabel: String, agencyLabel: TextResource)
    fun showServiceUnavailableError()
    fun showLoading()
    /**
     * The presenter passes true after a successful load and false on error, when the
     * service-unavailable message is shown in its place.
     */
    fun hideLoading(showContactContent: Boolean)
    fun displayTitleAndDescription(title: TextResource, description: Int)
    fun setAgencyImage(drawableRes: Int)
    fun displayAddress(addressLabel: TextResource?, address: String)
    /**
     * The presenter passes the agency's remoteAdvice flag here, and the advisor's label, or null,
     * as name.
     */
    fun displayCallButton(phoneNumber: String, name: String?, hasTeleconseilleAgenceAttributes: Boolean)
    fun callPhone(phoneNumber: String)
    fun openEmail(emailRecipient: String, body: TextResource)
    fun openMap(latitude: Double, longitude: Double)
    fun hideAgencyDetails()
    fun setGeolocationIndicatorVisible(isVisible: Boolean)
    fun setSubtitle(textRes: Int)
    fun openAppointmentBooking()
    fun openMailTo()
    fun setToolbarTitle(titleRes: Int)
    fun displayMenu(adapterMenuList: List<BaseItem<*>>)
    fun displayOpenDays(openDaysList: List<OpenDay>)
    fun showAppointmentIndicator()
}

/** One day of the agency's week: its hours, none when the agency is closed that day. */
data class OpenDay(val day: WeekDay, val hours: String?, val isToday: Boolean) {
    /**
     * Missing or blank hours count as closed, so null or " " gives CLOSED_WHOLE_DAY and anything
     * else gives OPENED.
     */
    val status: OpeningStatus
        get() = if (hours.isNullOrBlank()) OpeningStatus.CLOSED_WHOLE_DAY else OpeningStatus.OPENED
}

/** The agency's week, today first. */
class OpenDaysAdapter(private val context: Context, private val days: List<OpenDay>) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.contact_open_day_item, parent, false))

    override fun getItemCount() = days.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = days[position]
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.openDayName).setText(day.day.label)
        // Non-blank hours are shown as given; otherwise the status label is shown, so a closed day
        // reads as that label rather than as an empty cell.
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.openDayHours).text = day.hours?.takeIf { it.isNotBlank() }
            ?: context.getString(day.status.label)
        ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.openDayStatus).setImageResource(day.status.drawable)
        // This is set to true or false on every bind because rows are recycled; only today's row
        // ends up selected.
        holder.itemView.isSelected = day.isToday
    }
}

/** An option of the agency screen's menu. */
class AgencyMenuItem(label: Int, private val onClick: () -> Unit) : BaseItem<Int>(label, R.layout.contact_menu_item) {
    override fun bind(holder: ViewHolder) {
        // model is the string resource id passed as label, so setText resolves it.
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.contactMenuLabel).setText(model)
        ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.contactMenuIcon).setImageResource(R.drawable.ic_contact_menu)
        // The listener is replaced on each bind, so a recycled row triggers the action of the item
        // it now shows.
        holder.itemView.setOnClickListener { onClick() }
    }
}

/** Calls made from a screen, tagged with who is called. */
class ActivityTrackerFactory(private val tagManager: TagManager) {

    /**
     * Each call returns a new Dialer tied to that activity; as an inner class, it shares the
     * factory's tagManager.
     */
    fun create(activity: Activity) = Dialer(activity)

    inner class Dialer(private val activity: Activity) {
        /** Opens the dialer on the number; the call is tagged as one to a remote advisor or to the agency. */
        fun dial(name: String?, phoneNumber: String, hasTeleconseilleAgenceAttributes: Boolean) {
            // The tag goes out before the dialer opens; libelle is empty when no name is given.
            tagManager.sendTag(
                "contact_application_Clickevent_appeler",
                "type" to if (hasTeleconseilleAgenceAttributes) "teleconseiller" else "agence",
                "libelle" to name.orEmpty()
            )
            activity.dialPhone(phoneNumber)
        }
    }
}

/** Copies the text to the clipboard under the label. */
fun Context.copyToClipboard(label: String, text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * Loads the customer's agency and advisor: who they are, the address, the week's opening days,
 * the location and the ways to reach them (call, e-mail, appointment, message).
 */
class ContactAgencyDetailPresenter(
    scheduler: Scheduler,
    private val repository: AgencyRepository,
    private val tagManager: TagManager
) : BasePresenter<ContactAgencyDetailView>(scheduler) {

    /**
     * Set by show. It stays null until a load succeeds, or when either coordinate is missing, and
     * onGeolocationClick then does nothing.
     */
    private var location: Pair<Double, Double>? = null

    override fun start() {
        tagManager.sendTag("contact_application_Pageload_monagence")
        view.setToolbarTitle(R.string.contact_agency_detail_title)
        view.showLoading()
        // The person comes first because both the agency id and the advisor id are read from it.
        val details = repository.getPersonAgency().flatMap { person ->
            val agencyId = person.agency.id ?: return@flatMap Single.error<AgencyDetails>(IllegalStateException("No agency"))
            // A null advisor id yields an empty list, so the zip below always has two sources and
            // needs no separate branch.
            val advisorId = person.advisor.id
            val advisor = if (advisorId == null) Single.just(listOf()) else
                Single.zip(repository.getAdvisor(advisorId), repository.getAdvisorRole(advisorId)) { advisor, role -> listOf(advisor to role) }
            // firstOrNull turns the zero- or one-element list into the nullable advisor pair.
            Single.zip(repository.getAgency(agencyId), advisor) { agency, advisors -> AgencyDetails(agency, advisors.firstOrNull()) }
        }
        // Any failure, including the "No agency" error, hides the loader with the content kept
        // hidden and shows the unavailable message.
        execute(details, onSuccess = ::show, onError = {
            view.hideLoading(false)
            view.showServiceUnavailableError()
        })
    }

    private fun show(details: AgencyDetails) {
        val agency = details.agency
        val agencyLabel = agency.label.orEmpty()
        val advisor = details.advisor
        // With an advisor, the advisor is the headline and the agency label comes second; without
        // one, the agency label becomes the title.
        if (advisor != null) {
            // The advisor label is wrapped in bold tags, e.g. "<b>Mme Claire Durand</b>".
            view.displayAdvisor("<b>${advisor.first.label}</b>", agencyLabel.toTextResource())
            view.setSubtitle(R.string.contact_agency_subtitle_advisor)
        } else {
            view.displayTitleAndDescription(agencyLabel.toTextResource(), R.string.contact_agency_no_advisor_description)
            view.setSubtitle(R.string.contact_agency_subtitle_agency)
        }
        view.setAgencyImage(R.drawable.ic_agency)
        view.displayAddress(textResourceOf(R.string.contact_agency_address_label), agency.address.orEmpty())
        // No phone number means no call button; the name passed is the advisor's label, or null
        // when there is no advisor.
        agency.phoneNumber?.let { view.displayCallButton(it, advisor?.first?.label, agency.remoteAdvice) }

        // Opening hours are keyed by day code; if a day appears twice, the last entry wins.
        val hours = agency.openingHours.associate { it.day to it.hours }
        if (hours.isEmpty()) {
            // With no hours at all, the detail block is hidden rather than showing a week in which
            // every day reads closed.
            view.hideAgencyDetails()
        } else {
            // The week from today (the default-argument form takes today as the first day).
            @Suppress("UNCHECKED_CAST")
            val week = WeekDay.WeekDayCompanion.`getDaysInOrderFrom$default`(WeekDay.Companion, null, 1, null) as List<WeekDay>
            // Index 0 is today, so only that row is flagged; a day absent from the map gets null
            // hours and is displayed as closed.
            view.displayOpenDays(week.mapIndexed { index, day -> OpenDay(day, hours[day.code], index == 0) })
        }

        // Both coordinates are needed: a latitude without a longitude leaves location null.
        location = agency.latitude?.let { lat -> agency.longitude?.let { lng -> lat to lng } }
        view.setGeolocationIndicatorVisible(location != null)
        if (agency.appointment) {
            view.showAppointmentIndicator()
        }
        view.displayMenu(menu(agency, advisor?.first))
        view.hideLoading(true)
    }

    /**
     * Items come in this order: appointment (only when the agency takes appointments), message
     * (always), e-mail, call. E-mail and phone prefer the advisor's and fall back to the agency's;
     * listOfNotNull drops the item when both are null.
     */
    private fun menu(agency: AgencyDetailBapi, advisor: Advisor?): List<BaseItem<*>> = listOfNotNull(
        AgencyMenuItem(R.string.contact_agency_menu_appointment) { view.openAppointmentBooking() }.takeIf { agency.appointment },
        AgencyMenuItem(R.string.contact_agency_menu_message) { view.openMailTo() },
        (advisor?.email ?: agency.emailAddress)?.let { email ->
            AgencyMenuItem(R.string.contact_agency_menu_email) {
                // The address and body are fixed when the menu is built; the body names the
                // advisor's label, or the agency's label when there is no advisor.
                view.openEmail(email, textResourceOf(R.string.contact_agency_email_body, advisor?.label ?: agency.label.orEmpty()))
            }
        },
        (advisor?.phoneNumber ?: agency.phoneNumber)?.let { phone ->
            AgencyMenuItem(R.string.contact_agency_menu_call) { view.callPhone(phone) }
        }
    )

    /** Opens the agency's location in a maps app. */
    fun onGeolocationClick() {
        location?.let { (latitude, longitude) -> view.openMap(latitude, longitude) }
    }

    private class AgencyDetails(val agency: AgencyDetailBapi, val advisor: Pair<Advisor, String>?)
}

/** The agency screen's layout (activity_contact_agency_detail). */
class ActivityContactAgencyDetailBinding private constructor(
    private val root: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val shimmeringView: ShimmeringFrameLayout,
    @JvmField val contactContentReady: View,
    @JvmField val errorGenericServiceUnavailableLayout: ErrorGenericServiceUnavailableBinding,
    @JvmField val agencyImage: ImageView,
    @JvmField val agencyImageIndicatorGeolocation: View,
    @JvmField val agencyTitle: TextView,
    @JvmField val agencySubtitle: TextView,
    @JvmField val agencyDescription: TextView,
    @JvmField val agencyTextIndicatorAppointment: View,
    @JvmField val agencyAddressLabel: TextView,
    @JvmField val agencyAddress: TextView,
    @JvmField val agencyCallButton: View,
    @JvmField val agencyDetailGroup: Group,
    @JvmField val agencyOpenDaysRecyclerView: RecyclerView,
    @JvmField val agencyMenuRecyclerView: RecyclerView
) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): View = root

    companion object {
        /**
         * The layout is inflated with no parent and left unattached, so the root's layout_
         * attributes have no container to resolve against.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_contact_agency_detail, null, false))

        /**
         * requireViewById throws IllegalArgumentException on the first id not found under the
         * view, so a layout missing any of these views fails here.
         */
        @JvmStatic
        fun bind(view: View) = ActivityContactAgencyDetailBinding(
            view,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.shimmeringView),
            ViewCompat.requireViewById(view, R.id.contactContentReady),
            ErrorGenericServiceUnavailableBinding.bind(ViewCompat.requireViewById(view, R.id.errorGenericServiceUnavailableLayout)),
            ViewCompat.requireViewById(view, R.id.agencyImage),
            ViewCompat.requireViewById(view, R.id.agencyImageIndicatorGeolocation),
            ViewCompat.requireViewById(view, R.id.agencyTitle),
            ViewCompat.requireViewById(view, R.id.agencySubtitle),
            ViewCompat.requireViewById(view, R.id.agencyDescription),
            ViewCompat.requireViewById(view, R.id.agencyTextIndicatorAppointment),
            ViewCompat.requireViewById(view, R.id.agencyAddressLabel),
            ViewCompat.requireViewById(view, R.id.agencyAddress),
            ViewCompat.requireViewById(view, R.id.agencyCallButton),
            ViewCompat.requireViewById(view, R.id.agencyDetailGroup),
            ViewCompat.requireViewById(view, R.id.agencyOpenDaysRecyclerView),
            ViewCompat.requireViewById(view, R.id.agencyMenuRecyclerView)
        )
    }
}

/** The "service unavailable" message (error_generic_service_unavailable). */
class ErrorGenericServiceUnavailableBinding private constructor(private val root: View) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ErrorGenericServiceUnavailableBinding(view)
    }
}

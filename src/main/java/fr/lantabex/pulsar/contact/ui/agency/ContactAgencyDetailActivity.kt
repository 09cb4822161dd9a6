/*
 * Renders a contact agency's detail screen as the passive view of an injected presenter, which
 * drives it through the view interface methods here. The layout binding is inflated lazily and
 * attached in setupContent, where a click on the geolocation icon is forwarded back to the
 * presenter. Later calls fill in the title, address, menu, opening days and buttons, or switch
 * between the shimmer loader, the content and a service-unavailable error. Address taps go to the
 * clipboard, the call button to a tracked dialer, and the map to a geo intent.
 */
package fr.lantabex.pulsar.contact.ui.agency

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout

import org.koin.android.ext.android.inject

import unnamed.ActivityContactAgencyDetailBinding
import unnamed.ActivityTrackerFactory
import unnamed.BaseItem
import unnamed.ContactAgencyDetailPresenter
import unnamed.ContactAgencyDetailView
import unnamed.ContextColors
import unnamed.EntryAdapter
import unnamed.NavigationFlags
import unnamed.OpenDay
import unnamed.OpenDaysAdapter
import unnamed.PageTarget
import unnamed.R
import unnamed.TextResource
import unnamed.copyToClipboard
import unnamed.dialPhone
import unnamed.fromHtml
import unnamed.sendEmail
import unnamed.setup
import unnamed.toast

class ContactAgencyDetailActivity :
    BaseActivity2<ContactAgencyDetailView, ContactAgencyDetailPresenter>(),
    ContactAgencyDetailView {

    override val presenter: ContactAgencyDetailPresenter by inject()
    override fun getNavigationFlags() = NavigationFlags.contactAgencyDetail

    private val dialerFactory: ActivityTrackerFactory by inject()
    /**
     * Created at construction, so dialerFactory is resolved as soon as the activity object is
     * built; call button taps go through this dialer rather than callPhone.
     */
    private val dialer = dialerFactory.create(this)
    /**
     * Inflated on first use without synchronisation, which assumes access only from the main
     * thread; setupContent is where it is first touched.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityContactAgencyDetailBinding.inflate(layoutInflater)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(true)
        binding.agencyImageIndicatorGeolocation.setOnClickListener {
            presenter.onGeolocationClick()
        }
    }

    override fun displayAdvisor(advisorLabel: String, agencyLabel: TextResource) {
        binding.agencyTitle.text = advisorLabel.fromHtml()
        binding.agencyDescription.text = agencyLabel.resolve(this)
    }

    override fun showServiceUnavailableError() {
        binding.errorGenericServiceUnavailableLayout.root.visibility = View.VISIBLE
        binding.contactContentReady.visibility = View.GONE
    }

    override fun showLoading() {
        binding.shimmeringView.startShimmer()
        binding.contactContentReady.visibility = View.GONE
    }

    override fun hideLoading(showContactContent: Boolean) {
        // Content visibility is applied in the shimmer's stop callback, so it changes only once
        // the shimmer has stopped.
        binding.shimmeringView.stopShimmer {
            binding.contactContentReady.visibility = if (showContactContent) View.VISIBLE else View.GONE
        }
    }

    override fun displayTitleAndDescription(title: TextResource, description: Int) {
        binding.agencyTitle.text = title.resolve(this)
        binding.agencyDescription.text = getString(description).fromHtml()
    }

    override fun setAgencyImage(drawableRes: Int) {
        binding.agencyImage.setImageDrawable(ContextColors.getDrawableCompat(this, drawableRes))
    }

    override fun displayAddress(addressLabel: TextResource?, address: String) {
        // A null label becomes empty, so fullAddress then starts with a space, e.g. " 12 rue X";
        // an empty address leaves agencyAddress in its layout visibility while the label stays
        // clickable.
        val label = addressLabel?.resolve(this) ?: ""
        binding.agencyAddressLabel.text = label
        val fullAddress = "$label $address"
        binding.agencyAddressLabel.setOnClickListener { copyAddress(fullAddress) }
        if (address.isNotEmpty()) {
            with(binding.agencyAddress) {
                visibility = View.VISIBLE
                text = address
                setOnClickListener { copyAddress(fullAddress) }
            }
        }
    }

    override fun displayCallButton(phoneNumber: String, name: String?, hasTeleconseilleAgenceAttributes: Boolean) {
        binding.agencyCallButton.run {
            visibility = View.VISIBLE
            setOnClickListener { dialer.dial(name, phoneNumber, hasTeleconseilleAgenceAttributes) }
        }
    }

    override fun callPhone(phoneNumber: String) {
        dialPhone(phoneNumber)
    }

    override fun openEmail(emailRecipient: String, body: TextResource) {
        sendEmail(emailRecipient, body.resolve(this))
    }

    override fun openMap(latitude: Double, longitude: Double) {
        // For latitude 48.5 and longitude 2.3 this yields geo:48.5,2.3?q=48.5,2.3&z=12, a marker
        // query at zoom 12, handed to whatever app handles ACTION_VIEW.
        val gmmIntentUri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude&z=12")
        startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
    }

    override fun hideAgencyDetails() {
        binding.agencyDetailGroup.visibility = View.GONE
    }

    override fun setGeolocationIndicatorVisible(isVisible: Boolean) {
        binding.agencyImageIndicatorGeolocation.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSubtitle(textRes: Int) {
        binding.agencySubtitle.text = getString(textRes)
    }

    override fun openAppointmentBooking() {
        sessionState.navigate(
            this,
            PageTarget.CONTACT_APPOINTMENT_BOOKING
        )
    }

    override fun openMailTo() {
        sessionState.navigate(
            this,
            PageTarget.CONTACT_MAIL_TO,
            replace = true
        )
    }

    override fun setToolbarTitle(titleRes: Int) {
        binding.toolbar.setTitle(getString(titleRes))
    }

    override fun displayMenu(adapterMenuList: List<BaseItem<*>>) {
        binding.agencyMenuRecyclerView.adapter = EntryAdapter<Any>(adapterMenuList)
        binding.agencyMenuRecyclerView.setup()
    }

    override fun displayOpenDays(openDaysList: List<OpenDay>) {
        // Showing the open days also reveals agencyDetailGroup, so this call and hideAgencyDetails
        // toggle the same group and whichever runs last decides its visibility.
        binding.agencyOpenDaysRecyclerView.adapter = OpenDaysAdapter(this, openDaysList)
        binding.agencyDetailGroup.visibility = View.VISIBLE
    }

    override fun showAppointmentIndicator() {
        binding.agencyTextIndicatorAppointment.visibility = View.VISIBLE
    }

    /**
     * Shared by the address label and address views; it copies the label-prefixed address and
     * confirms with a toast.
     */
    private fun copyAddress(fullAddress: String) {
        val copyLabel = getString(R.string.contact_address_to_copy_label)
        copyToClipboard(copyLabel, fullAddress)
        toast(R.string.contact_address_copied)
    }
}

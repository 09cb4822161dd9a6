/*
 * Lists the phone's contacts through a presenter that reads them with a ContactResolver over this
 * activity's content resolver. A tap on a contact goes to the presenter. When a contact has
 * several numbers, the presenter can ask for one through a dialog. close ends the screen with
 * RESULT_OK once the choice is made, while navigateBack and Up lead to finishing without setting a
 * result. formatName lets the presenter format numbers for France.
 */
package fr.lantabex.pulsar.transfer.ui.ptoppayeecontactlist

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.TextRowAdapter
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView
import org.koin.android.ext.android.inject
import unnamed.Contact
import unnamed.ContactResolver
import unnamed.PayeeContactListContract
import unnamed.PayeeContactListView
import unnamed.R
import java.util.Locale

/** The choice of a phone contact as the recipient of a transfer to a phone number; RESULT_OK once chosen. */
class TransferPtoPPayeeContactListActivity : BaseMvpActivity<PayeeContactListView, PayeeContactListContract>(), PayeeContactListView {

    private val presenter: PayeeContactListPresenter by inject()
    private lateinit var loader: TransferLoaderView
    /**
     * Each row shows the name, then the numbers on the next line joined by ", ". A tap goes to
     * presenter.onContactSelected.
     */
    private val adapter = TextRowAdapter<Contact>(emptyList(), { it.name + "\n" + it.phoneNumbers.joinToString() }) { presenter.onContactSelected(it) }

    override fun getPresenter(): PayeeContactListContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen(scrollable = false) {
            title(textRes = R.string.transfer_ptop_credit_payee_description)
            loader = loader(R.id.transferContactLoader)
            list(R.id.transferContactList).adapter = adapter
        }
        // Loading starts once the views exist, using a fresh resolver; refreshContacts does the
        // same.
        presenter.loadContacts(ContactResolver(contentResolver))
    }

    /**
     * Formats for the French region code. PhoneNumberUtils returns null when it cannot format a
     * number, and the raw number is then kept.
     */
    override fun formatName(phoneNumber: String): String = PhoneNumberUtils.formatNumber(phoneNumber, Locale.FRANCE.country) ?: phoneNumber
    override fun close() {
        setResult(RESULT_OK)
        finish()
    }
    /**
     * An empty list from the presenter goes through showEmptyState, which also empties the
     * adapter.
     */
    override fun showContacts(contacts: List<Contact>) = adapter.setItems(contacts)
    override fun showEmptyState() = adapter.setItems(emptyList())
    override fun hideLoading() { loader.visibility = View.GONE }
    override fun showLoading() { loader.visibility = View.VISIBLE }
    override fun refreshContacts() = presenter.loadContacts(ContactResolver(contentResolver))
    override fun showPhoneNumberChoice(contact: Contact) {
        AlertDialog.Builder(this)
            .setTitle(contact.name)
            .setItems(contact.phoneNumbers.toTypedArray()) { _, which -> presenter.onPhoneNumberSelected(contact, contact.phoneNumbers[which]) }
            .show()
    }
    /**
     * No result is set, so the caller gets the default RESULT_CANCELED.
     */
    override fun navigateBack() = finish()

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed to the presenter, which may in turn call navigateBack.
        presenter.onCancel()
        return true
    }
}

package unnamed

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** The payees of the list, each drawn with its name and IBAN; a tap on one gives it to onClick. */
class PayeeAdapter(payees: List<PayeeUiModel>, private val onClick: (PayeeUiModel) -> Unit) :
    RecyclerView.Adapter<PayeeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.transferPayeeItemName)
        val iban: TextView = view.requireViewById(R.id.transferPayeeItemIban)
    }

    private var all: List<PayeeUiModel> = payees
    private var shown: List<PayeeUiModel> = payees

    fun setItems(payees: List<PayeeUiModel>) {
        all = payees
        shown = payees
        notifyDataSetChanged()
    }

    /** Shows the payees whose name or IBAN holds the query (all for none). */
    fun filter(query: String?) {
        shown = all.filter { it.matches(query) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.transfer_payee_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val payee = shown[position]
        holder.name.text = payee.name
        holder.iban.text = Validators.ibanValidator.format(payee.iban)
        holder.itemView.setOnClickListener { onClick(payee) }
    }
}

/** A row of the transfer history: the transfer's label or recipient, date and amount. */
class TransferItem(transfer: TransferModel) : BaseItem<TransferModel>(transfer, R.layout.transfer_history_item) {

    /** The reference of the transfer. */
    val reference: String get() = model.transferUnit.id

    /** Called when the row is tapped. */
    var onClick: ((TransferItem) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.transferHistoryItemTitle).text =
            model.label?.takeIf { it.isNotEmpty() } ?: model.counterpart.name
        holder.itemView.requireViewById<TextView>(R.id.transferHistoryItemDate).text =
            listOf(DateFormatter.format(model.date), model.status.label).filter { it.isNotEmpty() }.joinToString(" - ")
        holder.itemView.requireViewById<TextView>(R.id.transferHistoryItemAmount).text = model.amount.formatted()
        holder.itemView.setOnClickListener { onClick?.invoke(this) }
    }

    companion object {
        @JvmStatic
        fun fromModel(transfer: TransferModel): TransferItem = TransferItem(transfer)
    }
}

/** A contact of the phone: its name and phone numbers. */
data class Contact(val id: String, val name: String, val phoneNumbers: List<String>)

/** The phone's contacts (their mobile numbers), read from the contacts provider. */
class ContactResolver(private val contentResolver: ContentResolver) {

    /** Each contact with a phone number, then completes. */
    fun observeContacts(): Observable<Contact> = Observable.defer {
        val numbers = linkedMapOf<String, Pair<String, MutableList<String>>>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0) ?: continue
                val number = cursor.getString(2) ?: continue
                numbers.getOrPut(id) { (cursor.getString(1) ?: number) to mutableListOf() }.second += number
            }
        }
        Observable.fromIterable(numbers.map { (id, contact) -> Contact(id, contact.first, contact.second.distinct()) })
    }
}

/** Downloads documents of the bank's web site into the app's cache. */
class FileDownloader(private val okHttpClient: OkHttpClient, private val context: Context) {

    /** The document at url, saved as fileName (downloaded again when overwrite, or when missing). */
    fun download(url: String, fileName: String, overwrite: Boolean): Single<File> = Single.fromCallable {
        val file = File(context.cacheDir, fileName)
        if (overwrite || !file.exists()) {
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Download of $url failed: HTTP ${response.code}")
                val body = response.body ?: throw IOException("No document at $url")
                try {
                    file.outputStream().use { body.byteStream().copyTo(it) }
                } catch (e: IOException) {
                    file.delete()
                    throw e
                }
            }
        }
        file
    }
}

/** Which one-time screens (onboardings, promotions) were shown, kept in the app's preferences. */
class UserDisplayFeaturesDao(context: Context) {

    private val preferences = context.getSharedPreferences("user_display_features", Context.MODE_PRIVATE)

    fun isDisplayed(key: String): Boolean = preferences.getBoolean(key, false)

    fun setDisplayed(key: String, displayed: Boolean) {
        preferences.edit().putBoolean(key, displayed).apply()
    }
}

/** The Paylib enrolment shown by the settings (enrolled). */
class PaylibEnrolledInfo {
    val title: Int = R.string.transfer_paylib_enrolled
    val description: Int = R.string.transfer_paylib_enrolled_description
}

/** The Paylib activation shown by the settings (not enrolled); with the conversion, the accounts may be changed. */
class PaylibActivationInfo(val includeConversion: Boolean) {
    val title: Int = R.string.transfer_paylib_activation
    val description: Int = R.string.transfer_paylib_activation_description
}

/** The account settings row of the Paylib settings. */
class PaylibAccountSettingsInfo {
    val title: Int = R.string.transfer_paylib_account_settings
}

/** The terms row of the Paylib settings. */
class PaylibConditionInfo {
    val title: Int = R.string.transfer_paylib_conditions
}

/** The enrolled row of the Paylib settings: its settings and the deletion of the Paylib data. */
class PaylibEnrolledItem(info: PaylibEnrolledInfo, private val onSettings: () -> Unit, private val onDeleteData: () -> Unit) :
    BaseItem<PaylibEnrolledInfo>(info, R.layout.transfer_paylib_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemTitle).setText(model.title)
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemDescription).setText(model.description)
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemAction).apply {
            setText(R.string.transfer_paylib_delete_data)
            visibility = View.VISIBLE
            setOnClickListener { onDeleteData() }
        }
        holder.itemView.setOnClickListener { onSettings() }
    }
}

/** The activation row of the Paylib settings. */
class PaylibActivationItem(info: PaylibActivationInfo, private val onActivate: () -> Unit) :
    BaseItem<PaylibActivationInfo>(info, R.layout.transfer_paylib_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemTitle).setText(model.title)
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemDescription).setText(model.description)
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemAction).apply {
            setText(R.string.transfer_paylib_activate)
            visibility = View.VISIBLE
            setOnClickListener { onActivate() }
        }
    }
}

/** A row of the Paylib settings that opens a screen (its info gives the title). */
class PaylibActionItem(info: Any, private val onClick: () -> Unit) : BaseItem<Any>(info, R.layout.transfer_paylib_item) {

    override fun bind(holder: ViewHolder) {
        val title = when (val info = model) {
            is PaylibAccountSettingsInfo -> info.title
            is PaylibConditionInfo -> info.title
            else -> R.string.transfer_paylib_conditions
        }
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemTitle).setText(title)
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemDescription).visibility = View.GONE
        holder.itemView.requireViewById<TextView>(R.id.transferPaylibItemAction).visibility = View.GONE
        holder.itemView.setOnClickListener { onClick() }
    }
}

package unnamed

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import fr.lantabex.pulsar.profile.ui.model.Email
import fr.lantabex.pulsar.profile.ui.model.Media
import fr.lantabex.pulsar.profile.ui.model.MobilePhone

/** The presenter of the marketing opt-in screen (offers by e-mail and by SMS). */
interface NewslettersPresenter : PresenterBase<NewslettersView> {
    fun loadEntries()
    fun onEmailOptinRequested()
    fun onMobileOptinRequested()
    fun onEntrySwitched(item: NewslettersDetailsEntry)
    fun refreshMobileOptin()
}

/** The marketing opt-in screen, as its presenter drives it. */
interface NewslettersView {
    fun hideList()
    fun showEntries(entries: List<NewslettersDetailsEntry>)
    fun showLoaderMessage(message: TextResource, secondaryMessage: TextResource?)
    /** Opens the e-mail change (hasEmail), or its operating mode when it can't be changed here. */
    fun openEmailOrMode(hasEmail: Boolean)
    /** Tells that the app's notifications are off, with a way to the system settings. */
    fun showOptinErrorDialog()
    fun showSnackbarError()
    fun showMobileOptinSnackbar(mobileOptinEnabled: Boolean)
    fun showSnackbarMessage(message: TextResource)
    /** Opens the mobile change (hasMobile), or its help when it can't be changed here. */
    fun openMobileOrHelp(hasMobile: Boolean)
}

/**
 * A line of the opt-in screen: the switch of the offers by e-mail or by SMS (isChecked: the user
 * agrees; enabled when a secured mobile lets the user change it), or a header that leads to
 * giving the missing medium.
 */
sealed class NewslettersDetailsEntry {
    abstract val isChecked: Boolean
}

data class EmailOptinEntry(val media: Email?, val isEnabled: Boolean, override val isChecked: Boolean) : NewslettersDetailsEntry()

data class MobileOptinEntry(val media: MobilePhone?, val isEnabled: Boolean, override val isChecked: Boolean) : NewslettersDetailsEntry()

data class SectionHeaderEntry(@StringRes val title: Int) : NewslettersDetailsEntry() {
    override val isChecked: Boolean get() = false
}

/** The switch of an opt-in line; switching it gives the line, with its new state, to listener. */
class MobileOptinItem(item: NewslettersDetailsEntry, private val listener: (NewslettersDetailsEntry) -> Unit) :
    BaseItem<NewslettersDetailsEntry>(item, R.layout.newsletters_optin_item) {

    override fun bind(holder: ViewHolder) {
        val media: Media? = when (val entry = model) {
            is EmailOptinEntry -> entry.media
            is MobileOptinEntry -> entry.media
            is SectionHeaderEntry -> null
        }
        val enabled = when (val entry = model) {
            is EmailOptinEntry -> entry.isEnabled
            is MobileOptinEntry -> entry.isEnabled
            is SectionHeaderEntry -> false
        }
        holder.itemView.requireViewById<TextView>(R.id.optin_title).setText(
            if (model is EmailOptinEntry) R.string.newsletters_email_optin else R.string.newsletters_mobile_optin
        )
        holder.itemView.requireViewById<TextView>(R.id.optin_media).text = media?.reference.orEmpty()
        holder.itemView.requireViewById<SwitchCompat>(R.id.optin_switch).apply {
            setOnCheckedChangeListener(null)
            isChecked = model.isChecked
            isEnabled = enabled && media != null && media.reference.isNotEmpty()
            setOnCheckedChangeListener { _, checked ->
                listener(
                    when (val entry = model) {
                        is EmailOptinEntry -> entry.copy(isChecked = checked)
                        is MobileOptinEntry -> entry.copy(isChecked = checked)
                        is SectionHeaderEntry -> entry
                    }
                )
            }
        }
    }
}

/** A header line that leads to giving the missing medium; a tap gives its title to listener. */
class SectionItem(item: SectionHeaderEntry, private val listener: (Int) -> Unit) :
    BaseItem<SectionHeaderEntry>(item, R.layout.newsletters_section_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { listener(model.title) }
        }
    }
}

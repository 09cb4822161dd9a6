package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

/** A spacer, or a section title, of the contact details. */
class SimpleItem(entry: SimpleEntry) : BaseItem<SimpleEntry>(entry, R.layout.profile_simple_item) {

    override fun bind(holder: ViewHolder) {
        val view = holder.itemView as TextView
        when (val entry = model) {
            is SpacerEntry -> {
                view.text = ""
                view.minHeight = (entry.height * view.resources.displayMetrics.density).toInt()
            }
            is SectionTitleEntry -> {
                view.minHeight = 0
                view.setText(entry.title)
            }
        }
    }
}

/** The line that opens the privacy centre; a tap gives the entry to listener. */
class PrivacyCenterItem(entry: PrivacyCenterEntry, private val listener: (ContactEntry) -> Unit) :
    BaseItem<PrivacyCenterEntry>(entry, R.layout.profile_privacy_center_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { listener(model) }
        }
    }
}

/** Separates the rows of the list with lines in that orientation (RecyclerView.VERTICAL or HORIZONTAL). */
fun RecyclerView.setupDividers(orientation: Int) {
    addItemDecoration(DividerItemDecoration(context, orientation))
}

/** A vertical list whose rows are separated by lines. */
fun RecyclerView.setupList() {
    if (layoutManager == null) {
        layoutManager = LinearLayoutManager(context)
    }
    setupDividers(RecyclerView.VERTICAL)
}

/** The text of this string resource. */
fun Int.labelFactory(): TextResource = LabelFactory.of(this)

/** The HTML text, as styled text. */
fun String.toHtml(): CharSequence = androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)

/**
 * A contact line the user opens to change it: its title and value; a tap gives the entry to
 * onClick (UserProfileActivity names it ActionItem).
 */
class ProfileActionItem(entry: ProfileEntry, private val onClick: (ContactEntry) -> Unit) :
    BaseItem<ProfileEntry>(entry, R.layout.profile_action_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.profile_entry_title).setText(model.title)
        holder.itemView.requireViewById<TextView>(R.id.profile_entry_details).text = model.details.resolve(holder.context)
        holder.itemView.setOnClickListener { onClick(model) }
    }
}

package unnamed

import android.widget.TextView

/** Texts of an entry (a title and a description) and its icon, as resources; no icon when null. */
open class StringResourcePair(val titleRes: Int, val descriptionRes: Int, val iconRes: Int?)

/** The same pair, for the entries of the transfer home. */
open class TextStyle(titleRes: Int, descriptionRes: Int, iconRes: Int?) : StringResourcePair(titleRes, descriptionRes, iconRes)

/** The history entry of the transfer home. */
class HistoryTransferStyle : TextStyle(R.string.transfer_menu_history_title, R.string.transfer_menu_history_description, null)

/** The Paylib transfer entry of the transfer home. */
class PaylibTransferStyle : TextStyle(R.string.transfer_menu_paylib_title, R.string.transfer_menu_paylib_description, null)

/** An entry of a menu: its texts and what a tap on it does. */
class MenuEntry(val style: StringResourcePair, val onClick: () -> Unit)

/** A row of the transfer home's menu. */
class MenuEntryItem(entry: MenuEntry) : BaseItem<MenuEntry>(entry, R.layout.transfer_menu_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.transferMenuTitle).setText(model.style.titleRes)
        holder.itemView.requireViewById<TextView>(R.id.transferMenuDescription).setText(model.style.descriptionRes)
        holder.itemView.setOnClickListener { model.onClick() }
    }
}

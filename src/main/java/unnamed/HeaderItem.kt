package unnamed

import android.widget.TextView

/**
 * Section header row: its title is a string resource id, a settings section, a [TextResource] or a text (any other
 * model shows as its text form). The layout's root is the title's TextView.
 */
class HeaderItem(title: Any) : BaseItem<Any>(title, R.layout.header_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = when (val title = model) {
            is Int -> holder.context.getString(title)
            is SectionEntry -> holder.context.getString(title.title)
            is TextResource -> title.resolve(holder.context)
            is CharSequence -> title
            else -> title.toString()
        }
    }
}

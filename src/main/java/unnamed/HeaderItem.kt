package unnamed

import android.widget.TextView

/**
 * Section header row: its title is a string resource id, a settings section, a [TextResource] or a text (any other
 * model shows as its text form). The layout's root is the title's TextView.
 */
class HeaderItem @JvmOverloads constructor(title: Any, layoutRes: Int = R.layout.header_item) : BaseItem<Any>(title, layoutRes) {

    private var onSearch: (() -> Unit)? = null
    private var onFilter: (() -> Unit)? = null
    private var config: AppConfig? = null

    /**
     * The header of a transaction history: its title with the search and filter buttons (each
     * shown when the accounts configuration has the feature).
     */
    constructor(header: HistoryItem.Header, config: AppConfig, onSearch: () -> Unit, onFilter: () -> Unit) :
        this(R.string.transaction_history_header, R.layout.history_header_item) {
        this.onSearch = onSearch
        this.onFilter = onFilter
        this.config = config
    }

    override fun bind(holder: ViewHolder) {
        val search = onSearch
        val filter = onFilter
        val configuration = config
        if (search != null && filter != null && configuration != null) {
            holder.itemView.findViewById<TextView>(R.id.historyHeaderTitle)!!.text = holder.context.getString(model as Int)
            holder.itemView.findViewById<android.view.View>(R.id.historySearchButton)!!.apply {
                visibility = if (FeatureFlags.isEnabled(configuration, fr.lantabex.pulsar.accounts.configuration.FeatureFlag.ACCOUNT_FEATURE_SEARCH_SINGLE)) android.view.View.VISIBLE else android.view.View.GONE
                setOnClickListener { search() }
            }
            holder.itemView.findViewById<android.view.View>(R.id.historyFilterButton)!!.apply {
                visibility = if (FeatureFlags.isEnabled(configuration, fr.lantabex.pulsar.accounts.configuration.FeatureFlag.ACCOUNT_FEATURE_TRANSACTION_FILTER)) android.view.View.VISIBLE else android.view.View.GONE
                setOnClickListener { filter() }
            }
            return
        }
        (holder.itemView as TextView).text = when (val title = model) {
            is Int -> holder.context.getString(title)
            is SectionEntry -> holder.context.getString(title.title)
            is TextResource -> title.resolve(holder.context)
            is CharSequence -> title
            else -> title.toString()
        }
    }
}

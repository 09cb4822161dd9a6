/*
 * Binds one transaction row, choosing the pending or regular layout once, at construction, from
 * isPending. A tap reports the model; a long press reports this item itself.
 */
package fr.lantabex.pulsar.accounts.ui.common.adapter.item

import android.view.View
import android.widget.TextView
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import unnamed.BaseItem
import unnamed.R
import unnamed.TransactionUiModel
import unnamed.ViewHolder

/**
 * A transaction row: label, date, amount and flag; a tap opens it, a long press flags it (when
 * it can be flagged).
 */
class TransactionAdapter(
    val transactionUIModel: TransactionUiModel,
    private val onSelected: (TransactionUiModel) -> Unit,
    private val onFlagged: (TransactionAdapter) -> Unit
) : BaseItem<TransactionUiModel>(transactionUIModel, if (transactionUIModel.isPending) R.layout.pending_transaction else R.layout.transaction) {

    override fun bind(holder: ViewHolder) {
        val context = holder.context
        // Both layouts must contain all four ids, because requireViewById throws on a missing one.
        holder.itemView.requireViewById<TextView>(R.id.transactionLabel).text = transactionUIModel.label
        holder.itemView.requireViewById<TextView>(R.id.transactionDate).text = transactionUIModel.date
        // A null amount leaves the text empty.
        holder.itemView.requireViewById<TextView>(R.id.transactionAmount).text = transactionUIModel.amount?.getText()?.resolve(context)
        holder.itemView.requireViewById<View>(R.id.transactionFlag).visibility = if (transactionUIModel.isFlagged) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onSelected(transactionUIModel) }
        holder.itemView.setOnLongClickListener {
            if (transactionUIModel.isFlaggable) onFlagged(this)
            // Returning isFlaggable consumes the long press only for flaggable rows; for other
            // rows the event passes on.
            transactionUIModel.isFlaggable
        }
    }
}

package unnamed

import android.widget.TextView

/** A transaction of a subscription: its label, date and amount; a tap opens it. */
class CoachTransactionItem(model: TransactionUiModel, private val onClick: (TransactionUiModel) -> Unit) :
    BaseItem<TransactionUiModel>(model, R.layout.coach_transaction_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.transactionLabel)!!.text = model.label
        holder.itemView.findViewById<TextView>(R.id.transactionDate)!!.text = model.date
        holder.itemView.findViewById<TextView>(R.id.transactionAmount)!!.text = model.amount?.formatted
        holder.itemView.setOnClickListener { onClick(model) }
    }
}

/** A transaction of a category: its label, date and amount. */
class CoachTransactionRow(model: Transaction) : BaseItem<Transaction>(model, R.layout.coach_transaction_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.transactionLabel)!!.text = model.label
        holder.itemView.findViewById<TextView>(R.id.transactionDate)!!.text = model.date?.format(DateFormats.INSTANCE.displayFormatter)
        holder.itemView.findViewById<TextView>(R.id.transactionAmount)!!.text = model.amount?.formatted()
    }
}

/** The next rows are loading. */
class CoachLoadingItem : BaseItem<Unit>(Unit, R.layout.coach_loading_item) {
    override fun bind(holder: ViewHolder) {
    }
}

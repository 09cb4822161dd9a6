package unnamed

/**
 * What is shown of an operation to validate with SecurPass: its description for the step it is at,
 * its details (label and value rows), and whether the fraud warning box goes with it.
 */
data class TransactionUiData(
    val description: TextResource,
    val details: List<Pair<TextResource, TextResource>>,
    val showFraudInfoBox: Boolean = false
)

/** One row of the details of an operation: a label and its value. */
data class TransactionDetailRow(val label: String, val value: String)

/** The row of an operation detail, drawn with the transaction_detail_row layout (label, value). */
class TransactionDetailItem(row: TransactionDetailRow) : BaseItem<TransactionDetailRow>(row, R.layout.transaction_detail_row) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<android.widget.TextView>(R.id.detailLabel).text = model.label
        holder.itemView.requireViewById<android.widget.TextView>(R.id.detailValue).text = model.value
    }
}

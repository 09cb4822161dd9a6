package fr.lantabex.pulsar.accounts.ui.transaction.details

import androidx.annotation.DrawableRes
import unnamed.Color
import unnamed.TextResource

/** Rows of a transaction's detail. */
sealed class TransactionDetailItem {
    /** A label whose value opens a link. */
    data class LinkRow(val label: TextResource, val value: String?) : TransactionDetailItem()

    /** A label and its value ([isHyperText]: the value is a link). */
    data class ValueRow(val content: Pair<TextResource, String>, val isHyperText: Boolean = false) : TransactionDetailItem()

    /** The switch that lets the transaction count in the analyses. */
    data class SwitchRow(val checked: Boolean) : TransactionDetailItem()

    /** The button that reports the transaction. */
    data class ButtonRow(val onClick: () -> Unit) : TransactionDetailItem()

    /** A tappable row with a tinted icon. */
    data class IconRow(val label: TextResource, @DrawableRes val icon: Int, val tint: Color, val onClick: () -> Unit) : TransactionDetailItem()

    /** A row with an image. */
    data class ImageRow(@DrawableRes val icon: Int, val label: TextResource) : TransactionDetailItem()

    /** A label and several values, one per line. */
    data class TextListRow(val label: TextResource, val values: List<String>) : TransactionDetailItem()
}

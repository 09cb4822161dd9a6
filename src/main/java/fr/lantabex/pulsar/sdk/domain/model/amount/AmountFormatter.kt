/*
 * Holds the shared DecimalFormat instances Amount formats with: a plain two-decimal number format
 * and three currency formats using French symbols and space grouping.
 */
package fr.lantabex.pulsar.sdk.domain.model.amount

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object AmountFormatter {
    val formatterDecimal = (NumberFormat.getNumberInstance(Locale.FRANCE) as DecimalFormat).apply { applyPattern("0.00") }

    val formatterAmount = createAmountFormatter("###,###.## \u00a4", 2)
    /**
     * ¤ prints the currency symbol and ¤¤ prints the ISO code.
     */
    val formatterInternationalAmount = createAmountFormatter("###,###.## \u00a4\u00a4", 2)
    val formatterExtraPrecisionInternationalAmount = createAmountFormatter("###,###.###### \u00a4\u00a4", 6)

    private fun createAmountFormatter(formatPattern: String, maximumFractionDigits: Int): DecimalFormat =
        (DecimalFormatSymbols(Locale.FRANCE).apply {
            groupingSeparator = 0x20.toChar() // space
            // Formats with a currency sign group digits with this one.
            monetaryGroupingSeparator = 0x20.toChar()
        }).let { formatSymbols ->
            DecimalFormat(formatPattern, formatSymbols).apply {
                this.maximumFractionDigits = maximumFractionDigits
                minimumFractionDigits = 2
            }
        }
}

/*
 * Models a money value as a Double with a currency string, which defaults to
 * CurrencyDisplay.EUROS.symbol(). Every currency-sign format goes through one private helper that
 * sets the currency on a shared AmountFormatter instance before formatting. The companion
 * factories build amounts from strings, doubles or DTOs, and each null-returning variant has a
 * twin that substitutes a default amount.
 */
package fr.lantabex.pulsar.sdk.domain.model.amount

import fr.lantabex.pulsar.comm.bapi.model.AmountBapi
import fr.lantabex.pulsar.sdk.ui.CurrencyDisplay
import java.text.DecimalFormat
import java.util.Currency
import kotlin.math.abs

data class Amount(
    val amount: Double = 0.0,
    val currency: String = CurrencyDisplay.EUROS.symbol()
) {
    /**
     * Keeps the default currency.
     */
    constructor(amount: Float) : this(amount.toDouble())

    /**
     * Default-argument form for Java callers (javac does not see Kotlin's synthetic one): mask bit 1
     * leaves the amount at 0, bit 2 the currency at euros. The marker is always null.
     */
    constructor(amount: Double, currency: String?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Nothing?) : this(
        if (mask and 1 != 0) 0.0 else amount,
        if (mask and 2 != 0 || currency == null) CurrencyDisplay.EUROS.symbol() else currency
    )

    /**
     * Returns an empty string for NaN or an empty currency. Otherwise it mutates the shared
     * formatter's currency on each call so the ¤ sign follows this amount. Currency.getInstance
     * throws IllegalArgumentException when the string is not an ISO 4217 code.
     */
    private fun formattedWithDecimalFormat(decimalFormat: DecimalFormat, addPositiveSign: Boolean): String {
        return if (amount.isNaN() || currency.isEmpty()) {
            ""
        } else {
            decimalFormat.currency = Currency.getInstance(currency)
            // A plus sign is added only above zero, so zero and negatives keep the formatter's
            // output.
            decimalFormat.format(amount).let { if (addPositiveSign && isPositive()) "+$it" else it }
        }
    }

    fun formatted(addPositiveSign: Boolean = false): String = formattedWithDecimalFormat(AmountFormatter.formatterAmount, addPositiveSign)

    /**
     * Returns null only for exactly 0.0; tiny nonzero values are still formatted.
     */
    fun formattedIfNotZeroOrNull(addPositiveSign: Boolean = false): String? =
        if (amount == 0.0) null else formatted(addPositiveSign)

    fun formattedWithExtraPrecisionInternationalCurrencyFormat(addPositiveSign: Boolean = false): String = formattedWithDecimalFormat(
        AmountFormatter.formatterExtraPrecisionInternationalAmount,
        addPositiveSign
    )

    fun formattedWithInternationalCurrencyFormat(addPositiveSign: Boolean = false): String = formattedWithDecimalFormat(
        AmountFormatter.formatterInternationalAmount,
        addPositiveSign
    )

    /**
     * Truncates toward zero and drops the sign, so -12.75 gives "12" plus the symbol.
     */
    fun formattedWithoutCents() = "${abs(amount.toInt())} ${CurrencyDisplay.symbolOf(currency)}"

    /** The amount as lists show it: [formatted]. */
    val formattedValue: String get() = formatted()

    /** The amount with its ISO currency code: [formattedWithInternationalCurrencyFormat]. */
    val formattedValueSecondary: String get() = formattedWithInternationalCurrencyFormat()

    /**
     * Always prints two decimals with a French comma and no grouping, so 1234.5 gives "1234,50".
     */
    fun formattedWithoutCurrency(): String = AmountFormatter.formatterDecimal.format(amount)

    fun isPositive() = amount > 0

    /**
     * Adds the raw values and keeps this amount's currency; the other currency is neither checked
     * nor converted.
     */
    operator fun plus(other: Amount) = Amount(this.amount + other.amount, currency)

    companion object {
        fun fromStringOrNull(
            value: String?,
            currencyCode: String? = null
        ): Amount? = value
            ?.replace(',', '.')
            ?.filterNot { it.isWhitespace() }
            ?.toDouble().let { fromDoubleOrNull(it, currencyCode) }

        // Falls back to defaultAmount only when value is null; unparsable text still throws.
        fun fromString(
            value: String?,
            currencyCode: String? = null,
            defaultAmount: Double
        ): Amount = fromStringOrNull(value, currencyCode) ?: Amount(defaultAmount, currencyCode ?: CurrencyDisplay.EUROS.symbol())

        fun fromDouble(value: Double?, currencyCode: String? = null): Amount = fromDoubleOrNull(value, currencyCode) ?: Amount()

        fun fromDoubleOrNull(
            value: Double?,
            currencyCode: String? = null
        ): Amount? = value?.let { Amount(it, currencyCode ?: CurrencyDisplay.EUROS.symbol()) }

        // A null dto gives Amount(), and a null value becomes 0.0.
        fun fromDto(dto: AmountBapi?): Amount = dto
            ?.let { Amount(it.value ?: 0.0, it.currencyCode ?: CurrencyDisplay.EUROS.symbol()) }
            ?: Amount()

        // Gives null when either the dto or its value is null, even if a currency code is present.
        fun fromDtoOrNull(dto: AmountBapi?): Amount? = if (dto?.value == null) null else fromDto(dto)
    }
}

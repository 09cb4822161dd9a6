package fr.lantabex.pulsar.transfer.ui.widget.edittext

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import unnamed.AmountParser
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The amount field of a transfer form: it writes the amount typed with two decimals once the field is left. */
class AmountEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputEditText(context, attrs) {

    /** Called each time the text is formatted. */
    var functionToBeCalledWhenTextFormatted: (() -> Unit)? = null
        @JvmName("setFormattedTextListener")
        set

    /** Same as setting [functionToBeCalledWhenTextFormatted]. */
    fun setFunctionToBeCalledWhenTextFormatted(function: () -> Unit) {
        functionToBeCalledWhenTextFormatted = function
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /** The amount typed, 0 when none. */
    val amount: Double get() = AmountParser.parseAmount(text?.toString().orEmpty())

    /** Writes the amount typed with two decimals ("12,5" gives "12,50"), then calls functionToBeCalledWhenTextFormatted. */
    fun formatText() {
        val typed = text?.toString().orEmpty()
        if (typed.isNotBlank()) {
            val formatted = FORMAT.format(amount)
            if (formatted != typed) setText(formatted)
        }
        functionToBeCalledWhenTextFormatted?.invoke()
    }

    /** Leaves the field, its amount formatted. */
    fun clearAmountFocus() {
        if (hasFocus()) clearFocus()
        formatText()
    }

    private companion object {
        val FORMAT = DecimalFormat("0.00", DecimalFormatSymbols(Locale.FRANCE))
    }
}

/** The amount of a transfer form: its field, its error and a text under it (the limits). */
class AmountTransferEditTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val transferAmountEditText = AmountEditText(context)
    private val detailText = TextView(context)
    private val errorText = TextView(context)

    /** The amounts the field accepts. */
    var minimumAmount: Double = 0.0
        private set
    var maximumAmount: Double = Double.MAX_VALUE
        private set

    init {
        orientation = VERTICAL
        transferAmountEditText.id = View.generateViewId()
        addView(transferAmountEditText)
        addView(detailText)
        addView(errorText)
        detailText.visibility = View.GONE
        errorText.visibility = View.GONE
        errorText.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
    }

    /** Shows the error under the amount; null removes it. */
    fun setTransferAmountError(error: String?) {
        errorText.text = error
        errorText.visibility = if (error == null) View.GONE else View.VISIBLE
    }

    fun setAmountDetailText(text: String) {
        detailText.text = text
        detailText.visibility = View.VISIBLE
    }

    fun setAmountLimits(minimumAmount: Double, maximumAmount: Double) {
        this.minimumAmount = minimumAmount
        this.maximumAmount = maximumAmount
    }

    /** Whether the amount typed is within the limits. */
    fun isAmountInLimits(): Boolean = transferAmountEditText.amount in minimumAmount..maximumAmount
}

package fr.lantabex.pulsar.securpass.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A field for a code typed digit by digit. Its mask tells how many digits are asked (each
 * placeholder character is one); once all are typed the code is handed over.
 */
class CodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val input: EditText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    private var watcher: TextWatcher? = null

    init {
        orientation = VERTICAL
        addView(input)
    }

    /** Asks for as many digits as mask has placeholders; onFilled gets the code once they are all typed. */
    fun setMask(mask: String, placeholder: Char, onFilled: (String) -> Unit) {
        val length = mask.count { it == placeholder }
        input.hint = mask
        input.filters = arrayOf(InputFilter.LengthFilter(length))
        watcher?.let { input.removeTextChangedListener(it) }
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == length) onFilled(s.toString())
            }
        }.also { input.addTextChangedListener(it) }
    }

    fun clear() {
        input.text = null
    }

    fun focusInput() {
        input.requestFocus()
    }

    fun setNumber(number: String) {
        input.setText(number)
    }
}

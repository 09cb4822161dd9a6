/*
 * Restricts and tidies text typed into an EditText. The inputFilter property plugs filterSource
 * into Android's input pipeline, which keeps only letters, digits, the listed accented letters and
 * the characters passed to the constructor. formatInput runs on the current Editable and its
 * field. When it finds two or more ',' or '.' characters, it deletes the last one. It then cuts
 * the text to two characters after the first separator and moves the cursor to the end.
 * stripAccents maps the same accented letters to plain ones.
 */
package unnamed

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

class AuthorizedCharsFilter(private val authorizeOperators: String) {

    private val separator = ','
    private val decimalSeparator =  '.'

    /**
     * Each character of the constructor string is allowed on its own, so "+-" allows both '+' and
     * '-'.
     */
    private val authorizedCharList = authorizeOperators.toList()
    private val lowercaseRange = 'a'..'z'
    private val uppercaseRange = 'A'..'Z'
    private val digitRange = '0'..'9'

    /**
     * accentedChars and unaccentedChars pair by index, so stripAccents needs both lists to stay
     * the same length and order.
     */
    private val accentedChars = listOf('ç', 'é', 'è', 'â', 'à', 'ù', 'û', 'î')
    private val unaccentedChars = listOf('c', 'e', 'e', 'a', 'a', 'u', 'u', 'i')

    val inputFilter = InputFilter(this::filterSource)

    // Returns null to accept the source as is, otherwise only its allowed characters
    private fun filterSource(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {
        val filteredStringBuilder = StringBuilder(end - start)

        var keepOriginal = true
        // The first pass only checks whether every character is allowed; returning null below
        // tells Android to insert the source unchanged.
        for (i in start until end) {
            val character = source?.get(i)
            if (!isAllowedChar(character!!)) {
                keepOriginal = false
            }
        }
        if (keepOriginal) {
            return null
        } else {
            // Otherwise only the allowed characters are returned, so with an empty constructor
            // string "a-b" becomes "ab".
            val filteredString = StringBuilder()
            for (i in start until end) {
                val character = source?.get(i)
                if (isAllowedChar(character!!)) {
                    filteredString.append(character)
                }
            }
            return filteredString.toString()
        }
    }
    /**
     * True when at least three characters follow the first ',' and the Editable does not end in
     * ','. For "12,345" the index is 2 and 2 + 3 <= 5, so it truncates.
     */
    private fun shouldTruncateAtSeparator(s: String, editable: Editable?): Boolean {
        return s.contains(separator)
                && (editable == null || editable[editable.length - 1] != separator)
                && s.indexOf(separator) + 3 <= s.length - 1
    }

    private fun shouldTruncateAtDecimal(s: String, editable: Editable?): Boolean {
        return s.contains(decimalSeparator)
                && (editable == null || editable[editable.length - 1] != decimalSeparator)
                && s.indexOf(decimalSeparator) + 3 <= s.length - 1
    }
    fun formatInput(editable: Editable?, editText: EditText) {
        var formattedString = editable.toString()
        var fieldNumber = 0
        var lastSeparatorIndex = 0
        if (formattedString.isNotEmpty()) {
            formattedString.forEachIndexed { index, char ->
                if (char == separator || char == decimalSeparator) {
                    fieldNumber++
                    lastSeparatorIndex = index
                }
            }
        }
        if (fieldNumber > 1) {
            formattedString =
                formattedString.substring(0, lastSeparatorIndex) +
                        formattedString.substring(lastSeparatorIndex + 1)

            editText.setText(formattedString)
            editText.setSelection(editText.text.length)
        }
        when {

            // Only the first matching branch runs, so ',' is checked before '.'.
            shouldTruncateAtSeparator(formattedString, editable) -> {
                setTextAndUpdateSelection(formattedString,  formattedString.indexOf(separator) + 3, editText)
            }
            shouldTruncateAtDecimal(formattedString, editable) -> {
                setTextAndUpdateSelection(formattedString, formattedString.indexOf(decimalSeparator) + 3, editText)
            }
        }


    }

    fun getAccentedChars(): List<Char> {
        return accentedChars
    }

    fun isAllowedChar(char: Char): Boolean {
        // The combined list is built again on every call and then searched.
        return (lowercaseRange + uppercaseRange + accentedChars + authorizedCharList + digitRange)
            .contains(char)
    }

    fun stripAccents(initText: String): String {
        var result = initText
        // Every "//" pair is removed before the accents are replaced.
        result = result.replace("//", "")
        for (i in accentedChars.indices) {
            result = result.replace(
                accentedChars[i],
                unaccentedChars[i]
            )
        }
        return result
    }

    private fun setTextAndUpdateSelection(s : String, length : Int, textField: EditText) {
        // length is the separator index + 3, so "12,345" becomes "12,34", which keeps two
        // characters after the separator.
        val truncatedString = s.substring(0, length)
        textField.setText(truncatedString)
        textField.setSelection(truncatedString.length)
    }
}

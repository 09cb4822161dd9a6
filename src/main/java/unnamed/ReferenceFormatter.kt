package unnamed

import java.util.Locale

/** Puts contact media references in the form the bank stores them, so that they can be compared. */
object ReferenceFormatter {

    /**
     * An e-mail address as stored: trimmed, lower-case, without the trailing suffix (".") that a
     * typed address may end with.
     */
    fun withSuffix(reference: String, suffix: String): String =
        reference.trim().lowercase(Locale.ROOT).removeSuffix(suffix)

    /** A phone number as stored: its digits only, with the leading "+" of an international number. */
    fun normalize(reference: String): String {
        val trimmed = reference.trim()
        val digits = trimmed.filter { it.isDigit() }
        return if (trimmed.startsWith("+")) "+$digits" else digits
    }
}

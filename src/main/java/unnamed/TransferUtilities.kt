package unnamed

import java.util.Locale

/** An IBAN read (by the camera or in a file). */
data class Iban(val value: String) {
    /** The IBAN in groups of four characters. */
    fun formatted(): String = Validators.ibanValidator.format(value.replace(" ", ""))
}

/** Where the reading of an IBAN for a new payee stands. */
sealed class IbanDetectionState {
    object Idle : IbanDetectionState()
    data class Detected(val iban: Iban) : IbanDetectionState()
    object NotFound : IbanDetectionState()
}

/** Reads an amount typed by the user: "1 234,56" or "1234.56"; 0 when it is not a number. */
object AmountParser {
    @JvmStatic
    fun parseAmount(text: String): Double {
        val cleaned = text.filterNot { it.isWhitespace() || it == '\u00A0' || it == '\u202F' || it == '€' }.replace(',', '.')
        return cleaned.toDoubleOrNull() ?: 0.0
    }
}

/** Orders texts as a French reader does, case aside. */
object TextComparator {
    @JvmStatic
    fun compare(first: String, second: String): Int = java.text.Collator.getInstance(Locale.FRANCE).compare(first, second)
}

/** Writes an account number in groups of four characters. */
object AccountNumberFormatter {
    @JvmStatic
    fun format(number: String): String = number.replace(" ", "").chunked(4).joinToString(" ")
}

/** Texts as IBAN checks read them: capitals, without spaces. */
object StringFormatting {
    @JvmStatic
    fun normalize(text: String): String = text.filterNot { it.isWhitespace() }.uppercase(Locale.ROOT)
}

/** The validators of the bank identifiers. */
object Validators {
    @JvmStatic
    val ibanValidator: IbanValidator = IbanValidator()
}

/** Turns the letters of an IBAN into the digits of its checksum (A = 10 ... Z = 35). */
object IbanConverter {
    fun toDigits(value: String): String = buildString {
        value.uppercase(Locale.ROOT).forEach { c -> if (c.isLetter()) append(c - 'A' + 10) else append(c) }
    }
}

/** A format of bank identifier: its name, separator, and how it writes a value. */
abstract class BankIdentifierFormat {
    /** The value being checked or formatted (an empty check reads it). */
    var currentValue: String = ""

    abstract val separator: String
    abstract val formatName: String
    abstract fun format(str: String): String
}

/** The IBAN formats of the countries the app knows: their code, length and pattern. */
enum class IbanCountry(val code: String, val pattern: String) {
    FRANCE("FR", "FR[0-9]{2}[0-9]{10}[0-9A-Z]{11}[0-9]{2}"),
    MONACO("MC", "MC[0-9]{2}[0-9]{10}[0-9A-Z]{11}[0-9]{2}"),
    GERMANY("DE", "DE[0-9]{20}"),
    BELGIUM("BE", "BE[0-9]{14}"),
    SPAIN("ES", "ES[0-9]{22}"),
    ITALY("IT", "IT[0-9]{2}[A-Z][0-9]{10}[0-9A-Z]{12}"),
    LUXEMBOURG("LU", "LU[0-9]{5}[0-9A-Z]{13}"),
    SWITZERLAND("CH", "CH[0-9]{7}[0-9A-Z]{12}"),
    UNITED_KINGDOM("GB", "GB[0-9]{2}[A-Z]{4}[0-9]{14}");

    companion object {
        /** What an IBAN loses before its checksum: anything but letters and digits. */
        val cleanupRegex = Regex("[^A-Za-z0-9]")

        /** What an IBAN may not hold: anything but letters, digits and spaces. */
        val filterRegex = Regex("[^A-Za-z0-9 ]")

        fun fromCode(code: String): IbanCountry? = values().firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}

/** An IBAN in its parts: country, check digits, and BBAN (the account in its country). */
data class ParsedIban(val countryCode: String, val checkDigits: String, val bban: String) {
    companion object {
        fun fromString(value: String): ParsedIban {
            val iban = StringFormatting.normalize(value)
            return ParsedIban(iban.take(2), iban.drop(2).take(2), iban.drop(4))
        }
    }
}

@file:JvmName("DateConversions")

package unnamed

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/**
 * A date-time of the bank API ("2024-05-02T10:15:30", with or without an offset) as a local
 * date-time; null when absent or not a date-time.
 */
fun String?.convertToLocalDateTime(): LocalDateTime? {
    if (isNullOrBlank()) return null
    return try {
        LocalDateTime.parse(this)
    } catch (e: DateTimeParseException) {
        try {
            OffsetDateTime.parse(this).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            null
        }
    }
}

/** A user code as shown to the user: digits only, without leading zeros ("00012345" gives "12345"). */
fun String.formatUserCode(): String = filter { it.isDigit() }.trimStart('0').ifEmpty { this }

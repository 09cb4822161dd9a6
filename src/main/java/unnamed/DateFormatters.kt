package unnamed

import java.time.format.DateTimeFormatter
import java.util.Locale

/** Date formats of the coach's periods and charts (French). */
object DateFormatters {
    /** A year: 2024. */
    val year: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy", Locale.FRANCE)

    /** A month and its year: mai 2024. */
    val fullMonthYear: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.FRANCE)

    /** The date of a chart point: 02/05/2024. */
    val pointDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRANCE)
}

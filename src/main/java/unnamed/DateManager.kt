package unnamed

import java.time.LocalDate

/** TEMPORARY (accounts claims DateManager): today's date for the card menu. */
class DateManager {
    fun isToday(date: LocalDate): Boolean = date == LocalDate.now()
}

package fr.lantabex.pulsar.coach.domain.repository

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodType
import java.time.LocalDate

/** The balance of the customer's accounts over time, as the personal finance service (PFM) gives it. */
interface AccountsMenigaRepository {
    /**
     * The balance at the end of each day of the month of [date] (MONTH), or at the end of each
     * month of its year (YEAR), up to today, by date.
     */
    suspend fun getPeriodAmounts(pfmId: String, date: LocalDate, type: PeriodType): Map<LocalDate, Double>
}

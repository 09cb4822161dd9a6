/*
 * Turns the coach API's balance points of a period into a map from date to amount. It blocks on
 * the call inside the io dispatcher, so only that dispatcher's thread waits.
 */
package fr.lantabex.pulsar.coach.data

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodType
import fr.lantabex.pulsar.coach.domain.repository.AccountsMenigaRepository
import kotlinx.coroutines.withContext
import unnamed.DateFormats
import unnamed.DispatcherProvider
import java.time.LocalDate

/** The balances over time, from the coach's API; the call runs on the io dispatcher. */
class CoachMenigaRepository(
    private val repository: CoachRepository,
    private val dispatcherProvider: DispatcherProvider
) : AccountsMenigaRepository {

    override suspend fun getPeriodAmounts(pfmId: String, date: LocalDate, type: PeriodType): Map<LocalDate, Double> =
        withContext(dispatcherProvider.io) {
            // The date goes out and each point's date comes back through the same apiFormatter.
            // associate keeps the last amount for a repeated date. An error from the call is
            // rethrown by blockingGet to the suspending caller.
            repository.getBalances(pfmId, date.format(DateFormats.INSTANCE.apiFormatter), type.name).blockingGet()
                .points.associate { LocalDate.parse(it.date, DateFormats.INSTANCE.apiFormatter) to it.amount }
        }
}

package fr.lantabex.pulsar.coach.domain.usecase

import fr.lantabex.pulsar.coach.data.CoachRepository
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Single
import unnamed.BalanceResult

/** The money in and out of a period (dates in the API format) of the accounts the coach covers. */
class BalanceUseCase(private val repository: CoachRepository) {

    /** Empty when the period has no transaction; Error when the bank could not give the balance. */
    fun getBalance(dateFrom: String, dateTo: String): Single<BalanceResult> =
        repository.getBalance(dateFrom, dateTo)
            .map<BalanceResult> {
                if (it.count == 0) {
                    BalanceResult.Empty
                } else {
                    BalanceResult.Success(Amount(it.total), Amount(it.income), Amount(it.expense))
                }
            }
            .onErrorReturnItem(BalanceResult.Error)
}

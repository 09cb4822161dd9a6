/*
 * Searches the aggregation catalogue by name and finds a bank's connection id by code. Each call
 * fetches the catalogue anew on the IO scheduler and delivers the result on the main thread.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.search

import fr.lantabex.pulsar.accounts.ui.aggregation.bank.list.BankConfig
import io.reactivex.Single
import unnamed.AggregationViewModel
import unnamed.BankListItem
import unnamed.BankSearchContract
import unnamed.LabelFactory
import unnamed.R
import unnamed.Scheduler

/** Presenter of the search of a bank to link, among the banks of the aggregation catalogue. */
class BankSearchViewModel(private val scheduler: Scheduler, private val aggregationViewModel: AggregationViewModel) : BankSearchContract {

    /**
     * Keeps names containing the trimmed query, ignoring case: " ank " matches any name containing
     * "ank" or "ANK". Each code is parsed to an Int, and each match gets the logo of the
     * BankConfig entry with that code, or the default logo.
     */
    override fun search(query: String): Single<List<BankListItem>> =
        catalog().map { banks ->
            banks.filter { it.name.contains(query.trim(), ignoreCase = true) }.map { bank ->
                val code = bank.code.toInt()
                BankListItem.BankItem(code, BankConfig.values().firstOrNull { it.bankCode == code }?.logo ?: R.drawable.accounts_bank_logo, LabelFactory.fromString(bank.name))
            }
        }

    /**
     * When no bank has the code, first throws inside map and the Single ends in error.
     */
    override fun connectionId(code: Int): Single<Int> = catalog().map { banks -> banks.first { it.code.toInt() == code }.connectionId }

    private fun catalog() = aggregationViewModel.fetchAggregationCatalog().subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
}

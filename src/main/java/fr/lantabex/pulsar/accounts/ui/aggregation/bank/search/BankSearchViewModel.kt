package fr.lantabex.pulsar.accounts.ui.aggregation.bank.search

import unnamed.AggregationViewModel
import unnamed.BankSearchContract
import unnamed.Scheduler

/** Presenter of the search of a bank to link. */
class BankSearchViewModel(private val scheduler: Scheduler, private val aggregationViewModel: AggregationViewModel) : BankSearchContract

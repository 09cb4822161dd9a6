package fr.lantabex.pulsar.accounts.ui.transaction.carousel

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.TransactionCarouselPresenterContract

/** The carousel of the transactions of a history or a search, opened on one of them. */
class HistoryCarouselActivity : TransactionCarouselActivity() {

    override val presenter: TransactionCarouselPresenterContract by inject<HistoryCarouselPresenter> {
        parametersOf(transactionId, alreadyLoadedCount, totalCount, source)
    }
}

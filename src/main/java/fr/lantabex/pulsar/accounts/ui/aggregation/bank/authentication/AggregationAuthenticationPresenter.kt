/*
 * Plugs the aggregation service into the inherited bank log-in flow: it asks for a connection to
 * the chosen bank and polls that connection's status.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication

import io.reactivex.Single
import unnamed.AggregationViewModel
import unnamed.ConnectionResponse
import unnamed.PollStatus
import unnamed.Scheduler
import unnamed.TagManager

/** Log-in to a bank whose accounts are linked, through the aggregation service. */
class AggregationAuthenticationPresenter(scheduler: Scheduler, aggregationViewModel: AggregationViewModel, tagManager: TagManager) :
    BankAuthenticationPresenter(scheduler, aggregationViewModel, tagManager) {

    override fun requestConnection(connectionId: Int): Single<ConnectionResponse> = aggregationUseCase.requestConnection(connectionId)

    /**
     * The status request carries only the filled fields; connectionId is not passed on here.
     */
    override fun fetchStatus(fields: Map<String, String>, connectionId: Int): Single<PollStatus> =
        aggregationUseCase.fetchConnectionStatus(fields)
}

package unnamed

import fr.lantabex.pulsar.subscription.ui.subscription.SimulationType

/** The presenter of the subscription hub's simulations, gated by the server's access check. */
interface SubscriptionPresenterContract : PresenterBase<SubscriptionView> {
    fun onSimulationSelected(model: SimulationType)

    fun showLoading()

    /** A simulation form ended with this message ("" for none). */
    fun onFormEnded(endFormMessage: String)
}

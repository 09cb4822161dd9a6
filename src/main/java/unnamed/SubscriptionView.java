/*
 * View contract for a subscription screen: show a message, the list of simulation types or details
 * for a PageTarget, and show or hide loading.
 */
package unnamed;

import java.util.List;

import fr.lantabex.pulsar.subscription.ui.subscription.SimulationType;
import fr.lantabex.pulsar.subscription.ui.subscription.SubscriptionPresenter;

import org.jetbrains.annotations.NotNull;

public interface SubscriptionView extends ListView2<SubscriptionPresenter>, GenericDisplayable {

    void showMessage(@NotNull String message);

    void showSubscriptions(@NotNull List<? extends SimulationType> simulationTypeList);

    void showDetails(@NotNull PageTarget pageTarget);

    void showLoading();

    void hideLoading();
}

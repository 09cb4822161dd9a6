/*
 * On start, asks the PermissionChecker whether the user may access the feature, then either shows
 * the enabled simulations or hides the loader. The check uses the bank id and tracking id from the
 * AppConfig user context. It runs through BasePresenter.execute with one callback for the boolean
 * result and one for errors. The other methods forward user events to the SubscriptionView: a
 * chosen simulation opens its page target, and a non-empty end-of-form message is displayed.
 */
package fr.lantabex.pulsar.subscription.ui.subscription;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.FeatureModuleConfig;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PermissionChecker;
import unnamed.Scheduler;
import unnamed.SubscriptionConfig;
import unnamed.SubscriptionFeature;
import unnamed.SubscriptionPresenterContract;
import unnamed.SubscriptionView;
import kotlin.Unit;

public final class SubscriptionPresenter extends BasePresenter<SubscriptionView> implements SubscriptionPresenterContract {

    @NotNull
    private final PermissionChecker repository;
    @NotNull
    private final AppConfig config;

    /**
     * Calls SubscriptionConfig.findSubscriptionConfig on each call; nothing is cached here.
     */
    @NotNull
    public final FeatureModuleConfig getFeatureProvider() {
        return SubscriptionConfig.findSubscriptionConfig(this.config);
    }

    @Override
    public void onSimulationSelected(@NotNull SimulationType model) {
        Intrinsics.checkNotNullParameter(model, "model");
        getView().showDetails(model.getNavigationKey());
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }

    @Override
    public void onFormEnded(@NotNull String endFormMessage) {
        Intrinsics.checkNotNullParameter(endFormMessage, "endFormMessage");
        // An empty string skips showMessage entirely.
        if (endFormMessage.length() > 0) {
            getView().showMessage(endFormMessage);
        }

    }

    @Override
    public void start() {
        super.start();
        PermissionChecker repository = this.repository;
        String bankId = config.getUserContext().getBankId();
        // A missing bank id becomes the empty string before checkAccess; the tracking id gets the
        // same treatment at the call below.
        String safeBankId = bankId == null ? "" : bankId;
        String trackingId = config.getUserContext().getTrackingId();

        // Lists the enabled simulations when access is granted
        final class OnAccessChecked extends Lambda implements Function1 {
            public final void onResult(boolean featureAccess) {
                if (featureAccess) {
                    // Maps each enabled feature through SimulationType.factory and keeps only
                    // non-null results, in feature order. For example, [SIMULATION_HOUSE, CREDITS,
                    // SIMULATION_CAR] gives [SimulationHouse, SimulationCar]. An empty result is
                    // still passed to showSubscriptions.
                    Iterable features = SubscriptionPresenter.this.getFeatureProvider().getEnabledFeatures();
                    ArrayList list = new ArrayList<>();
                    for (SubscriptionFeature feature : (Iterable<SubscriptionFeature>) features) {
                        SimulationType type = SimulationType.factory.fromFeature(feature);
                        if (type != null) {
                            list.add(type);
                        }
                    }
                    ((SubscriptionView) SubscriptionPresenter.this.getView()).showSubscriptions(list);
                } else {
                    // Only this denied branch calls hideLoading; the granted branch calls
                    // showSubscriptions alone.
                    SubscriptionPresenter.this.getView().hideLoading();
                }
            }

            @Override
            public Object invoke(Object object) {
                // The result arrives as an Object and is cast and unboxed to boolean before
                // onResult runs.
                onResult((Boolean) object);
                return Unit.INSTANCE;
            }

            OnAccessChecked() {
                super(1);
            }
        }

        final class OnAccessError extends Lambda implements Function1 {
            @Override
            public Object invoke(Object object) {
                invoke((Throwable) object);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "it");
                // Passes the failure to the view's default showError, supplying only the view and
                // the throwable.
                GenericDisplayable.DefaultImpls.showError(SubscriptionPresenter.this.getView(), throwable, null, null, null, 14, null);
            }

            OnAccessError() {
                super(1);
            }
        }

        // Both callbacks are local classes of start and reach the presenter through
        // SubscriptionPresenter.this, so they act on whatever view getView returns when the result
        // arrives.
        BasePresenter.execute(this, repository.checkAccess(safeBankId, trackingId != null ? trackingId : ""), new OnAccessChecked(), new OnAccessError(), null, 4, null);
    }

    public SubscriptionPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig pulsarConfig, @NotNull PermissionChecker repository) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(pulsarConfig, "pulsarConfig");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.config = pulsarConfig;
        this.repository = repository;
    }
}

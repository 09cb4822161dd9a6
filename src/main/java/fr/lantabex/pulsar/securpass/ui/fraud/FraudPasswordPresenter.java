/*
 * Drives the suspected-fraud password screen: it logs a fixed click event, then tells the view
 * that the fraud check is done. When a logged user token is given, it first calls fetchLoggedUser
 * and signals the view from both the success and the error callback. So onFraudCheckDone is
 * reached either way and the fetched user is discarded. Without a token it signals the view
 * straight away.
 */
package fr.lantabex.pulsar.securpass.ui.fraud;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.FraudPasswordContract;
import unnamed.FraudPasswordView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.Scheduler;
import unnamed.SecurPassLoggedUserController;
import unnamed.TagManager;
import kotlin.Unit;

public final class FraudPasswordPresenter extends BasePresenter<FraudPasswordView> implements FraudPasswordContract {

    @NotNull
    private final SecurPassLoggedUserController loggedUserController;
    @NotNull
    private final TagManager tagManager;

    public FraudPasswordPresenter(@NotNull Scheduler scheduler,
                                  @NotNull SecurPassLoggedUserController securPassLoggedUserController,
                                  @NotNull TagManager tagManager) {
        super(scheduler);
        this.loggedUserController = securPassLoggedUserController;
        this.tagManager = tagManager;
    }

    @Override
    public void checkFraudSuspicion(@Nullable String loggedUserToken) {
        AnalyticsTracker.trackEvent(tagManager, "securpass_application_Clickevent_operationsuspecte_modifierlemotdepasse",
                null, null, null, null, null, 62, null);
        if (loggedUserToken != null) {
            BasePresenter.subscribeSingle(this, loggedUserController.fetchLoggedUser(loggedUserToken), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The view is looked up when the fetch completes, not when checkFraudSuspicion
                    // is called.
                    getView().onFraudCheckDone();
                    return Unit.INSTANCE;
                }
            }, new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(@NotNull Throwable throwable) {
                    getView().onFraudCheckDone();
                    return Unit.INSTANCE;
                }
            }, null, 4, null);
        } else {
            getView().onFraudCheckDone();
        }
    }
}

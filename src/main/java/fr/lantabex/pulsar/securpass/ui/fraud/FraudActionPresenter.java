/*
 * Logs an analytics event for the given tag and then runs the caller's fraud action, sometimes
 * after refreshing the logged user first. With a token, the action waits until fetchLoggedUser
 * finishes. Both the success and the failure callback run it, so the fetch outcome can delay the
 * action but not stop it.
 */
package fr.lantabex.pulsar.securpass.ui.fraud;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.FraudActionContract;
import kotlin.jvm.functions.Function0;
import unnamed.Scheduler;
import unnamed.SecurPassLoggedUserController;
import unnamed.TagManager;
import kotlin.Unit;

public final class FraudActionPresenter extends BasePresenter<Object> implements FraudActionContract {

    @NotNull
    private final SecurPassLoggedUserController loggedUserController;

    @NotNull
    private final TagManager tagManager;

    public FraudActionPresenter(@NotNull Scheduler scheduler,
                                @NotNull SecurPassLoggedUserController securPassLoggedUserController,
                                @NotNull TagManager tagManager) {
        super(scheduler);
        this.loggedUserController = securPassLoggedUserController;
        this.tagManager = tagManager;
    }

    @Override
    public void checkFraud(@Nullable String loggedUserToken, @NotNull String tag, @NotNull Function0<Unit> fraudAction) {
        AnalyticsTracker.trackEvent(tagManager, tag, null, null, null, null, null, 62, null);
        // Without a token there is nothing to fetch, so the action runs at once, synchronously,
        // inside checkFraud.
        if (loggedUserToken != null) {
            BasePresenter.subscribeSingle(this, loggedUserController.fetchLoggedUser(loggedUserToken),
                    new FraudActionSuccessCallback(fraudAction), new FraudActionErrorCallback(fraudAction), null, 4, null);
        } else {
            fraudAction.invoke();
        }
    }
}

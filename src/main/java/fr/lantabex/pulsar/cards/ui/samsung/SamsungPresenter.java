/*
 * Presents the Samsung Pay card screen. start() subscribes to the use case's events and turns each
 * one into a view call. A session-expired event triggers a logout that ends with the view being
 * told the session expired. showActions() also logs out and then tells the view it is logged out.
 * Both logouts swallow errors with onErrorComplete, so their completion action runs whether or not
 * the logout call failed.
 */
package fr.lantabex.pulsar.cards.ui.samsung;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.CardActionView;
import unnamed.ErrorView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.SamsungPayEvent;
import unnamed.SamsungUseCase;
import unnamed.SamsungView;
import unnamed.SchedulerProvider;
import unnamed.SessionManager;
import kotlin.Unit;

public final class SamsungPresenter extends BasePresenter<SamsungView> implements CardActionView {

    @NotNull
    private final SamsungUseCase useCase;
    @NotNull
    private final SessionManager sessionManager;

    public SamsungPresenter(@NotNull SchedulerProvider scheduler, @NotNull SamsungUseCase useCase, @NotNull SessionManager sessionManager) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");

        this.useCase = useCase;
        this.sessionManager = sessionManager;
    }

    @Override
    public void start() {
        // The base start runs first, before the event subscription is opened.
        super.start();
        // the number is the mask of optional arguments left at their default value
        BasePresenter.subscribeObservable(
            this,
            useCase.observeEvents(),
            new SessionEventHandler(),
            null,
            null,
            null,
            14,
            null
        );
    }

    @Override
    public void showActions() {
        // The logout ends in ClearSessionAction, which calls onLoggedOut; no error handler is
        // passed.
        BasePresenter.subscribeCompletable(
            this,
            sessionManager.logOut().onErrorComplete(),
            new ClearSessionAction(),
            null, null,
            6, null
        );
    }

    /**
     * Called only for a session-expired event; it differs from showActions() by ending with
     * onSessionExpired rather than onLoggedOut.
     */
    private void logOut() {
        BasePresenter.subscribeCompletable(
            this,
            sessionManager.logOut().onErrorComplete(),
            new LogoutCompleteAction(),
            null,
            null,
            6,
            null
        );
    }

    /**
     * Handles each event from the subscription. Activated, Unavailable and SessionExpired are
     * compared by equality with their INSTANCE objects, and Message is matched by type so its text
     * can be read. Any other event shows the default error.
     */
    private final class SessionEventHandler extends Lambda<Unit> implements Function1<SamsungPayEvent, Unit> {

        SessionEventHandler() {
            super(1);
        }

        @Override
        public Unit invoke(SamsungPayEvent event) {
            if (Intrinsics.areEqual(event, SamsungPayEvent.Activated.INSTANCE)) {
                getView().showActivated();
            } else if (event instanceof SamsungPayEvent.Message) {
                getView().showMessage(((SamsungPayEvent.Message) event).getMessage());
            } else if (Intrinsics.areEqual(event, SamsungPayEvent.Unavailable.INSTANCE)) {
                getView().showUnavailable();
            } else if (Intrinsics.areEqual(event, SamsungPayEvent.SessionExpired.INSTANCE)) {
                // The view gets nothing here; it hears of the expiry only after the logout
                // completes.
                logOut();
            } else {
                ErrorView.DefaultImpls.showError(getView(), null, null, null, 7, null);
            }

            return Unit.INSTANCE;
        }
    }

    private final class ClearSessionAction extends Lambda<Unit> implements Function0<Unit> {

        ClearSessionAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            getView().onLoggedOut();
            return Unit.INSTANCE;
        }
    }

    private final class LogoutCompleteAction extends Lambda<Unit> implements Function0<Unit> {

        LogoutCompleteAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            getView().onSessionExpired();
            return Unit.INSTANCE;
        }
    }
}

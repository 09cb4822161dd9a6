/*
 * Drives the enrolment screens by pairing a router of steps with the view: each step the router
 * yields becomes one view call, with a flag saying whether navigation moved forward. start(id,
 * entryPoint) initialises the use case, resets the router and renders its first step. From then on
 * each StepCompleted event from the use case advances the router and renders the next step, while
 * onBack renders the previous one. The event subscription is opened only by start() with no
 * arguments, so that call is needed for completed steps to move the screens on. onExit only sends
 * an analytics tag chosen from the current step.
 */
package fr.lantabex.pulsar.cards.ui.mobpay;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivationStep;
import unnamed.BasePresenter;
import unnamed.CancelledStep;
import unnamed.CardChoiceStep;
import unnamed.EnrolmentFinishedStep;
import unnamed.EnrolmentRouter;
import unnamed.EnrolmentStep;
import unnamed.EntryPoint;
import unnamed.ErrorView;
import unnamed.EulaStep;
import unnamed.ExitStep;
import kotlin.jvm.functions.Function1;
import unnamed.MobPayPresenter;
import unnamed.ViewStateListener;
import unnamed.InformationStep;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MobPayEvent;
import unnamed.MobPayUseCase;
import unnamed.PhoneConfirmationStep;
import unnamed.SchedulerProvider;
import unnamed.TagManager;
import kotlin.Unit;

public final class HomePresenter extends BasePresenter<ViewStateListener> implements MobPayPresenter {

    @NotNull
    private final MobPayUseCase useCase;
    @NotNull
    private final EnrolmentRouter router;
    @NotNull
    private final TagManager tagManager;

    public HomePresenter(@NotNull SchedulerProvider scheduler, @NotNull MobPayUseCase useCase, @NotNull EnrolmentRouter router, @NotNull TagManager tagManager) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        this.useCase = useCase;
        this.router = router;
        this.tagManager = tagManager;
    }

    @Override
    public void start() {
        observeState();
    }

    @Override
    public void onExit() {
        // Reads the router's current step without moving it; steps other than these three send no
        // tag.
        EnrolmentStep state = router.getCurrentStep();

        if (state instanceof ActivationStep) {
            tagManager.sendTag("moyensdepaiement_application_Clickevent_paylibactivation_plustard");
        } else if (state instanceof CardChoiceStep) {
            tagManager.sendTag("moyensdepaiement_application_Clickevent_paylibchoixcarte_abandon");
        } else if (state instanceof PhoneConfirmationStep) {
            tagManager.sendTag("moyensdepaiement_application_Clickevent_paylibconfirmationnumero_abandon");
        }
    }

    @Override
    public void start(@NotNull String id, @NotNull EntryPoint entryPoint) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(entryPoint, "entryPoint");

        // The use case is initialised and the router reset before next() is called, so the first
        // rendered step comes from a freshly reset router.
        useCase.initEnrolment(id, entryPoint);
        router.reset();

        renderState(router.next(), true);
    }

    @Override
    public boolean isEnrolmentFinished() {
        // True only while the router's current step is the finished step; every other step,
        // including an exit or cancelled one, gives false.
        return router.getCurrentStep() instanceof EnrolmentFinishedStep;
    }

    @Override
    public void onBack() {
        // Backward moves render with isNavigationForward false, so the view can tell them apart
        // from forward ones.
        renderState(router.previous(), false);
    }

    private void observeState() {
        // 8 is the mask of optional arguments left at their default value
        BasePresenter.subscribeObservable(
            this,
            useCase.observeEvents(),
            (Function1<MobPayEvent, Unit>) state -> {
                // Other event types are ignored; only a completed step moves the router forward.
                if (state instanceof MobPayEvent.StepCompleted) {
                    renderState(router.next(), true);
                }
                return Unit.INSTANCE;
            },
            NoOpAction.instance,
            ErrorLogger.instance,
            null,
            8,
            null
        );
    }

    /**
     * Maps one step to one view call and passes the direction flag through. A cancelled step
     * clears loading, and an exit step sets loading from its enrolled flag. A step matching none
     * of the checks, null included, shows the default error.
     */
    private void renderState(EnrolmentStep state, boolean isNavigationForward) {
        if (state instanceof CancelledStep) {
            getView().setLoading(false);
        } else if (state instanceof ActivationStep) {
            getView().setChecked(isNavigationForward);
        } else if (state instanceof EulaStep) {
            getView().setEmpty(isNavigationForward);
        } else if (state instanceof CardChoiceStep) {
            getView().setError(isNavigationForward);
        } else if (state instanceof PhoneConfirmationStep) {
            getView().setEnabled(isNavigationForward);
        } else if (state instanceof EnrolmentFinishedStep) {
            getView().setSelected(isNavigationForward);
        } else if (state instanceof InformationStep) {
            getView().setVisible(isNavigationForward);
        } else if (state instanceof ExitStep) {
            getView().setLoading(((ExitStep) state).isEnrolled());
        } else {
            ErrorView.DefaultImpls.showError(getView(), null, null, null, 7, null);
        }
    }

}

/*
 * Presenter that handles a cancel event by passing the reason to its use case and then completing
 * the use case.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CancellationPresenter extends BasePresenter<Object> implements CancellationContract {
    @NotNull
    private final CancellationUseCase useCase;

    public CancellationPresenter(@NotNull final Scheduler scheduler, @NotNull final CancellationUseCase useCase) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }

    @Override
    public void onCancel(@NotNull final CancellationReason reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        // cancel runs before complete, so the reason is handed to the use case before the flow is
        // ended.
        useCase.cancel(reason);
        useCase.complete();
    }
}

/*
 * Presents the licence agreement step: start() fetches the agreement for the bank code in the app
 * configuration and hands it to the view, or shows a default error if the fetch fails. Accept and
 * decline only open the matching dialogs. The enrolment moves on only when onEulaRead() tells the
 * use case to proceed. The two inner handlers are the success and error callbacks of that single
 * fetch.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.eula;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.AppConfig;
import unnamed.ErrorView;
import unnamed.EulaContract;
import unnamed.Eula;
import unnamed.EulaView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MobPayUseCase;
import unnamed.SchedulerProvider;
import kotlin.Unit;

public final class EulaPresenter extends BasePresenter<EulaView> implements EulaContract {

    @NotNull
    private final MobPayUseCase useCase;
    @NotNull
    private final AppConfig configuration;

    public EulaPresenter(@NotNull SchedulerProvider scheduler, @NotNull MobPayUseCase useCase, @NotNull AppConfig configuration) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.useCase = useCase;
        this.configuration = configuration;
    }

    @Override
    public void start() {
        loadBankData();
    }

    @Override
    public void onAccept() {
        // Only opens a dialog; nothing is sent to the use case here.
        getView().showConfirmDialog();
    }

    @Override
    public void onDecline() {
        getView().showDeclineDialog();
    }

    @Override
    public void onEulaRead() {
        // The only place in this presenter that advances the enrolment flow.
        this.useCase.proceed();
    }

    /**
     * The bank code is read each time this runs, so every start() fetches the agreement with the
     * configuration's current bank info.
     */
    private void loadBankData() {
        // 4 is the mask of optional arguments left at their default value
        BasePresenter.subscribeSingle(
            this,
            this.useCase.getEula(this.configuration.getBankInfo().getBankCode()),
            new ConfigLoadedHandler(),
            new ConfigErrorHandler(),
            null,
            4,
            null
        );
    }

    private final class ConfigLoadedHandler extends Lambda<Unit> implements Function1<Eula, Unit> {

        ConfigLoadedHandler() {
            super(1);
        }

        @Override
        public Unit invoke(@NotNull Eula config) {
            Intrinsics.checkNotNullParameter(config, "it");
            getView().showEula(config);
            return Unit.INSTANCE;
        }
    }

    private final class ConfigErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

        ConfigErrorHandler() {
            super(1);
        }

        @Override
        public Unit invoke(@NotNull Throwable error) {
            Intrinsics.checkNotNullParameter(error, "it");
            // A failed fetch leaves the view without an agreement and shows the default error
            // instead.
            ErrorView.DefaultImpls.showError(getView(), null, null, null, 7, null);
            return Unit.INSTANCE;
        }
    }
}

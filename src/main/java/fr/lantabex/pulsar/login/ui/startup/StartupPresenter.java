/*
 * Runs the startup sequence: a waiting-room check, then loading of digital parameters, then an
 * update check before going home. A completed check leads to loadParameters, and a failed check
 * opens the waiting room screen. When AppConfig disables digital parameters, the view goes home
 * directly. Otherwise a load failure shows an error with a StartupRetryAction, which calls back
 * into loadParameters through retryLoadParameters. The two nested FunctionReference classes bind
 * the view's finishAndGoHome and displayUpdate as the callbacks given to the update manager.
 */
package fr.lantabex.pulsar.login.ui.startup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fr.lantabex.pulsar.sdk.domain.digitalparameter.DigitalParameterManager;
import timber.log.Timber;
import unnamed.AppConfig;
import unnamed.AppConfigExtensions;
import unnamed.ApplicationPerformanceManager;
import unnamed.BasePresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReference;
import unnamed.PerformanceTrace;
import unnamed.ResetListener;
import unnamed.Scheduler;
import unnamed.StartupView;
import unnamed.TextResource;
import kotlin.Unit;
import unnamed.UpdateManager;
import unnamed.WaitingRoomRepository;

/**
 * Classe StartupPresenter - chargement du digitalparameter via la BAPI de paramétrage
 */
public final class StartupPresenter extends BasePresenter<StartupView> implements ResetListener {

    private final AppConfig configuration;
    private final DigitalParameterManager digitalParameterManager;
    private final UpdateManager updateManager;
    private final WaitingRoomRepository waitingRoomRepository;
    private final ApplicationPerformanceManager applicationPerformanceManager;

    public StartupPresenter(@NotNull Scheduler scheduler,
                            @NotNull AppConfig configuration,
                            @NotNull DigitalParameterManager digitalParameterManager,
                            @NotNull UpdateManager updateManager,
                            @NotNull WaitingRoomRepository waitingRoomRepository,
                            @NotNull ApplicationPerformanceManager applicationPerformanceManager) {
        super(scheduler);

        this.configuration = configuration;
        this.digitalParameterManager = digitalParameterManager;
        this.updateManager = updateManager;
        this.waitingRoomRepository = waitingRoomRepository;
        this.applicationPerformanceManager = applicationPerformanceManager;
    }

    // Gives the retry action access to the private parameter loading
    public static final void retryLoadParameters(StartupPresenter presenter) {
        presenter.loadParameters();
    }

    @Override
    public void onReset() {
        // Any error from the check, whatever its cause, routes to the waiting room screen rather
        // than to an error message.
        BasePresenter.subscribeCompletableDefault(this, waitingRoomRepository.check(),
            () -> {
               this.loadParameters();
                return Unit.INSTANCE;
            },
            it -> {
               this.openNextScreen();
                return Unit.INSTANCE;
            },
            null,
            4, null);
        // Recorded outside both callbacks, so the APP_START_UP trace is logged whether the check
        // completes or fails.
        applicationPerformanceManager.record(PerformanceTrace.APP_START_UP);
    }

    private void loadParameters() {

        if (AppConfigExtensions.isDigitalParameterEnabled(configuration)) {
            // Loading is subscribed on the io scheduler and observed on the ui scheduler, so both
            // callbacks touch the view from the ui scheduler.
            digitalParameterManager.load()
            .subscribeOn(getScheduler().io())
            .observeOn(getScheduler().ui()).subscribe(
                () -> {
                    Timber.d("Appel Bapi paramétrage OK");
                    // From here the update manager decides what comes next. It receives
                    // finishAndGoHome and displayUpdate bound to the view returned by getView() at
                    // this moment.
                    updateManager.checkForUpdate(
                        new FinishAction(getView()),
                        new DisplayUpdateFunction(getView()));
                },
                it -> {
                    Timber.d("Erreur lors de l'appel à la bapi de paramétrage");
                    // The retry action holds this presenter and reruns only loadParameters, not
                    // the waiting-room check.
                    getView().showError(it, new StartupRetryAction(this));
                }
            );
        } else {
                // With digital parameters disabled, the update check is never reached.
                getView().finishAndGoHome();
            }
    }

    private void openNextScreen() {
        getView().showWaitingRoom();
    }

    /**
     * A zero-argument function bound to a StartupView; invoking it calls finishAndGoHome on that
     * view.
     */
    private static final class FinishAction extends FunctionReference implements Function0 {
        public final void finish() {
            ((StartupView) receiver).finishAndGoHome();
        }

        @Override
        public Object invoke() {
            finish();
            return Unit.INSTANCE;
        }

        FinishAction(Object view) {
            super(0, view, StartupView.class, "finishAndGoHome", "finishAndGoHome()V", 0);
        }
    }

    /**
     * Casts the four Object arguments back to their types; forced is unboxed from Boolean, so a
     * null there throws NullPointerException.
     */
    private static final class DisplayUpdateFunction extends FunctionReference implements Function4 {
        public final void display(@NotNull TextResource title, @NotNull TextResource message,
                                  @Nullable TextResource detail, boolean forced) {
            ((StartupView) receiver).displayUpdate(title, message, detail, forced);
        }

        @Override
        public Object invoke(Object title, Object message, Object detail, Object forced) {
            display((TextResource) title, (TextResource) message, (TextResource) detail, (Boolean) forced);
            return Unit.INSTANCE;
        }

        DisplayUpdateFunction(Object view) {
            // Arity 4 matches the four arguments of invoke, and the view passed in is the bound
            // receiver.
            super(4, view, StartupView.class, "displayUpdate",
                    "displayUpdate(Lfr/lantabex/pulsar/sdk/utils/resourcefactory/string/StringFactory;Lfr/lantabex/pulsar/sdk/utils/resourcefactory/string/StringFactory;Lfr/lantabex/pulsar/sdk/utils/resourcefactory/string/StringFactory;Z)V",
                    0);
        }
    }
}

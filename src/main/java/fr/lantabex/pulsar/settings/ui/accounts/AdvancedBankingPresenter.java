/*
 * Shows and changes whether advanced banking is on, combining the user's saved preference with the
 * account synchronization status. start reads both values together, maps them to an
 * ActivationStatus and hands it to the view. setAdvancedBankingActivated first reads the
 * synchronization status, then either saves the preference or waits for synchronization. The
 * resulting boolean selects the feedback: true means enrollment is under way, false means the
 * change was saved. On any failure the view's switch is set back.
 */
package fr.lantabex.pulsar.settings.ui.accounts;

import org.jetbrains.annotations.NotNull;

import unnamed.AdvancedBankingContract;
import unnamed.AdvancedBankingUseCase;
import unnamed.AdvancedBankingView;
import unnamed.BasePresenter;
import unnamed.ErrorDisplayView;
import unnamed.LabelFactory;
import kotlin.Pair;
import unnamed.SchedulerProvider;
import unnamed.SettingsStrings;
import io.reactivex.Single;
import unnamed.SynchroStatus;
import unnamed.TagManager;
import kotlin.Unit;
import unnamed.UserFunctionalPrefsUseCase;

public final class AdvancedBankingPresenter extends BasePresenter<AdvancedBankingView>
        implements AdvancedBankingContract {

    @NotNull
    private final AdvancedBankingUseCase advancedBankingUseCase;

    @NotNull
    private final UserFunctionalPrefsUseCase userFunctionalPrefsUseCase;

    @NotNull
    private final TagManager tagManager;

    public AdvancedBankingPresenter(
            @NotNull SchedulerProvider scheduler,
            @NotNull AdvancedBankingUseCase advancedBankingUseCase,
            @NotNull UserFunctionalPrefsUseCase userFunctionalPrefsUseCase,
            @NotNull TagManager tagManager) {
        super(scheduler);
        this.advancedBankingUseCase = advancedBankingUseCase;
        this.userFunctionalPrefsUseCase = userFunctionalPrefsUseCase;
        this.tagManager = tagManager;
    }

    @Override
    public void start() {
        // The status is derived only once both the preference and the synchronization status have
        // arrived, since getCurrentStatus zips them.
        final Single<ActivationStatus> activationStatusSingle =
                getCurrentStatus().map(AdvancedBankingPresenter::toActivationStatus);
        BasePresenter.subscribe(this, activationStatusSingle,
                activationStatus -> {
                    getView().showActivationStatus(activationStatus);
                    return Unit.INSTANCE;
                },
                it -> {
                    ErrorDisplayView.DefaultImpls.displayThrowableError(getView(), it, null, null, null, 14, null);
                    return Unit.INSTANCE;
                },
                null, 4, null);
    }

    @Override
    public void setAdvancedBankingActivated(boolean activated) {
        // The chosen branch decides what the Single emits. SYNCHRONIZED saves and emits false.
        // NOT_SYNCHRONIZED waits and emits true. Any other status, such as IN_PROGRESS, fails with
        // IllegalStateException.
        final Single<Boolean> isEnrollSingle = advancedBankingUseCase
                .observeSynchroStatus()
                .flatMap(synchroStatus -> {
                    final Single<Boolean> single;
                    switch (synchroStatus) {
                        case SYNCHRONIZED:
                            // The preference is written only when the account is already
                            // synchronized; otherwise the requested value is not stored here.
                            single = saveFunctionalPreference(activated);
                            break;
                        case NOT_SYNCHRONIZED:
                            single = waitForSynchronization();
                            break;
                        default:
                            single = Single.error(new IllegalStateException("Incorrect case"));
                    }
                    return single;
                });

        // For example, turning the switch on while NOT_SYNCHRONIZED leads to the enrollment
        // message, while SYNCHRONIZED leads to the activation snackbar.
        BasePresenter.subscribe(this, isEnrollSingle,
                isEnroll -> {
                    if (isEnroll) {
                        updateEnrollmentProgress(this);
                    } else {
                        updateActivation(this, activated);
                    }
                    return Unit.INSTANCE;
                },
                it -> {
                    // On error the switch is put back to the opposite of the requested value, so
                    // the view matches the unchanged state.
                    getView().setActivationSwitch(!activated);
                    return Unit.INSTANCE;
                },
                null, 4, null);
    }

    /**
     * Emits true only when the awaited status is IN_PROGRESS; any other outcome becomes an error
     * that resets the switch.
     */
    private Single<Boolean> waitForSynchronization() {
        return advancedBankingUseCase
                .awaitSynchronization()
                .flatMap(AdvancedBankingPresenter::mapSynchroStatus);
    }

    /**
     * Static forwarders let the subscribe callbacks reach the private display methods.
     */
    public static void updateActivation(
            @NotNull AdvancedBankingPresenter advancedBankingPresenterViewModel,
            boolean activated) {
        advancedBankingPresenterViewModel.showActivationResult(activated);
    }

    public static void updateEnrollmentProgress(
            @NotNull AdvancedBankingPresenter advancedBankingPresenterViewModel) {
        advancedBankingPresenterViewModel.showEnrollmentInProgress();
    }

    @NotNull
    private Single<Boolean> saveFunctionalPreference(boolean activated) {
        return userFunctionalPrefsUseCase
                .updateEnabled(activated)
                .toSingleDefault(false);
    }

    private Single<Pair<Boolean, SynchroStatus>> getCurrentStatus() {
        return Single.zip(userFunctionalPrefsUseCase.isEnabledByUser(),
                advancedBankingUseCase.observeSynchroStatus(),
                Pair::new);
    }

    /**
     * IN_PROGRESS wins whatever the user flag is. ACTIVATED needs both the user flag and
     * SYNCHRONIZED. Every other pair is DEACTIVATED, for example (true, NOT_SYNCHRONIZED) or
     * (false, SYNCHRONIZED).
     */
    private static ActivationStatus toActivationStatus(
            @NotNull Pair<Boolean, SynchroStatus> enabledByUserAndSynchroStatus) {
        final Boolean enabledByUser = enabledByUserAndSynchroStatus.component1();
        final SynchroStatus synchroStatus = enabledByUserAndSynchroStatus.component2();
        final ActivationStatus activationStatus;
        if (synchroStatus == SynchroStatus.IN_PROGRESS) {
            activationStatus = ActivationStatus.IN_PROGRESS;
        } else if (enabledByUser && synchroStatus == SynchroStatus.SYNCHRONIZED) {
            activationStatus = ActivationStatus.ACTIVATED;
        } else {
            activationStatus = ActivationStatus.DEACTIVATED;
        }
        return activationStatus;
    }

    private static Single<Boolean> mapSynchroStatus(@NotNull SynchroStatus status) {
        if (status == SynchroStatus.IN_PROGRESS) {
            return Single.just(true);
        } else {
            return Single.error(new IllegalStateException("Synchro failed"));
        }
    }

    /**
     * The snackbar text and the tracking tag are picked by the same flag, so success messages and
     * analytics stay paired.
     */
    private void showActivationResult(boolean activated) {
        getView().showSnackBar(LabelFactory.fromRes(
                activated ? SettingsStrings.activationSuccess : SettingsStrings.deactivationSuccess));
        tagManager.track(activated ?
                "comptes_application_Pageload_succesactivationfonctionnalitesavancees" :
                "comptes_application_Pageload_succesdesactivationfonctionnalitesavancees");
    }

    private void showEnrollmentInProgress() {
        getView().showEnrollmentProgress();
        tagManager.track("comptes_application_Pageload_fonctionnalitesavanceesinscriptionencours");
    }
}

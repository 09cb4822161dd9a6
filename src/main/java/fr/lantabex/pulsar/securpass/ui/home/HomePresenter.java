/*
 * Loads the SecurPass state and picks which home screen the view shows. loadStatus shows a loader,
 * reads the permission status, then fetches the state. The result goes through
 * handleSecurPassStatus, a fixed-priority decision chain, and any failure goes to showErrorScreen;
 * both paths hide the loader first. resolveOnBoardingEntry is a separate pure helper that turns a
 * default entry into an agency invitation.
 */
package fr.lantabex.pulsar.securpass.ui.home;

import fr.lantabex.pulsar.securpass.ui.transfer.TransferMode;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import io.reactivex.Completable;
import unnamed.ConfigUtil;
import unnamed.GenericDisplayable;
import unnamed.InterstitialMode;
import unnamed.Scheduler;
import unnamed.SecurPassPermissionController;
import unnamed.SecurPassSource;
import unnamed.SecurPassState;
import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomePresenter extends BasePresenter<HomeView> implements HomeContract {

    /**
     * Set as a side effect of checkPermission each time loadStatus runs.
     */
    private boolean permissionGranted;
    @NotNull
    private final SecurPassSource stateUseCase;
    @NotNull
    private final SecurPassPermissionController securPassPermissionController;
    @NotNull
    private final AppConfig pulsarConfiguration;

    public HomePresenter(@NotNull Scheduler scheduler,
                  @NotNull SecurPassSource securPassStateUseCase,
                  @NotNull SecurPassPermissionController securPassPermissionController,
                  @NotNull AppConfig pulsarConfiguration) {
        super(scheduler);
        this.stateUseCase = securPassStateUseCase;
        this.securPassPermissionController = securPassPermissionController;
        this.pulsarConfiguration = pulsarConfiguration;
    }

    private Completable checkPermission() {
        // The map stores the permission value in permissionGranted and ignoreElement drops it, so
        // the caller only learns that the check completed.
        return securPassPermissionController.getPermissionStatus()
                .map(permission -> permissionGranted = permission)
                .ignoreElement();
    }

    private void handleSecurPassStatus(SecurPassState securPassStatus) {
        getView().hideLoading();
        // Checks run in priority order and the first match wins. An activated state shows
        // onboarding done even when SecurPass is disabled in config. A state that is both
        // transferable and reinstallable gets TRANSFER. With transfer disabled in config, such
        // states fall through to the eligibility checks.
        if (securPassStatus.isActivated()) {
            getView().showOnboardingDone();
        } else if (!ConfigUtil.isSecurPassEnabled(pulsarConfiguration)) {
            getView().showNotAvailable();
        } else if (securPassStatus.isTransferable() && ConfigUtil.isTransferEnabled(pulsarConfiguration)) {
            getView().showTransfer(TransferMode.TRANSFER);
        } else if (securPassStatus.isReinstallable() && ConfigUtil.isTransferEnabled(pulsarConfiguration)) {
            getView().showTransfer(TransferMode.REINSTALL);
        } else if (!securPassStatus.isEligible()) {
            getView().showEligibilityCheck();
        } else if (securPassStatus.isOnBoarded()) {
            getView().showInterstitial(securPassStatus.getInterstitial());
        } else {
            getView().showSecurPassHome();
        }
    }

    private void showErrorScreen() {
        getView().hideLoading();
        GenericDisplayable.DefaultImpls.showGenericError(getView(), null, null, null, 7, null);
    }

    @Override
    public void loadStatus() {
        getView().showLoading();

        // andThen subscribes to getStatus only after the permission check completes; if that check
        // errors, the status is never fetched and the error callback shows the error screen.
        Single<SecurPassState> single = checkPermission()
                .andThen(stateUseCase.getStatus(true));
        BasePresenter.subscribeWithResult(this, single,
                new Function1<SecurPassState, Unit>() {
                    @Override
                    public Unit invoke(SecurPassState securPassStatus) {
                        handleSecurPassStatus(securPassStatus);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(@NotNull Throwable throwable) {
                        showErrorScreen();
                        return Unit.INSTANCE;
                    }
                }, null, 4, null);
    }

    @NotNull
    @Override
    public InterstitialMode resolveOnBoardingEntry(boolean hasBeenInvitedByAgency, @NotNull InterstitialMode securPassOnBoardingEntry) {
        // Only the DEFAULT entry is replaced: (true, DEFAULT) gives AGENCY_INVITATION, while
        // (true, any other mode) and (false, DEFAULT) return the mode unchanged.
        return hasBeenInvitedByAgency && securPassOnBoardingEntry == InterstitialMode.DEFAULT ?
                InterstitialMode.AGENCY_INVITATION : securPassOnBoardingEntry;
    }
}

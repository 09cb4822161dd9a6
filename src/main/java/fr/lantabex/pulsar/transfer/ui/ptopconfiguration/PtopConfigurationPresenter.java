/*
 * Builds the list of Paylib settings items for the configuration screen and reacts to their
 * actions. loadEnrollment fetches the enrollment state through the init manager; on success it
 * saves that state and rebuilds the list from its enabled flag and status. refresh first shows a
 * placeholder list and then runs enrollment through the use case. Errors end either as a
 * dismissable BAPI message or as a generic dialog that closes the screen.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.BapiErrors;
import unnamed.BasePresenter;
import unnamed.CurrencyStrings;
import unnamed.EnrollmentResult;
import unnamed.EnrollmentStatus;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LabelFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.PaylibActionItem;
import unnamed.PaylibAccountSettingsInfo;
import unnamed.PaylibActivationInfo;
import unnamed.PaylibActivationItem;
import unnamed.PaylibConditionInfo;
import unnamed.PaylibEnrolledInfo;
import unnamed.PaylibEnrolledItem;
import unnamed.PaylibEnrollmentInitManager;
import unnamed.PaylibEnrollmentUseCase;
import unnamed.PtopConfigurationContract;
import unnamed.PtopConfigurationView;
import unnamed.Scheduler;
import unnamed.TagManager;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class PtopConfigurationPresenter extends BasePresenter<PtopConfigurationView> implements
        PtopConfigurationContract {

    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final PaylibEnrollmentUseCase enrollmentUseCase;
    @NotNull
    private final PaylibEnrollmentInitManager enrollmentInitManager;

    public PtopConfigurationPresenter(@NotNull Scheduler scheduler, @NotNull PaylibEnrollmentUseCase paylibEnrollmentUseCase, @NotNull PaylibEnrollmentInitManager paylibEnrollmentInitManager, @NotNull TagManager tagManager) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(paylibEnrollmentUseCase, "paylibEnrollmentUseCase");
        Intrinsics.checkNotNullParameter(paylibEnrollmentInitManager, "paylibEnrollmentInitManager");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        enrollmentUseCase = paylibEnrollmentUseCase;
        enrollmentInitManager = paylibEnrollmentInitManager;
        this.tagManager = tagManager;
    }

    // Static accessors to private members for callbacks declared outside this class.
    public static final void access$handleError(PtopConfigurationPresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
    }

    public static final PaylibEnrollmentInitManager access$getEnrollmentInitManager$p(PtopConfigurationPresenter presenter) {
        return presenter.enrollmentInitManager;
    }

    public static final PaylibEnrollmentUseCase access$getEnrollmentUseCase$p(PtopConfigurationPresenter presenter) {
        return presenter.enrollmentUseCase;
    }

    public static final TagManager access$getTagManager$p(PtopConfigurationPresenter presenter) {
        return presenter.tagManager;
    }

    public static final void access$populateItems(PtopConfigurationPresenter presenter, boolean isEnabled, EnrollmentStatus status) {
        presenter.populateItems(isEnabled, status);
    }

    /**
     * Sends any BAPIException to handleBapiError and every other throwable to the generic error
     * dialog.
     */
    private final void handleError(Throwable throwable) {
        boolean isBapiError = throwable instanceof BAPIException;
        if (isBapiError) {
            handleBapiError(throwable);
        } else if (!isBapiError) {
            showGenericError();
        }
    }

    private final void handleBapiError(Throwable throwable) {
        BAPIException bapiException = (BAPIException) throwable;

        // A recoverable error is shown with the server's own message as text and a dismiss-only
        // action, so the user stays on the screen. Any other BAPI error falls through to the
        // generic dialog that finishes the activity.
        if (BapiErrors.isRecoverable(bapiException)) {
            String message = bapiException.getMessage();
            DismissGenericDialogAction descriptionAction = DismissGenericDialogAction.INSTANCE;
            GenericDisplayable.DefaultImpls.displayGenericMessage$default(getView(), LabelFactory.forRes(CurrencyStrings.bapiErrorTitle), LabelFactory.forText(message), null, descriptionAction, null, null, null, 116, null);
        } else {
            showGenericError();
        }
    }

    private final void showNotAvailableMessage() {
        DismissInfoDialogAction descriptionAction = DismissInfoDialogAction.INSTANCE;
        GenericDisplayable.DefaultImpls.displayGenericMessage$default(getView(), LabelFactory.forRes(CurrencyStrings.paylibUnavailableTitle), LabelFactory.forRes(CurrencyStrings.paylibUnavailableMessage), null, descriptionAction, null, null, null, 116, null);
    }

    private final void showGenericError() {
        TagManager $this$trackError_u24default = tagManager;

        // The generic error is tracked as an analytics event with an error-type attribute before
        // the dialog appears, on every path that reaches this method.
        $this$trackError_u24default.trackEvent("virements_application_Pageload_erreurserveur-generique", TuplesKt.to("typeErreur", "erreur generique"));
        DismissAndFinishDialogAction defaultValue$iv = DismissAndFinishDialogAction.INSTANCE;

        // Title and message are left to the dialog's defaults. The action dismisses the dialog and
        // finishes the host activity, so the user leaves this screen.
        GenericDisplayable.DefaultImpls.displayGenericMessage$default(getView(), null, null, null, defaultValue$iv, null, null, null, 119, null);
    }

    /**
     * Rebuilds the whole list and hands it to the view in one setItems call. Status B gives the
     * enrolled item first; any other status gives the activation item carrying includeConversion.
     * For example, false with NA yields two items, activation then conditions. True with NA, or
     * any flag with B, adds account settings in the middle, for three items.
     */
    private final void populateItems(boolean includeConversion, EnrollmentStatus status) {
        List item = new ArrayList();
        if (status == EnrollmentStatus.B) {
            PaylibEnrolledItem it = new PaylibEnrolledItem(new PaylibEnrolledInfo(), new GoToPaylibActivationRef(getView()), new GoToDeleteUserDataRef(getView()));
            item.add(it);
        } else {
            PaylibActivationItem it = new PaylibActivationItem(new PaylibActivationInfo(includeConversion), new ActivatePaylibButtonRef(this));
            item.add(it);
        }

        // Account settings appear when the flag is set or the status is anything but NA; with
        // false and NA they are left out.
        if (includeConversion || status != EnrollmentStatus.NA) {
            PaylibActionItem it = new PaylibActionItem(new PaylibAccountSettingsInfo(), new GoToPaylibAccountSettingsRef(getView()));
            item.add(it);
        }

        // The conditions entry is appended last in every case, so the list is never empty.
        PaylibActionItem it = new PaylibActionItem(new PaylibConditionInfo(), new GoToPaylibConditionRef(getView()));
        item.add(it);

        getView().setItems(item);
    }

    @Override
    public void refresh() {
        // Before enrollment runs, the list is filled as if disabled with status NA, which gives
        // only the activation and conditions items.
        boolean isEnabled = false;
        EnrollmentStatus status = EnrollmentStatus.NA;

        populateItems(isEnabled, status);

        getView().showEnrollmentProgress();
        // Local callback for the enroll call. It resets the use case and hides the enrollment
        // progress. It then reloads the enrollment state via the contract's default-argument
        // helper, so isInitializing takes the contract's default rather than the false passed.
        final class EnrollmentRetryAction extends Lambda implements Function0 {
            EnrollmentRetryAction() {
                super(0);
            }

            public final void retryEnrollment() {
                enrollmentUseCase.reset();
                getView().hideEnrollmentProgress();

                PtopConfigurationContract.DefaultImpls.loadEnrollment$default(PtopConfigurationPresenter.this, false, 1, null);
            }

            @Override
            public Object invoke() {
                this.retryEnrollment();
                return Unit.INSTANCE;
            }
        }
        // On an enroll failure the list is rebuilt with the flag set and status NA, giving
        // activation, account settings and conditions, and the view shows its enrollment error.
        final class EnrollmentFailureHandler extends Lambda implements Function1 {
            EnrollmentFailureHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                populateItems(true, EnrollmentStatus.NA);
                getView().showEnrollmentError();
            }
        }

        BasePresenter.subscribe$default(this, enrollmentUseCase.enroll(), new EnrollmentRetryAction(), new EnrollmentFailureHandler(), null, 4, null);
    }

    @Override
    public void loadEnrollment(final boolean isInitializing) {
        // Whichever of the two handlers runs hides this loader. Both receive the same
        // isInitializing, so page-load tracking happens only when the caller passes true.
        getView().showLoading();

        BasePresenter.subscribeSingle$default(this, enrollmentInitManager.initEnrollment(), new EnrollmentResultHandler(isInitializing), new EnrollmentErrorHandler(isInitializing, this), null, 4, null);
    }

    /**
     * The checks run in this order. An enrolled user goes to the settings screen even with no
     * phone. Otherwise an empty phone string shows the unavailable message, and a non-empty one
     * opens activation.
     */
    public void activatePaylibButtonClicked() {
        if (enrollmentUseCase.isEnrolled()) {
            getView().goToPaylibSettings();
        } else if (enrollmentUseCase.getUser().getPhone().length() == 0) {
            showNotAvailableMessage();
        } else {
            getView().goToPaylibActivation();
        }

    }

    final class EnrollmentResultHandler extends Lambda implements Function1 {
        EnrollmentResultHandler(boolean isInitializing) {
            super(1);
            this.isInitializing = isInitializing;
        }

        public final void accept(@NotNull EnrollmentResult resultEnrollment) {
            Intrinsics.checkNotNullParameter(resultEnrollment, "resultEnrollment");
            getView().hideLoading();
            // The status code is mapped to an EnrollmentStatus once and reused for both the
            // analytics label and the item list.
            EnrollmentStatus statusEnrollment = EnrollmentStatus.Companion.fromCode(resultEnrollment.getStatusInfo().getCode());
            if (isInitializing) {
                tagManager.trackEvent("reglages_application_Pageload_parametrespaylib", TuplesKt.to("statutServicePaylib", EnrollmentStatus.Companion.toLabel(resultEnrollment.isEnabled(), statusEnrollment)));
            }

            // The result is stored on the init manager before the list is rebuilt from the same
            // enabled flag and status.
            enrollmentInitManager.saveResult(resultEnrollment);
            populateItems(resultEnrollment.isEnabled(), statusEnrollment);
        }

        @Override
        public Object invoke(Object o) {
            accept((EnrollmentResult) o);
            return Unit.INSTANCE;
        }

        final boolean isInitializing;
    }

}

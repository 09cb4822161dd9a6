/*
 * Checks the SecurPass permission and status when the screen starts. Depending on whether the user
 * is enrolled and whether enrolment or auto-enrolment is allowed, it either shows a final screen
 * or starts the enrolment stream. Each emitted EnrolmentState is rendered through a matching view
 * method. Two values captured during the start-up checks, the permission flag and the SecurPass
 * status, are read later when the Activated state is rendered. The enrolment subscription is kept
 * so stop() can dispose it. Incoming messages are turned into a code and passed to the use case.
 */
package fr.lantabex.pulsar.securpass.ui.enrolment;

import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.BasePresenter;
import io.reactivex.Completable;
import unnamed.ConfigUtil;
import io.reactivex.disposables.Disposable;
import unnamed.EnrolmentContract;
import unnamed.EnrolmentState;
import unnamed.EnrolmentUseCase;
import unnamed.EnrolmentView;
import unnamed.ErrorCategory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MessageParser;
import kotlin.jvm.internal.Ref.ObjectRef;
import unnamed.SchedulerProvider;
import unnamed.SecurPassPermissionController;
import unnamed.SecurPassSource;
import unnamed.SecurPassState;
import io.reactivex.Single;
import unnamed.TagManager;
import kotlin.Unit;

public final class EnrolmentPresenter extends BasePresenter<EnrolmentView> implements EnrolmentContract {

    @NotNull
    private final EnrolmentUseCase enrolmentUseCase;

    @NotNull
    private final SecurPassSource stateUseCase;

    @NotNull
    private final SecurPassPermissionController securPassPermissionController;

    @NotNull
    private final AppConfig pulsarConfiguration;

    @NotNull
    private final EnrolmentOriginType enrolmentOriginType;

    @NotNull
    private final TagManager tagManager;

    /**
     * Read only by isClosable().
     */
    private final boolean enrolmentEnabled;

    /**
     * Set in onSecurPassStatus before the enrolment stream starts; the Activated branch of
     * renderState depends on it having been set.
     */
    private SecurPassState securPassStatus;
    /**
     * Holds the directly subscribed enrolment stream; it stays null until enrolment starts.
     */
    @Nullable
    private Disposable disposable;
    /**
     * Stays false unless the permission check succeeds with true; the only reader is the Activated
     * branch of renderState.
     */
    private boolean hasPermission;

    public EnrolmentPresenter(
            @NotNull SchedulerProvider scheduler,
            @NotNull EnrolmentUseCase enrolmentUseCase,
            @NotNull SecurPassSource stateUseCase,
            @NotNull SecurPassPermissionController securPassPermissionController,
            @NotNull AppConfig pulsarConfiguration,
            @NotNull EnrolmentOriginType enrolmentOriginType,
            @NotNull TagManager tagManager,
            boolean enrolmentEnabled) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(enrolmentUseCase, "enrolmentUseCase");
        Intrinsics.checkNotNullParameter(stateUseCase, "stateUseCase");
        Intrinsics.checkNotNullParameter(securPassPermissionController, "securPassPermissionController");
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        Intrinsics.checkNotNullParameter(enrolmentOriginType, "enrolmentOriginType");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        this.enrolmentUseCase = enrolmentUseCase;
        this.stateUseCase = stateUseCase;
        this.securPassPermissionController = securPassPermissionController;
        this.pulsarConfiguration = pulsarConfiguration;
        this.enrolmentOriginType = enrolmentOriginType;
        this.tagManager = tagManager;
        this.enrolmentEnabled = enrolmentEnabled;
    }

    private final void checkSecurPassStatus() {
        // andThen asks for the status only after the permission Completable completes, so
        // hasPermission is already set when the status is handled. A permission error skips the
        // status call and goes straight to the error callback.
        Single statusCheck = this.buildPermissionCheck()
                .andThen(SecurPassSource.DefaultImpls.getStatus(this.stateUseCase, false, 1, (Object)null));
        Intrinsics.checkNotNullExpressionValue(statusCheck, "checkPermission()\n      \u2026ase.getSecurPassStatus())");
        BasePresenter.subscribeSingle(this, statusCheck, (Function1)(new Function1() {
            public Object invoke(Object value) {
                this.invoke((SecurPassState)value);
                return Unit.INSTANCE;
            }

            public final void invoke(SecurPassState it) {
                // Enrolled users stop here. Otherwise enrolment proceeds if it is allowed, or if
                // auto-enrolment is both enabled in the config and available. Example: not
                // allowed, config on, available true gives onSecurPassStatus; not allowed with
                // config off gives showEnrolmentNotAllowed.
                if (it.isEnrolled()) {
                    EnrolmentPresenter.this.getView().showAlreadyEnrolled();
                } else if (!it.isEnrolmentAllowed() && (!ConfigUtil.isAutoEnrolmentEnabled(EnrolmentPresenter.this.pulsarConfiguration) || !it.isAutoEnrolmentAvailable())) {
                    EnrolmentPresenter.this.getView().showEnrolmentNotAllowed();
                } else {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    EnrolmentPresenter.this.onSecurPassStatus(it);
                }

            }
        }), (Function1)(new Function1() {
            public Object invoke(Object value) {
                this.invoke((Throwable)value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Errors from either the permission check or the status call are tracked with a
                // category derived from the throwable, then a generic error is shown.
                AnalyticsTracker.trackError(EnrolmentPresenter.this.tagManager, "securpass_application_Pageload_autre_erreur", ErrorCategory.Companion.fromThrowable(it));
                GenericDisplayable.DefaultImpls.showGenericError(EnrolmentPresenter.this.getView(), null, null, null, 7, null);
            }
        }), (Function0)null, 4, (Object)null);
    }

    /**
     * ignoreElement drops the boolean so the check can be chained with andThen. The value survives
     * only through the hasPermission side effect in doOnSuccess.
     */
    private final Completable buildPermissionCheck() {
        Completable permissionCheck = this.securPassPermissionController
                .getPermissionStatus()
                .doOnSuccess(it -> {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    hasPermission = it;
                })
                .ignoreElement();
        Intrinsics.checkNotNullExpressionValue(permissionCheck, "securPassPermissionContr\u2026\n        .ignoreElement()");
        return permissionCheck;
    }

    private final void observeEnrolment(boolean autoEnrolment) {
        // last rendered state, so that a failure can be told apart after a success
        final ObjectRef previousState = new ObjectRef();
        // Loading is passed as the initial enrolment state; rendering Loading also triggers
        // enrolmentUseCase.load().
        EnrolmentState.Loading initial = EnrolmentState.Loading.INSTANCE;
        disposable = this.enrolmentUseCase
                .startEnrolment(this.enrolmentOriginType, autoEnrolment, initial)
                .observeOn(this.getSchedulerProvider().mainThread())
                .subscribe(it -> {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // On the first emission previousState is still null. It is updated only after
                    // rendering, so renderState always sees the state that came before the current
                    // one.
                    renderState((EnrolmentState)it, (EnrolmentState)previousState.element);
                    previousState.element = it;
                });
    }

    private final void onSecurPassStatus(SecurPassState ty) {
        // Stored before observeEnrolment so it is available when Activated is rendered. The
        // auto-enrolment flag passed on comes from this same status.
        this.securPassStatus = ty;
        this.observeEnrolment(ty.isAutoEnrolmentAvailable());
    }

    private final void renderState(EnrolmentState state, EnrolmentState previousState) {
        if (Intrinsics.areEqual(state, EnrolmentState.Loading.INSTANCE)) {
            getView().showLoading();
            // onLoadingFinished runs only when load() completes.
            BasePresenter.subscribeCompletable(this, this.enrolmentUseCase.load(), (Function0)(new Function0() {
                public Object invoke() {
                    this.run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    getView().onLoadingFinished();
                }
            }), (Function1)null, (Function0)null, 6, (Object)null);
        } else if (Intrinsics.areEqual(state, EnrolmentState.Pending.INSTANCE)) {
            getView().showPending();
        } else if (Intrinsics.areEqual(state, EnrolmentState.Done.INSTANCE)) {
            getView().showDone();
        } else if (Intrinsics.areEqual(state, EnrolmentState.Activated.INSTANCE)) {
            // The permission-granted screen depends on the earlier permission check, while
            // showActivated runs either way.
            if (hasPermission) {
                getView().showPermissionGranted();
            }

            EnrolmentView view = getView();
            SecurPassState opt = this.securPassStatus;
            SecurPassState securPassStatus2 = opt;
            // If Activated arrives before any status was stored, this throws an
            // uninitialized-property exception that names securPassStatus.
            if (opt == null) {
                securPassStatus2 = null;
                Intrinsics.throwUninitializedPropertyAccessException("securPassStatus");
            }

            view.showActivated(securPassStatus2.isAutoEnrolmentAvailable());
        } else if (Intrinsics.areEqual(state, EnrolmentState.Failed.INSTANCE)) {
            // Failed right after Succeeded gets a distinct screen. Any other predecessor,
            // including none (null), gets showFailed.
            if (Intrinsics.areEqual(previousState, EnrolmentState.Succeeded.INSTANCE)) {
                getView().showFailedAfterSuccess();
            } else {
                getView().showFailed();
            }
        } else if (Intrinsics.areEqual(state, EnrolmentState.Succeeded.INSTANCE)) {
            getView().showSucceeded();
        } else if (state instanceof EnrolmentState.Warning) {
            getView().showWarning(((EnrolmentState.Warning)state).getValue());
        } else if (state instanceof EnrolmentState.Info) {
            getView().showInfo(((EnrolmentState.Info)state).getValue());
        } else if (Intrinsics.areEqual(state, EnrolmentState.Error.INSTANCE)) {
            // Unlike start-up errors, the Error state is always tracked with the TECHNICAL_ERROR
            // category.
            AnalyticsTracker.trackError(tagManager, "securpass_application_Pageload_autre_erreur", ErrorCategory.TECHNICAL_ERROR);
            GenericDisplayable.DefaultImpls.showGenericError(getView(), null, null, null, 7, null);
        }
    }

    @Override
    public boolean isClosable() {
        // The screen can be closed unless all three hold: mandatory enrolment is on in the config,
        // the origin is DEFAULT, and enrolment is enabled. Example: mandatory on, DEFAULT origin,
        // enrolmentEnabled false gives true.
        return !ConfigUtil.isMandatoryEnrolmentEnabled(this.pulsarConfiguration)
                || this.enrolmentOriginType != EnrolmentOriginType.DEFAULT
                || !this.enrolmentEnabled;
    }

    @Override
    public void onMessageReceived(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        String code = MessageParser.extractCode(message);
        // A non-empty extracted code is submitted. An empty result falls back to submitting
        // without a code.
        if (code.length() > 0) {
            this.enrolmentUseCase.submitCode(code);
        } else {
            this.enrolmentUseCase.submitWithoutCode();
        }
    }

    @Override
    public void start() {
        super.start();
        // The view is set up before the status check starts, so it exists before any callback
        // shows a screen.
        getView().setupView();
        checkSecurPassStatus();
    }

    @Override
    public void stop() {
        // The reference is null if the status check never reached onSecurPassStatus.
        if (disposable != null) {
            disposable.dispose();
        }

        super.stop();
    }

}

/*
 * Runs the in-band validation screen for a single transaction. initTransaction stores the id and
 * calls openValidation. start shows loading and fetches that transaction from the repository. On
 * success, validateTransaction hides loading, sets the analytics dimensions from the transaction's
 * JSON, and subscribes to the validation use case's stream of PIN states. handleState sends each
 * state either to onPinVerified, which records it for refreshPinState, or to the view's cancelled
 * display. A failed fetch goes through the ignored callback to onError. initTransaction has to run
 * before start, because start reads the stored id.
 */
package fr.lantabex.pulsar.securpass.ui.validation.inband;

import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager;
import fr.lantabex.pulsar.securpass.ui.validation.biometric.ValidationPresenterBase;
import fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata.IcgAuthenticationTransaction;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.ErrorCategory;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import unnamed.InbandValidationContract;
import unnamed.InbandValidationView;
import unnamed.LabelType;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadingDisplayHelper;
import unnamed.OperationType;
import unnamed.PinVerificationState;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TransactionUsage;
import kotlin.Unit;
import unnamed.ValidationRepository;
import unnamed.ValidationTransaction;
import unnamed.ValidationUseCase;

public final class InbandValidationPresenter extends ValidationPresenterBase<InbandValidationView>
        implements InbandValidationContract {
    /**
     * Set only by initTransaction; start passes it to the repository, so start relies on
     * initTransaction having run first.
     */
    private String transactionId;
    /**
     * The last verified state that came from the validation stream; refreshPinState reads it back.
     */
    private PinVerificationState.PinVerifiedState verifyPinState;
    @NotNull
    private final ValidationRepository validationRepository;
    @NotNull
    private final TagManager tagManager;
    /**
     * Analytics dimensions sent with page loads: usageType stays USAGE, while operationType and
     * flowType start as UNDEFINED until parseTransaction replaces them.
     */
    @NotNull
    private TransactionUsage usageType;
    @NotNull
    private OperationType operationType;
    @NotNull
    private LabelType flowType;

    public InbandValidationPresenter(@NotNull Scheduler scheduler, @NotNull ValidationRepository validationRepository,
            @NotNull TagManager tagManager, @NotNull ValidationUseCase validationUseCase,
            @NotNull BiometricSecurPassManager biometricManager) {
        super(scheduler, tagManager, biometricManager, validationUseCase);
        this.validationRepository = validationRepository;
        this.tagManager = tagManager;
        usageType = TransactionUsage.USAGE;
        operationType = OperationType.UNDEFINED;
        flowType = LabelType.UNDEFINED;
    }

    /**
     * Reached only when start's transaction fetch fails, through the ignored callback. The error
     * category comes from the throwable, and loading (shown by start) is hidden after the generic
     * error is shown.
     */
    private final void onError(Throwable e) {
        Timber.e(e, "Erreur SecurPass durant la r\u00e9cup\u00e9ration de la transaction");
        AnalyticsTracker.trackError(tagManager, "securpass_application_Pageload_autre_erreur",
                ErrorCategory.Companion.fromThrowable(e));
        GenericDisplayable.DefaultImpls.showGenericError$default(getView(), null, null, null, 7, null);
        LoadingDisplayHelper.DefaultImpls.hideLoading$default((LoadingDisplayHelper) getView(), null, 1, null);
    }

    /**
     * Any state other than verified or cancelled is dropped without touching the view.
     */
    private final void handleState(PinVerificationState state) {
        if (state instanceof PinVerificationState.PinVerifiedState) {
            onPinVerified((PinVerificationState.PinVerifiedState) state);
        } else if (state instanceof PinVerificationState.PinCancelledState) {
            getView().showCancelled();
        }
    }

    private final void onPinVerified(PinVerificationState.PinVerifiedState state) {
        // Records the verified state so that refreshPinState can later push its flag and
        // transaction id back to the view.
        verifyPinState = PinVerificationState.PinVerifiedState.copy$default(state, null, false, 3, null);
        // This tracks the to-confirm page load. The operation and flow dimensions here are already
        // the ones parseTransaction set, because states only arrive after validateTransaction has
        // run.
        AnalyticsTracker.trackPageLoad$default(tagManager, "securpass_application_Pageload_operationaconfirmer",
                usageType, operationType, flowType, null, null, 48, null);
        getView().showVerified();
    }

    private final void validateTransaction(ValidationTransaction transaction) {
        // Hides the loading that start showed before the transaction arrived.
        LoadingDisplayHelper.DefaultImpls.hideLoading$default((LoadingDisplayHelper) getView(), null, 1, null);
        // Has to run before the subscription so the analytics dimensions are set when the first
        // verified state is tracked.
        parseTransaction(transaction);
        // Callback for each PIN state the validation stream emits; it forwards the state to
        // handleState and returns Unit to satisfy Function1.
        final class OnStateChanged extends Lambda implements Function1 {
            public final void onStateChanged(@NotNull PinVerificationState state) {
                InbandValidationPresenter.access$handleState(InbandValidationPresenter.this, state);
            }

            @Override
            public Object invoke(Object o) {
                onStateChanged((PinVerificationState) o);
                return Unit.INSTANCE;
            }

            OnStateChanged() {
                super(1);
            }
        }
        // Only the per-item callback is supplied; every other subscription handler keeps
        // BasePresenter's default.
        BasePresenter.subscribe$default(this, getValidationUseCase().validate(transaction), new OnStateChanged(), null,
                null, null, 14, null);
    }

    // Accessors used by the callback classes
    public static final void access$onError(InbandValidationPresenter presenter, Throwable e) {
        presenter.onError(e);
    }

    public static final void access$handleState(InbandValidationPresenter presenter, PinVerificationState state) {
        presenter.handleState(state);
    }

    public static final void access$validateTransaction(InbandValidationPresenter presenter,
            ValidationTransaction transaction) {
        presenter.validateTransaction(transaction);
    }

    private final void parseTransaction(ValidationTransaction transaction) {
        // A transaction without JSON gives a null parsed transaction, and that null is still
        // passed on to resolveOperationType.
        String json = transaction.getJson();
        IcgAuthenticationTransaction icgTransaction = json == null ? null
                : IcgAuthenticationTransaction.Companion.importFromJson(json);
        operationType = AnalyticsTracker.resolveOperationType(tagManager, icgTransaction);
        // Every transaction loaded through this presenter is labelled INBAND, whatever its
        // content.
        flowType = LabelType.INBAND;
    }

    @Override
    public void initTransaction(@NotNull String transactionId) {
        // The id has to be stored before openValidation and before start, which reads it for the
        // fetch.
        this.transactionId = transactionId;
        openValidation();
    }

    @Override
    public void refreshPinState() {
        InbandValidationView view = getView();
        // Reads the state saved by onPinVerified, so this is meant to be called after a verified
        // state has arrived.
        boolean verified = verifyPinState.isVerified();
        view.updatePinState(verified, verifyPinState.getTransaction().getTransactionId());
        // When verified, the same transaction id is sent to verifyPin again.
        if (verifyPinState.isVerified()) {
            verifyPin(verifyPinState.getTransaction().getTransactionId());
        }
    }

    @Override
    public void start() {
        // Loading stays visible until validateTransaction or onError hides it.
        getView().showLoading();
        final class OnTransactionLoaded extends Lambda implements Function1 {
            public final void onLoaded(@NotNull ValidationTransaction transaction) {
                InbandValidationPresenter.access$validateTransaction(InbandValidationPresenter.this, transaction);
            }

            @Override
            public Object invoke(Object o) {
                onLoaded((ValidationTransaction) o);
                return Unit.INSTANCE;
            }

            OnTransactionLoaded() {
                super(1);
            }
        }
        // Success goes to validateTransaction; failure goes to the ignored reference bound to this
        // presenter, which calls onError.
        BasePresenter.subscribeSingle$default(this, validationRepository.getTransaction(transactionId),
                new OnTransactionLoaded(), new ignored(this), null, 4, null);
    }

    @Override
    protected void logConfirmed() {
        AnalyticsTracker.trackPageLoad$default(tagManager, "securpass_application_Pageload_operationconfirmee", null,
                null, null, null, null, 62, null);
    }
}

/*
 * Runs the out-of-band validation screen for pending transactions. loadTransactions either fetches
 * every transaction for a notification id and passes the view a CacheAndDisplayTransactions
 * action, or goes straight to displayFirstTransaction using what the cache already holds.
 * displayFirstTransaction resets and reopens validation, resolves currentTransaction through
 * outbandCache, and observes its PIN states; handleState maps each state onto the view. onValidate
 * is gated by outbandState: it moves DEFAULT to VALIDATION_PROCESSING and confirms the
 * transaction. Both the completion path (denyTransaction) and the error path (showGenericError)
 * set it back to DEFAULT, so validation can be triggered again.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband;

import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager;
import fr.lantabex.pulsar.securpass.ui.validation.biometric.ValidationPresenterBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.ConfirmationState;
import unnamed.ErrorCategory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadingDisplayHelper;
import unnamed.NotificationCreator;
import unnamed.OutbandCache;
import unnamed.OutbandState;
import unnamed.OutbandValidationContract;
import unnamed.OutbandValidationView;
import unnamed.PinVerificationState;
import unnamed.RetrievePendingTransactionUseCase;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TransactionStatus;
import kotlin.Unit;
import unnamed.ValidationTransaction;
import unnamed.ValidationUseCase;

public final class OutbandValidationPresenter extends ValidationPresenterBase<OutbandValidationView>
        implements OutbandValidationContract {
    /**
     * Replaced by the cache lookup in displayFirstTransaction. It supplies the id for onValidate
     * and getTransactionId, and the key for onCancelAll's lookup.
     */
    @Nullable
    private ValidationTransaction currentTransaction;
    @NotNull
    private final RetrievePendingTransactionUseCase retrievePendingUseCase;
    @NotNull
    private final NotificationCreator notificationCreator;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final OutbandCache outbandCache;
    /**
     * Guards onValidate against running a second confirmation while one is in progress.
     */
    @NotNull
    private OutbandState outbandState;

    public OutbandValidationPresenter(@NotNull Scheduler scheduler,
            @NotNull RetrievePendingTransactionUseCase retrievePendingTransactionUseCase,
            @NotNull NotificationCreator notificationCreator, @NotNull TagManager tagManager,
            @NotNull OutbandCache outbandCache, @NotNull ValidationUseCase validationUseCase,
            @NotNull BiometricSecurPassManager biometricManager) {
        super(scheduler, tagManager, biometricManager, validationUseCase);
        retrievePendingUseCase = retrievePendingTransactionUseCase;
        this.notificationCreator = notificationCreator;
        this.tagManager = tagManager;
        this.outbandCache = outbandCache;
        outbandState = OutbandState.DEFAULT;
    }

    // Accessors used by the callback classes
    public static final void access$denyTransaction(OutbandValidationPresenter presenter) {
        presenter.denyTransaction();
    }

    public static final void access$handleState(OutbandValidationPresenter presenter, PinVerificationState state) {
        presenter.handleState(state);
    }

    public static final void access$onCancelAll(OutbandValidationPresenter presenter) {
        presenter.onCancelAll();
    }

    /**
     * Confirms by transaction id. Completion runs denyTransaction and an error runs
     * showGenericError; both clear the processing state.
     */
    private final void startValidation(ValidationTransaction transaction) {
        final class OnValidationComplete extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                OutbandValidationPresenter.access$denyTransaction(OutbandValidationPresenter.this);
            }

            OnValidationComplete() {
                super(0);
            }
        }
        final class OnValidationError extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                OutbandValidationPresenter.access$showGenericError(OutbandValidationPresenter.this);
            }

            OnValidationError() {
                super(1);
            }
        }
        BasePresenter.subscribeCompletable$default(this, getValidationUseCase().confirm(transaction.getId()),
                new OnValidationComplete(), new OnValidationError(), null, 4, null);
    }

    private final void displayFirstTransaction() {
        Timber.d("displayFirstTransaction");
        // Resets and reopens validation before each lookup, so every display starts from a fresh
        // state.
        reloadTransactions();
        // The lookup key is the previous currentTransaction, which may not be set yet on the first
        // display; the cache decides what that key resolves to.
        ValidationTransaction transaction = findTransaction(currentTransaction);
        if (transaction != null) {
            Timber.d("displayFirstTransaction " + transaction.getJson() + " retrieved");
            // Replaces the current transaction with the cached instance, which is the one
            // onValidate and getTransactionId will use.
            currentTransaction = transaction;
            getView().showLoading();
            // Callback that routes every PIN state observed for this transaction to handleState.
            final class OnStateChanged extends Lambda implements Function1 {
                public final void onStateChanged(@NotNull PinVerificationState state) {
                    OutbandValidationPresenter.access$handleState(OutbandValidationPresenter.this, state);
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
            BasePresenter.subscribe$default(this, getValidationUseCase().observe(transaction), new OnStateChanged(),
                    null, null, null, 14, null);
        } else {
            // Reached when the cache has no entry for the current transaction; the exception is
            // shown in an error dialog, not thrown.
            showError(new IllegalStateException("La transaction ne devrait pas \u00eatre null"));
        }
    }

    private final ValidationTransaction findTransaction(ValidationTransaction transaction) {
        return outbandCache.get(transaction);
    }

    private final void displayTransactionState(PinVerificationState.PinTransactionState state) {
        TransactionStatus transactionStatus = state.getTransaction().getStatus();
        // Example: PENDING-like statuses show the transaction, FINISHED shows EXPIRED, and
        // CANCELLED shows DENIED.
        if (transactionStatus != TransactionStatus.CANCELLED && transactionStatus != TransactionStatus.FINISHED) {
            getView().showTransaction(state.getTransaction());
        } else {
            ConfirmationState confirmationState = transactionStatus == TransactionStatus.FINISHED
                    ? ConfirmationState.EXPIRED
                    : ConfirmationState.DENIED;
            getView().showConfirmation(confirmationState);
        }
    }

    private final void showError(Throwable e) {
        // The error is always tracked as TECHNICAL_ERROR, whatever throwable is passed in.
        AnalyticsTracker.trackError(tagManager, "securpass_application_Pageload_autre_erreur",
                ErrorCategory.TECHNICAL_ERROR);
        GenericDisplayable.DefaultImpls.showErrorDialog$default(getView(), e, null, null, null, 14, null);
    }

    private final void showGenericError() {
        // Going back to DEFAULT lets the user start validation again after the failure.
        outbandState = OutbandState.DEFAULT;
        getView().hideProcessing();
        // Dialog action: it runs onCancelAll, which either redisplays a cached transaction or
        // closes the screen.
        final class OnGenericErrorAction extends Lambda implements Function1 {
            public final void onAction(@NotNull GenericErrorDialog dialog) {
                OutbandValidationPresenter.access$onCancelAll(OutbandValidationPresenter.this);
            }

            @Override
            public Object invoke(Object o) {
                onAction((GenericErrorDialog) o);
                return Unit.INSTANCE;
            }

            OnGenericErrorAction() {
                super(1);
            }
        }
        GenericDisplayable.DefaultImpls.showGenericError$default(getView(), null, new OnGenericErrorAction(), null, 5,
                null);
    }

    private final void denyTransaction() {
        // Clears the processing guard and the processing indicator before showing the DENIED
        // confirmation.
        outbandState = OutbandState.DEFAULT;
        getView().hideProcessing();
        getView().showConfirmation(ConfirmationState.DENIED);
    }

    private final void handleState(PinVerificationState state) {
        // Loading is hidden for every incoming state, including types that match none of the
        // branches below.
        LoadingDisplayHelper.DefaultImpls.hideLoading$default((LoadingDisplayHelper) getView(), null, 1, null);
        if (state instanceof PinVerificationState.PinTransactionState) {
            displayTransactionState((PinVerificationState.PinTransactionState) state);
        } else if (state instanceof PinVerificationState.PinVerifiedState) {
            OutbandValidationView view = getView();
            PinVerificationState.PinVerifiedState verifiedState = (PinVerificationState.PinVerifiedState) state;
            // The PIN area is visible only while the state reports verified, and a verified state
            // also starts verifyPin for its transaction id.
            view.setPinVisible(verifiedState.isVerified());
            if (verifiedState.isVerified()) {
                verifyPin(state.getTransaction().getTransactionId());
            }
        } else if (state instanceof PinVerificationState.PinCancelledState) {
            getView().showCancelled();
        } else if (state instanceof PinVerificationState.PinConfirmationState) {
            getView().showConfirmation(((PinVerificationState.PinConfirmationState) state).getConfirmationState());
        }
    }

    private final void onCancelAll() {
        // The notification is dismissed whether or not a transaction remains.
        notificationCreator.dismiss();
        // If the cache still resolves the current transaction, it is shown again; otherwise the
        // screen finishes.
        if (findTransaction(currentTransaction) != null) {
            displayFirstTransaction();
        } else {
            getView().finish();
        }
    }

    private final void reloadTransactions() {
        resetState();
        openValidation();
    }

    /**
     * Loading is hidden only on the error path here; on success it stays up until handleState
     * hides it once the first state arrives.
     */
    private final void retrieveAllTransactions(String notificationId) {
        getView().showLoading();
        Timber.d("retrieveAllTransactions " + notificationId);
        final class OnTransactionsRetrieved extends Lambda implements Function1 {
            /**
             * The presenter does not cache anything directly: the view receives an action and runs
             * it when it chooses, and only then is the list cached and displayed.
             */
            public final void onRetrieved(@NotNull List<ValidationTransaction> transactions) {
                ((OutbandValidationView) OutbandValidationPresenter.this.getView()).showTransactions(
                        new CacheAndDisplayTransactions(OutbandValidationPresenter.this, transactions));
            }

            @Override
            public Object invoke(Object o) {
                onRetrieved((List) o);
                return Unit.INSTANCE;
            }

            OnTransactionsRetrieved() {
                super(1);
            }
        }
        final class OnRetrieveError extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                // Hides loading before showing the error dialog for the failed retrieval.
                LoadingDisplayHelper.DefaultImpls.hideLoading$default(
                        (LoadingDisplayHelper) OutbandValidationPresenter.this.getView(), null, 1, null);
                OutbandValidationPresenter.access$showError(OutbandValidationPresenter.this, it);
            }

            OnRetrieveError() {
                super(1);
            }
        }
        BasePresenter.subscribeSingle$default(this, retrievePendingUseCase.retrieveAll(notificationId),
                new OnTransactionsRetrieved(), new OnRetrieveError(), null, 4, null);
    }

    public static final void access$displayFirstTransaction(OutbandValidationPresenter presenter) {
        presenter.displayFirstTransaction();
    }

    public static final OutbandCache access$getOutbandCache(OutbandValidationPresenter presenter) {
        return presenter.outbandCache;
    }

    public static final void access$showError(OutbandValidationPresenter presenter, Throwable e) {
        presenter.showError(e);
    }

    public static final void access$showGenericError(OutbandValidationPresenter presenter) {
        presenter.showGenericError();
    }

    @Override
    public void onFinishAction() {
        onCancelAll();
    }

    @Override
    @NotNull
    public String getTransactionId() {
        ValidationTransaction transaction = this.currentTransaction;
        // Returns an empty string, never null, when there is no current transaction or it has no
        // id.
        String transactionId = "";
        if (transaction != null) {
            String id = transaction.getTransactionId();
            if (id != null) {
                transactionId = id;
            }
        }
        return transactionId;
    }

    @Override
    public void loadTransactions(@Nullable String notificationId) {
        // A null notification id means the transactions are expected to be cached already, so no
        // fetch happens.
        if (notificationId != null) {
            retrieveAllTransactions(notificationId);
        } else {
            displayFirstTransaction();
        }
    }

    @Override
    public void onValidate() {
        // Calls made while a confirmation is processing are ignored, and so is the notification
        // dismissal.
        if (outbandState == OutbandState.DEFAULT) {
            notificationCreator.dismiss();
            ValidationTransaction transaction = this.currentTransaction;
            if (transaction != null) {
                getView().showProcessing();
                // Marked as processing before the confirm call is subscribed, so a second tap
                // arriving meanwhile is dropped.
                outbandState = OutbandState.VALIDATION_PROCESSING;
                startValidation(transaction);
            } else {
                // Without a current transaction only a log entry is written, and the state stays
                // DEFAULT.
                Timber.e("transaction should not be null");
            }
        }
    }
}

/*
 * Handles resetting a forgotten SecurPass code for a keyring. On start it clears the outband
 * cache, derives four tracking values from the process context type, and reports a page load with
 * them. For an outband context, resetCode first cancels the keyring's pending transactions and
 * then resets the logged user. Other contexts reset straight away. Whether the reset succeeds or
 * fails, the view shows its error and then the process context screen.
 */
package fr.lantabex.pulsar.securpass.ui.forgot;

import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.ForgotContract;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelType;
import unnamed.OperationScope;
import unnamed.OperationType;
import unnamed.ProcessContextView;
import unnamed.RetrievePendingTransactionUseCase;
import unnamed.SchedulerProvider;
import unnamed.SecurPassLoggedUserController;
import unnamed.SecurPassOutbandCache;
import unnamed.TagManager;
import unnamed.TransactionUsage;
import kotlin.Unit;

public final class ForgotPresenter extends BasePresenter<ProcessContextView> implements ForgotContract {

    @NotNull
    private final RetrievePendingTransactionUseCase retrievePendingTransactionsUseCase;

    @NotNull
    private final TagManager tagManager;

    @NotNull
    private final SecurPassLoggedUserController securPassLoggedUserController;

    @NotNull
    private final SecurPassOutbandCache securPassOutbandCache;

    /**
     * Assigned only in the constructor in this class; every mapping below derives from it.
     */
    @NotNull
    private ProcessContextType processContextType;

    /**
     * This field and the three after it start as UNDEFINED and hold real values only once start()
     * has run computeTrackingParams.
     */
    @NotNull
    private TransactionUsage operationType;

    @NotNull
    private OperationType codeType;

    @NotNull
    private LabelType transportType;


    @NotNull
    private OperationScope operationScope;

    public ForgotPresenter(
            @NotNull SchedulerProvider scheduler,
            @NotNull RetrievePendingTransactionUseCase retrievePendingTransactionsUseCase,
            @NotNull TagManager tagManager,
            @NotNull SecurPassLoggedUserController securPassLoggedUserController,
            @NotNull SecurPassOutbandCache securPassOutbandCache,
            @NotNull ProcessContextType processContextType) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(retrievePendingTransactionsUseCase, "retrievePendingTransactionsUseCase");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        Intrinsics.checkNotNullParameter(securPassLoggedUserController, "securPassLoggedUserController");
        Intrinsics.checkNotNullParameter(securPassOutbandCache, "securPassOutbandCache");
        Intrinsics.checkNotNullParameter(processContextType, "processContextType");
        this.retrievePendingTransactionsUseCase = retrievePendingTransactionsUseCase;
        this.tagManager = tagManager;
        this.securPassLoggedUserController = securPassLoggedUserController;
        this.securPassOutbandCache = securPassOutbandCache;
        this.processContextType = processContextType;
        this.operationType = TransactionUsage.UNDEFINED;
        this.codeType = OperationType.UNDEFINED;
        this.transportType = LabelType.UNDEFINED;
        this.operationScope = OperationScope.UNDEFINED;
    }

    private final void computeTrackingParams() {
        // UNKNOWN maps to REINITIALISATION; both usage contexts map to USAGE.
        TransactionUsage usage = this.processContextType == ProcessContextType.UNKNOWN ? TransactionUsage.REINITIALISATION : TransactionUsage.USAGE;
        this.operationType = usage;
        this.codeType = OperationType.SP_CODE_FORGOT;
        LabelType transport;
        // Example: USAGE_OUTBAND gives USAGE, OUTBAND and OPERATION, while UNKNOWN gives
        // REINITIALISATION, INBAND and SETTINGS. Any constant outside the three listed throws
        // NoWhenBranchMatchedException.
        switch (this.processContextType) {
            case UNKNOWN:
            case USAGE_INBAND:
                transport = LabelType.INBAND;
                break;
            case USAGE_OUTBAND:
                transport = LabelType.OUTBAND;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.transportType = transport;
        OperationScope scope;
        switch (this.processContextType) {
            case UNKNOWN:
                scope = OperationScope.SETTINGS;
                break;
            case USAGE_INBAND:
            case USAGE_OUTBAND:
                scope = OperationScope.OPERATION;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.operationScope = scope;
    }

    private final void navigateAfterCancel() {
        // This is the single exit of a reset and runs on both its success and its failure path.
        getView().showError();
        getView().showProcessContext(this.processContextType);
    }

    /**
     * This is called only from resetCode for outband contexts in the code shown.
     */
    public void retrieveAndCancel(@NotNull final String keyringId) {
        Intrinsics.checkNotNullParameter(keyringId, "keyringId");
        getView().hideProgress();
        BasePresenter.subscribeCompletable(this, this.retrievePendingTransactionsUseCase.cancelAll(keyringId),
                (Function0)(new Function0() {
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {
                timber.log.Timber.d("----------- Pending transactions cancelled!! -----------");
                // The reset follows whether or not the cancellation succeeded; only the log line
                // differs between the two paths.
                cancelPendingTransactions(keyringId);
            }
        }), (Function1)(new Function1() {
            public Object invoke(Object value) {
                this.invoke((Throwable)value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                timber.log.Timber.e("----------- Error: transaction not cancelled!! -----------");
                // A cancellation error is logged and then swallowed, so it never stops the reset.
                cancelPendingTransactions(keyringId);
            }
        }), (Function0)null, 4, (Object)null);
    }

    private final void cancelPendingTransactions(String keyringId) {
        getView().hideProgress();
        // The reset's outcome does not change navigation, because both callbacks call
        // navigateAfterCancel.
        BasePresenter.subscribeCompletable(this, this.securPassLoggedUserController.reset(keyringId),
                (Function0)(new Function0() {
                    public Object invoke() {
                        this.run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        ForgotPresenter.this.navigateAfterCancel();
                    }
                }), (Function1)(new Function1() {
            public Object invoke(Object value) {
                this.invoke((Throwable)value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ForgotPresenter.this.navigateAfterCancel();
            }
        }), (Function0)null, 4, (Object)null);
    }

    @Override
    public void resetCode(@NotNull String keyringId) {
        Intrinsics.checkNotNullParameter(keyringId, "keyringId");
        // Only the outband context has pending transactions cancelled before the reset.
        if (this.processContextType == ProcessContextType.USAGE_OUTBAND) {
            this.retrieveAndCancel(keyringId);
        } else {
            this.cancelPendingTransactions(keyringId);
        }

    }

    @Override
    public void start() {
        super.start();
        // The outband cache is cleared each time the screen starts, before any reset can run.
        this.securPassOutbandCache.clear();
        // This must run before trackPageLoad; otherwise the event would carry the UNDEFINED
        // initial values.
        this.computeTrackingParams();
        AnalyticsTracker.trackPageLoad(this.tagManager,
                "securpass_application_Pageload_reinitialisercodesecurpass",
                this.operationType,
                this.codeType,
                this.transportType,
                this.operationScope,
                null,
                32,
                null);
        // The view is cancellable only when the process context type reports itself as a usage
        // context.
        getView().setCancellable(this.processContextType.isUsage());
    }

}

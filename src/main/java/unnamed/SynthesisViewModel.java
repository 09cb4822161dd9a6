/*
 * Turns two inputs into a stream of per-account synthesis lists: the latest loaded accounts and
 * the requests pushed into synthesisRequests. Every request is first resolved into
 * SynthesisParameters, and those parameters then select which stream is built. Each stream
 * combines the accounts, the Casden filter, the revolving credit context and a synchronization
 * state into one AccountSynthesis list per emission. Some synchronization steps emit further
 * requests (Completed, StatusCheck) back into the same relay, which restarts the pipeline with new
 * parameters. Refresh outcomes go to a PublishSubject, so a subscriber to getRefreshState sees
 * only the states emitted after it subscribed.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.AccountConfigurationKt;
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty0;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableSource;
import kotlin.Pair;
import io.reactivex.Observable;
import io.reactivex.Completable;

/**
 * Nothing reaches an observeSynthesis subscriber until at least one request has been emitted,
 * because combineLatest waits for both of its sources.
 */
public final class SynthesisViewModel {

    @NotNull
    private final AppConfig configuration;

    @NotNull
    private final SynthesisHelper synthesisHelper;

    @NotNull
    private final AggregationHelper aggregationHelper;

    @NotNull
    private final RevolvingCreditLoader revolvingCreditHelper;

    @NotNull
    private final CasdenHelper casdenHelper;

    @NotNull
    private final RefreshHelper refreshHelper;

    /**
     * Reflection handle whose get returns internalRefreshState, and getRefreshState reads it
     * through this handle.
     */
    @NotNull
    private final KProperty0 refreshStateProperty;

    @NotNull
    private final PublishSubject<RefreshState> internalRefreshState;

    @NotNull
    private final EventRelay<SynthesisRequest> synthesisRequests;

    public SynthesisViewModel(@NotNull AppConfig configuration, @NotNull SynthesisHelper synthesisHelper,
                              @NotNull AggregationHelper aggregationHelper,
                              @NotNull RevolvingCreditLoader revolvingCreditHelper,
                              @NotNull CasdenHelper casdenHelper, @NotNull RefreshHelper refreshHelper) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(synthesisHelper, "synthesisHelper");
        Intrinsics.checkNotNullParameter(aggregationHelper, "aggregationHelper");
        Intrinsics.checkNotNullParameter(revolvingCreditHelper, "revolvingCreditHelper");
        Intrinsics.checkNotNullParameter(casdenHelper, "casdenHelper");
        Intrinsics.checkNotNullParameter(refreshHelper, "refreshHelper");
        this.configuration = configuration;
        this.synthesisHelper = synthesisHelper;
        this.aggregationHelper = aggregationHelper;
        this.revolvingCreditHelper = revolvingCreditHelper;
        this.casdenHelper = casdenHelper;
        this.refreshHelper = refreshHelper;
        // The property reference keeps this instance as its receiver, so it always reads this
        // model's subject.
        refreshStateProperty = new RefreshStateProperty(this);
        PublishSubject<RefreshState> refreshStateSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(refreshStateSubject, "create<RefreshState>()");
        internalRefreshState = refreshStateSubject;
        EventRelay<SynthesisRequest> requestRelay = EventRelay.create();
        Intrinsics.checkNotNullExpressionValue(requestRelay, "create<SynthesisRequest>()");
        synthesisRequests = requestRelay;
    }

    /**
     * Unpacks the (accounts, request) pair produced by observeSynthesis and passes both to
     * resolveRequest.
     */
    private static final ObservableSource<SynthesisParameters> synthesizeFromAccountsAndState(
            SynthesisViewModel synthesisViewModel, Pair pair) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(pair, "$dstr$accounts$state");
        List<Account> list = (List) pair.component1();
        SynthesisRequest synthesisRequest = (SynthesisRequest) pair.component2();
        Intrinsics.checkNotNullExpressionValue(list, "accounts");
        Intrinsics.checkNotNullExpressionValue(synthesisRequest, "state");
        return synthesisViewModel.resolveRequest(list, synthesisRequest);
    }

    private static final ObservableSource<List<AccountSynthesis>> synthesizeFromParameters(
            SynthesisViewModel synthesisViewModel, SynthesisParameters synthesisParameters) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(synthesisParameters, "parameters");
        return synthesisViewModel.synthesizeIfNeeded(synthesisParameters);
    }

    /**
     * Builds the synthesis stream for one set of parameters and reports its outcome on
     * internalRefreshState.
     */
    private final Observable<List<AccountSynthesis>> buildSynthesisStream(SynthesisParameters synthesisParameters) {
        // Sharing the load lets combineLatest and both flatMaps subscribe to a single load rather
        // than starting three.
        Observable<List<Account>> accounts = loadSynthesis(synthesisParameters.isForceLoad()).share();
        // Unless the configuration has augmented synthesis, the state is the fixed Disabled value,
        // so no error codes are attached later.
        Observable<SynchronizationState> synchronizationStates =
                AccountConfigurationKt.isAugmentedSynthesis(configuration) ?
                synchronizationStateFor(synthesisParameters.getStep()) :
                Observable.just(SynchronizationState.Disabled.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(synchronizationStates, "{\n            Observable\u2026State.Disabled)\n        }");
        SynthesisViewModel synthesisViewModel = this;
        // combineLatest emits only after all four sources have emitted at least once, then emits
        // again whenever any of them changes.
        Observable<List<AccountSynthesis>> synthesis = Observable.combineLatest(accounts,
                accounts.flatMap(list -> checkCasden(synthesisViewModel, list)),
                synchronizationStates,
                accounts.flatMap(list -> checkRevolvingCredit(synthesisViewModel, list)),
                (list, filter, state, credit) -> synthesisViewModel.combineSynthesis(list, filter, state, credit))
                .doOnNext(list -> onSynthesisSuccess(synthesisViewModel, synthesisParameters, list))
                .doOnError(error -> onSynthesisError(synthesisViewModel, synthesisParameters, error));
        Intrinsics.checkNotNullExpressionValue(synthesis, "combineLatest(\n         \u2026thesis, isError = true) }");
        return synthesis;
    }

    private static final ObservableSource<SynthesisFilter> checkCasden(SynthesisViewModel synthesisViewModel, List list) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        return synthesisViewModel.casdenHelper.loadCasden(list);
    }

    private static final ObservableSource<CreditContext> checkRevolvingCredit(SynthesisViewModel synthesisViewModel,
            List list) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        return synthesisViewModel.revolvingCreditHelper.observeCredits(list);
    }

    /**
     * The parameters' error flag, not the emitted list, decides the state, so a successful
     * emission can still publish RETRY.
     */
    private static final void onSynthesisSuccess(SynthesisViewModel synthesisViewModel,
            SynthesisParameters synthesisParameters, List list) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(synthesisParameters, "$parameters");
        synthesisViewModel.emitRefreshState(synthesisParameters.isForceLoad(), synthesisParameters.isError());
    }

    /**
     * A stream error publishes RETRY, but only when the parameters forced a load.
     */
    private static final void onSynthesisError(SynthesisViewModel synthesisViewModel,
            SynthesisParameters synthesisParameters, Throwable th) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(synthesisParameters, "$parameters");
        synthesisViewModel.emitRefreshState(synthesisParameters.isForceLoad(), true);
    }

    /**
     * Starts aggregation for the given account ids and then emits the finished result it was
     * given.
     */
    private final Observable<SynchronizationState> refreshAfterAggregation(List<Integer> list,
            SynchronizationState.Result result) {
        Completable refreshCall;
        // With no ids the call completes at once, so the result is emitted without starting
        // aggregation.
        if (!list.isEmpty()) {
            refreshCall = aggregationHelper.aggregate(list);
        } else {
            refreshCall = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(refreshCall, "complete()");
        }
        SynthesisViewModel synthesisViewModel = this;
        // An aggregation error is swallowed and the original result is emitted instead. Because
        // doOnTerminate sits after onErrorReturn, the status check request follows each
        // termination of this chain.
        Observable<SynchronizationState> states = refreshCall.andThen(Observable.<SynchronizationState>just(result))
                .onErrorReturn(error -> keepSyncResultOnError(result, error))
                .doOnTerminate(() -> requestStatusCheck(synthesisViewModel));
        Intrinsics.checkNotNullExpressionValue(states, "refreshCall\n            \u2026RefreshPostAggregation) }");
        return states;
    }

    private static final SynchronizationState keepSyncResultOnError(SynchronizationState.Result result, Throwable th) {
        Intrinsics.checkNotNullParameter(result, "$synchronizationStateResult");
        Intrinsics.checkNotNullParameter(th, "it");
        return result;
    }

    /**
     * Emitting StatusCheck produces CHECK_STATUS parameters, and the switchMap in observeSynthesis
     * then drops the stream that asked for it.
     */
    private static final void requestStatusCheck(SynthesisViewModel synthesisViewModel) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        synthesisViewModel.synthesisRequests.emit(SynthesisRequest.StatusCheck.INSTANCE);
    }

    /**
     * Example: when a load is forced and isError is false, SUCCESS is published; when no load is
     * forced, nothing is published.
     */
    private final void emitRefreshState(boolean shouldEmit, boolean isError) {
        if (shouldEmit) {
            internalRefreshState.onNext(isError ? RefreshState.RETRY : RefreshState.SUCCESS);
        }
    }

    /**
     * Static accessor used by RefreshStateProperty to read the private subject.
     */
    public static final PublishSubject getInternalRefreshState(SynthesisViewModel synthesisViewModel) {
        return synthesisViewModel.internalRefreshState;
    }

    /**
     * Maps a synchronization step to its state stream. Any value outside the four handled cases
     * throws NoWhenBranchMatchedException.
     */
    private final Observable<SynchronizationState> synchronizationStateFor(SynchronizationStep synchronizationStep) {
        Observable<SynchronizationState> states;
        switch (synchronizationStep) {
            case NONE:
                states = Observable.just(SynchronizationState.Disabled.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(states, "just(SynchronizationState.Disabled)");
                break;
            case REFRESH: {
                SynthesisViewModel synthesisViewModel = this;
                // For a refresh, each finished result also emits a Completed request into the
                // relay, which leads to a reset and a forced reload.
                states = aggregationHelper.observeStatus().doOnNext(state -> emitSyncCompleted(synthesisViewModel, state));
                Intrinsics.checkNotNullExpressionValue(states, "aggregationHelper\n      \u2026      }\n                }");
                break;
            }
            case CHECK_STATUS_AFTER_AGGREGATION: {
                SynthesisViewModel synthesisViewModel = this;
                states = aggregationHelper.pollStatus(true, 8L)
                        .flatMap(state -> checkStatusAfterAggregation(synthesisViewModel, state));
                Intrinsics.checkNotNullExpressionValue(states, "aggregationHelper\n      \u2026      }\n                }");
                break;
            }
            case CHECK_STATUS:
                states = aggregationHelper.pollStatus(false, 1L);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return states;
    }

    /**
     * For a finished Result that has a report, aggregates the accounts whose items need a refresh.
     * Every other state passes through unchanged as a single emission.
     */
    private static final ObservableSource<SynchronizationState> checkStatusAfterAggregation(
            SynthesisViewModel synthesisViewModel, SynchronizationState synchronizationState) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        Intrinsics.checkNotNullParameter(synchronizationState, "synchronizationState");
        if (synchronizationState instanceof SynchronizationState.Result) {
            SynchronizationState.Result result = (SynchronizationState.Result) synchronizationState;
            if (result.isFinished() && result.getReport() != null) {
                Iterable<SyncItem> items = result.getReport().getItems();
                ArrayList refreshable = new ArrayList();
                // Example: items A (needs refresh), B (does not) and C (needs refresh) leave
                // refreshable holding A and C, and accountIds holding their two account ids.
                for (Object obj : items) {
                    if (((SyncItem) obj).needsRefresh()) {
                        refreshable.add(obj);
                    }
                }
                ArrayList<Integer> accountIds =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(refreshable, 10));
                Iterator iterator = refreshable.iterator();
                while (iterator.hasNext()) {
                    accountIds.add(((SyncItem) iterator.next()).getAccountId());
                }
                return synthesisViewModel.refreshAfterAggregation(accountIds, result);
            }
        }
        Observable<SynchronizationState> states = Observable.just(synchronizationState);
        Intrinsics.checkNotNullExpressionValue(states, "{\n                      \u2026te)\n                    }");
        return states;
    }

    /**
     * Only finished results trigger the Completed request; running or unfinished states are
     * ignored.
     */
    private static final void emitSyncCompleted(SynthesisViewModel synthesisViewModel,
            SynchronizationState synchronizationState) {
        Intrinsics.checkNotNullParameter(synthesisViewModel, "this$0");
        if (synchronizationState instanceof SynchronizationState.Result) {
            SynchronizationState.Result result = (SynchronizationState.Result) synchronizationState;
            if (result.isFinished()) {
                synthesisViewModel.synthesisRequests.emit(new SynthesisRequest.Completed(result.getSyncId()));
            }
        }
    }

    /**
     * Builds one AccountSynthesis per account, keeping the input order.
     */
    private final List<AccountSynthesis> combineSynthesis(List<Account> list, SynthesisFilter synthesisFilter,
            SynchronizationState synchronizationState, CreditContext creditContext) {
        Float ratioValue;
        boolean enabled;
        // Computed once for the whole list, because every account's synthesizable check depends on
        // it.
        boolean hasAugmentedCredit = AccountsUtils.hasAugmentedCredit(list);
        ArrayList<AccountSynthesis> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Account account : list) {
            boolean synthesizable = account.isSynthesizable(hasAugmentedCredit);
            boolean useCreditAmount = true;
            // a synthesizable account is disabled while the filter is absent
            boolean filterAllows = !(synthesizable && (synthesisFilter instanceof SynthesisFilter.Absent));
            SynthesisFilter.Ratio ratio;
            if (synthesisFilter instanceof SynthesisFilter.Ratio) {
                ratio = (SynthesisFilter.Ratio) synthesisFilter;
            } else {
                ratio = null;
            }
            if (ratio == null) {
                ratioValue = null;
            } else {
                ratioValue = Float.valueOf(ratio.ratio());
            }
            // A ratio is attached only to synthesizable accounts, and only when the filter is a
            // Ratio.
            Float accountRatio = synthesizable ? ratioValue : null;
            boolean isSynchronized = synchronizationState.isAccountSynchronized(account.getId());
            // An account that tracks errors stays enabled only when the synchronization state
            // counts it as synchronized.
            boolean errorTrackingAllows = !account.hasErrorTracking() || isSynchronized;
            // Revolving accounts also need the credit context to report enabled. Example: a
            // revolving account whose context is not enabled is disabled even when the other two
            // checks pass.
            boolean creditAllows = !account.isRevolving() || creditContext.isEnabled();
            if (filterAllows && errorTrackingAllows && creditAllows) {
                enabled = true;
            } else {
                enabled = false;
            }
            ErrorCode errorCode = null;
            // Running and Disabled states leave errorCode null. A finished Result uses the
            // account's item code, falling back to UNKNOWN_ERROR when the item or its code is
            // missing. An unfinished Result keeps the item code only for synchronized accounts.
            if (!(Intrinsics.areEqual(synchronizationState, SynchronizationState.Running.INSTANCE) ||
                    Intrinsics.areEqual(synchronizationState, SynchronizationState.Disabled.INSTANCE))) {
                if (synchronizationState instanceof SynchronizationState.Result) {
                    SynchronizationState.Result result = (SynchronizationState.Result) synchronizationState;
                    if (result.isFinished()) {
                        SyncItem itemFor = result.getItemFor(account.getId());
                        if (itemFor == null) {
                            errorCode = null;
                        } else {
                            errorCode = itemFor.getErrorCode();
                        }
                        if (errorCode == null) {
                            errorCode = ErrorCode.UNKNOWN_ERROR;
                        }
                    } else {
                        SyncItem itemFor2 = result.getItemFor(account.getId());
                        if (itemFor2 == null) {
                            errorCode = null;
                        } else {
                            errorCode = itemFor2.getErrorCode();
                        }
                        if (!isSynchronized) {
                            errorCode = null;
                        }
                    }
                } else {
                    // Any other state type throws NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Error codes are dropped for accounts that do not track errors.
            ErrorCode accountErrorCode = account.hasErrorTracking() ? errorCode : null;
            // The credit amount replaces the account amount only for revolving accounts when the
            // context is Loaded.
            if (!account.isRevolving() || !(creditContext instanceof CreditContext.Loaded)) {
                useCreditAmount = false;
            }
            Amount amount = null;
            if (useCreditAmount) {
                Iterator<CreditState> iterator = ((CreditContext.Loaded) creditContext).getCredits().iterator();
                CreditState credit;
                while (true) {
                    if (!iterator.hasNext()) {
                        credit = null;
                        break;
                    }
                    credit = iterator.next();
                    // The first credit whose account id equals the account's credit account id is
                    // used. When none matches, amount stays null.
                    if (Intrinsics.areEqual(credit.getAccountId(), account.getCreditAccountId())) {
                        break;
                    }
                }
                if (credit != null) {
                    amount = credit.getAmount();
                }
            } else {
                amount = account.getAmount();
            }
            // The chosen amount is passed to Account.copy, and the copy is paired with the
            // computed flags, ratio and error code.
            arrayList.add(new AccountSynthesis(Account.copy(account, null, null, null, null, null, null, amount,
                    null, null, null, null, null, null, null, null, null, false, null, null, false, false,
                    null, false, null, null, null, false, 134217663, null), enabled, accountRatio, accountErrorCode));
        }
        return arrayList;
    }

    /**
     * Loads the valid accounts, forced or not according to forceLoad, as an Observable so that it
     * can be combined.
     */
    private final Observable<List<Account>> loadSynthesis(boolean forceLoad) {
        Observable<List<Account>> accounts = synthesisHelper.getValidSynthesis(forceLoad).toObservable();
        Intrinsics.checkNotNullExpressionValue(accounts, "synthesisHelper.getValid\u2026forceLoad).toObservable()");
        return accounts;
    }

    /**
     * Clears the Casden and synthesis helpers and refreshes the revolving credit loader. It runs
     * before parameters that force a load.
     */
    private final void resetHelpers() {
        casdenHelper.reset();
        revolvingCreditHelper.refresh();
        synthesisHelper.reset();
    }

    /**
     * When a refresh is allowed, it is started at once. Without synchronization the helpers are
     * reset and the step is NONE; with synchronization the step is REFRESH.
     */
    private final Observable<SynthesisParameters> handleRefreshRequest(boolean synchronizationEnabled) {
        Observable<SynthesisParameters> parameters;
        if (refreshHelper.canRefresh()) {
            refreshHelper.startRefresh();
            if (!synchronizationEnabled) {
                resetHelpers();
            }
            parameters = Observable.just(new SynthesisParameters(true, !synchronizationEnabled,
                    synchronizationEnabled ? SynchronizationStep.REFRESH : SynchronizationStep.NONE, false, 8, null));
            Intrinsics.checkNotNullExpressionValue(parameters, "{\n            refreshHel\u2026)\n            )\n        }");
        } else {
            // When a refresh is not allowed, each idle tick emits parameters whose first two flags
            // are false, which synthesizeIfNeeded turns into RETRY and no synthesis.
            parameters = refreshHelper.idleTicks().flatMap(tick -> emitIdleRequest(tick));
            Intrinsics.checkNotNullExpressionValue(parameters, "{\n            refreshHel\u2026)\n            }\n        }");
        }
        return parameters;
    }

    private static final ObservableSource<SynthesisParameters> emitIdleRequest(Long tick) {
        Intrinsics.checkNotNullParameter(tick, "it");
        return Observable.just(new SynthesisParameters(false, false, SynchronizationStep.NONE, false, 8, null));
    }

    /**
     * Maps a request to the parameters it triggers.
     */
    private final Observable<SynthesisParameters> resolveRequest(List<Account> list, SynthesisRequest synthesisRequest) {
        Observable<SynthesisParameters> parameters;
        // Example: if no account is enabled, or the status check feature is off, Start gives NONE
        // instead of CHECK_STATUS. StatusCheck always gives CHECK_STATUS.
        boolean synchronizationEnabled = ListUtilsKt.anyEnabled(list)
                && SynthesisFeatures.isStatusCheckEnabled(configuration);
        if (Intrinsics.areEqual(synthesisRequest, SynthesisRequest.Start.INSTANCE)) {
            SynthesisParameters synthesisParameters = new SynthesisParameters(true, false,
                    synchronizationEnabled ? SynchronizationStep.CHECK_STATUS : SynchronizationStep.NONE,
                    false, 8, null);
            parameters = Observable.just(synthesisParameters);
            Intrinsics.checkNotNullExpressionValue(parameters, "just(\n                Sy\u2026          )\n            )");
        } else if (Intrinsics.areEqual(synthesisRequest, SynthesisRequest.Refresh.INSTANCE)) {
            parameters = handleRefreshRequest(synchronizationEnabled);
        } else if (Intrinsics.areEqual(synthesisRequest, SynthesisRequest.AfterAggregation.INSTANCE)) {
            SynthesisParameters synthesisParameters2 = new SynthesisParameters(true, false,
                    synchronizationEnabled ? SynchronizationStep.CHECK_STATUS_AFTER_AGGREGATION : SynchronizationStep.NONE,
                    false, 8, null);
            parameters = Observable.just(synthesisParameters2);
            Intrinsics.checkNotNullExpressionValue(parameters, "just(\n                Sy\u2026          )\n            )");
        } else if (Intrinsics.areEqual(synthesisRequest, SynthesisRequest.StatusCheck.INSTANCE)) {
            SynthesisParameters synthesisParameters3 = new SynthesisParameters(true, false,
                    SynchronizationStep.CHECK_STATUS, false, 8, null);
            parameters = Observable.just(synthesisParameters3);
            Intrinsics.checkNotNullExpressionValue(parameters, "just(\n                Sy\u2026          )\n            )");
        } else if (synthesisRequest instanceof SynthesisRequest.Completed) {
            // A completed synchronization resets the helpers and carries its sync id in the
            // parameters.
            resetHelpers();
            SynthesisParameters synthesisParameters4 = new SynthesisParameters(true, true,
                    SynchronizationStep.NONE, ((SynthesisRequest.Completed) synthesisRequest).getSyncId());
            parameters = Observable.just(synthesisParameters4);
            Intrinsics.checkNotNullExpressionValue(parameters, "{\n                invali\u2026          )\n            }");
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return parameters;
    }

    /**
     * Parameters that are not enabled publish RETRY and return an empty stream. The outer
     * switchMap then waits for the next request.
     */
    private final Observable<List<AccountSynthesis>> synthesizeIfNeeded(SynthesisParameters synthesisParameters) {
        Observable<List<AccountSynthesis>> synthesis;
        if (synthesisParameters.isEnabled()) {
            synthesis = buildSynthesisStream(synthesisParameters);
        } else {
            internalRefreshState.onNext(RefreshState.RETRY);
            synthesis = Observable.empty();
            Intrinsics.checkNotNullExpressionValue(synthesis, "{\n            internalRe\u2026ervable.empty()\n        }");
        }
        return synthesis;
    }

    /**
     * Each new account list or request resolves new parameters, and both switchMaps dispose the
     * previous inner stream, so only the latest request drives the output.
     */
    @NotNull
    public final Observable<List<AccountSynthesis>> observeSynthesis() {
        SynthesisViewModel synthesisViewModel = this;
        // This unforced load is separate from the loads started in buildSynthesisStream.
        Observable<List<AccountSynthesis>> synthesis = Observable.combineLatest(loadSynthesis(false), synthesisRequests, Pair::new)
                .switchMap(pair -> synthesizeFromAccountsAndState(synthesisViewModel, pair))
                .switchMap(parameters -> synthesizeFromParameters(synthesisViewModel, parameters));
        Intrinsics.checkNotNullExpressionValue(synthesis, "combineLatest(\n         \u2026sis(parameters)\n        }");
        return synthesis;
    }

    /**
     * PENDING is published before the Refresh request, so subscribers see it before any outcome of
     * that refresh.
     */
    public final void markRefreshPending() {
        internalRefreshState.onNext(RefreshState.PENDING);
        synthesisRequests.emit(SynthesisRequest.Refresh.INSTANCE);
    }

    @NotNull
    public final Observable<RefreshState> getRefreshState() {
        return (Observable) refreshStateProperty.get();
    }

    /**
     * The aggregation helper is reset before the request is emitted, so the status streams the
     * request creates start from that reset.
     */
    public final void requestSynthesis(boolean afterAggregation) {
        aggregationHelper.reset();
        synthesisRequests.emit(afterAggregation ? SynthesisRequest.AfterAggregation.INSTANCE : SynthesisRequest.Start.INSTANCE);
    }
}

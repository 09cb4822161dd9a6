/*
 * Produces a stream of revolving credit states for a list of accounts. observeCredits collects the
 * ids of active accounts, or none when the feature flag is off. If ids are found, it emits a
 * loading state listing a placeholder credit per id, then fetches each amount from the repository.
 * It then emits one final non-loading state holding every result. A failed amount fetch rebuilds
 * that credit from its id alone instead of ending the stream, while any other error becomes the
 * single Error state. refresh only clears the repository and emits nothing itself.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Loads the amounts of revolving credits and exposes them as {@link RevolvingCreditState} updates.
 */
public final class RevolvingCreditLoader {

    @NotNull
    private final RevolvingCreditRepository revolvingCreditRepository;

    @NotNull
    private final AppConfig configuration;

    public RevolvingCreditLoader(@NotNull RevolvingCreditRepository revolvingCreditRepository, @NotNull AppConfig configuration) {
        Intrinsics.checkNotNullParameter(revolvingCreditRepository, "revolvingCreditRepository");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.revolvingCreditRepository = revolvingCreditRepository;
        this.configuration = configuration;
    }

    private final Observable<RevolvingCreditState> loadCreditStates(RevolvingCreditState.Data state) {
        RevolvingCreditLoader loader = this;
        // flatMap merges the per-credit results as they finish, so the list follows completion
        // order. toList waits for all of them before a single Data(false, credits) is emitted.
        Observable s = Observable.fromIterable(state.getCredits()).flatMap(credit -> loadCreditAmount(loader, credit)).toList().flatMapObservable(credits -> emitLoaded(credits));
        Intrinsics.checkNotNullExpressionValue(s, "fromIterable(result.revo\u2026alse, credits))\n        }");
        return s;
    }

    private static final ObservableSource<?> loadCreditAmount(RevolvingCreditLoader loader, RevolvingCredit credit) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(credit, "credit");
        // onErrorReturn confines a failed fetch to its own credit, so the other amounts still
        // reach the list.
        return loader.revolvingCreditRepository.getAmount(credit.getId()).map(amount -> withAmount(credit, amount)).onErrorReturn(error -> withError(credit, error)).toObservable();
    }

    private static final RevolvingCredit withAmount(RevolvingCredit $credit, Amount amount) {
        Intrinsics.checkNotNullParameter($credit, "$credit");
        Intrinsics.checkNotNullParameter(amount, "amount");
        // Keeps the credit's id and attaches the fetched amount.
        return new RevolvingCredit($credit.getId(), amount);
    }

    private static final RevolvingCredit withError(RevolvingCredit $credit, Throwable error) {
        Intrinsics.checkNotNullParameter($credit, "$credit");
        Intrinsics.checkNotNullParameter(error, "it");
        // The mask value 2 marks the amount argument as omitted, so the credit is rebuilt with
        // that parameter left to its default.
        return new RevolvingCredit($credit.getId(), null, 2, null);
    }

    private static final ObservableSource emitLoaded(List credits) {
        Intrinsics.checkNotNullParameter(credits, "credits");
        // false marks loading as finished.
        return Observable.just(new RevolvingCreditState.Data(false, credits));
    }

    private final Observable<List<String>> extractAccountIds(List<Account> accounts) {
        Observable s;
        // With the flag off, an empty id list flows into loadCreditsForIds, which emits an empty
        // non-loading state.
        if (FeatureFlags.isRevolvingCreditEnabled(configuration)) {
            ArrayList activeAccounts = new ArrayList<>();

            for (Object o : accounts) {
                // Only active accounts count, and accounts whose id is null are skipped below.
                if (((Account) o).isActive()) {
                    activeAccounts.add(o);
                }
            }

            Collection ids = new ArrayList<>();

            for (Object o : activeAccounts) {
                String id = ((Account) o).getId();
                if (id != null) {
                    ids.add(id);
                }
            }

            s = Observable.just(ids);
            Intrinsics.checkNotNullExpressionValue(s, "{\n            val ids = \u2026vable.just(ids)\n        }");
        } else {
            s = Observable.just(CollectionsKt.emptyList());
            Intrinsics.checkNotNullExpressionValue(s, "{\n            Observable\u2026st(emptyList())\n        }");
        }

        return s;
    }

    private final Observable<RevolvingCreditState.Data> emitLoadingState(List<String> ids) {
        // Holds one placeholder credit per id, in the same order as the ids.
        ArrayList<RevolvingCredit> credits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
        for (String id : ids) {
            credits.add(new RevolvingCredit(id, null, 2, null));
        }

        Observable loadingState = Observable.just(new RevolvingCreditState.Data(true, credits));
        Intrinsics.checkNotNullExpressionValue(loadingState, "just(RevolvingCreditStat\u2026Loading = true, credits))");
        return loadingState;
    }

    private static final ObservableSource<?> loadCreditsForIds(RevolvingCreditLoader loader, List ids) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(ids, "ids");
        Observable result;
        // An empty id list short-circuits to one empty non-loading state without any repository
        // calls.
        if (ids.isEmpty()) {
            result = Observable.just(new RevolvingCreditState.Data(false, CollectionsKt.emptyList()));
            Intrinsics.checkNotNullExpressionValue(result, "{\n                Observ\u2026ptyList()))\n            }");
        } else {
            // cache lets the loading state be built once and shared by both branches. concat emits
            // it first and then the loaded state derived from it.
            Observable loading = loader.emitLoadingState(ids).cache();
            result = Observable.concat(loading, loading.flatMap((Function<RevolvingCreditState.Data, ObservableSource>) state -> handleLoadedState(loader, state)));
            Intrinsics.checkNotNullExpressionValue(result, "{\n                val in\u2026          )\n            }");
        }

        return result;
    }

    private static final ObservableSource handleLoadedState(RevolvingCreditLoader loader, RevolvingCreditState.Data state) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(state, "it");
        // The loaded state is built from the placeholder credits of the loading state.
        return loader.loadCreditStates(state);
    }

    private static final void emitError(Throwable error) {
        Observable.just(RevolvingCreditState.Error.INSTANCE);
    }

    public final void refresh() {
        // Nothing is re-emitted here; only later repository reads see the cleared state.
        this.revolvingCreditRepository.clear();
    }

    @NotNull
    public final Observable<CreditContext> observeCredits(@NotNull List<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        RevolvingCreditLoader loader = this;
        Observable s = extractAccountIds(accounts).flatMap(ids -> loadCreditsForIds(loader, ids));
        // Any error outside the per-credit fetches is replaced by one Error item, after which the
        // stream completes.
        s = s.onErrorReturnItem(RevolvingCreditState.Error.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(s, "getIds(accounts)\n       \u2026ditState.Error)\n        }");
        return s;
    }
}

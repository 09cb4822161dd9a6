/*
 * Searches the user's RIB/IBAN accounts as the criteria changes. onCriteriaChanged pushes text
 * into a subject that starts as an empty string. start subscribes to that subject, so a first
 * search runs with the empty criteria. Each distinct, debounced criteria reloads every account and
 * keeps those whose amount, IBAN or label contains the text. Search failures are turned into
 * items, so the view shows the error and later criteria are still searched.
 */
package fr.lantabex.pulsar.documentsblue.ui.ribiban;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.EdocBlueUseCase;
import unnamed.FeatureKey;
import unnamed.FeatureModuleConfig;
import unnamed.FeatureModuleFactory;
import unnamed.LabelFactory;
import unnamed.RibIbanSearch;
import unnamed.SchedulerProvider;
import unnamed.TagManager;
import io.reactivex.ObservableSource;
import kotlin.Unit;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import io.reactivex.subjects.BehaviorSubject;

public final class RibIbanSearchPresenter extends BasePresenter<RibIbanView> implements RibIbanSearch {

    @NotNull
    private final AppConfig configuration;

    private final FeatureModuleConfig getFeatureFlags() {
        return FeatureModuleFactory.create(configuration);
    }

    @NotNull
    private final EdocBlueUseCase docBlueUseCase;

    @NotNull
    private final TagManager tagManager;

    /**
     * Holds the latest criteria. As a BehaviorSubject it replays its current value to a new
     * subscriber, which is what triggers the first search in start.
     */
    @NotNull
    private final BehaviorSubject<String> searchQuery;


    public RibIbanSearchPresenter(@NotNull SchedulerProvider scheduler,
                                  @NotNull EdocBlueUseCase docBlueUseCase,
                                  @NotNull TagManager tagManager,
                                  @NotNull AppConfig configuration) {
        super(scheduler);
        this.docBlueUseCase = docBlueUseCase;
        this.tagManager = tagManager;
        this.configuration = configuration;

        this.searchQuery = BehaviorSubject.createDefault("");
    }

    @Override
    public final void onCriteriaChanged(@NotNull String criteria) {
        this.searchQuery.onNext(criteria);
    }

    @Override
    public void start() {
        this.tagManager.track("documents_application_Pageload_documents_ribiban_syntheseribiban");

        RibIbanView view = this.getView();
        view.showLoading();

        // Debounced search: each distinct criteria reloads and filters the accounts
        Observable results = this.searchQuery.distinctUntilChanged()
                .debounce(200L, TimeUnit.MILLISECONDS, this.getSchedulerProvider().background())
                .switchMapSingle(criteria -> Single.wrap(searchAccounts(this, criteria)).cast(Object.class)
                        .onErrorReturn(error -> error));

        BasePresenter.observe(
                this,
                results,
                (Function1<Object, Unit>) it -> {
                    // Items are either a list of AccountItem or a Throwable from onErrorReturn, so
                    // the type is checked before the cast below.
                    if (it instanceof Throwable) {
                        Throwable error = (Throwable) it;
                        // A null error message is passed on as a null label.
                        getView().showError((error.getMessage() == null) ? null : LabelFactory.fromText(error.getMessage()));
                        return Unit.INSTANCE;
                    }
                    RibIbanView resultsView = getView();
                    // A missing RIB_IBAN_SEARCH flag counts as false.
                    Boolean searchFlag = getFeatureFlags().getFeatureFlag(FeatureKey.RIB_IBAN_SEARCH);
                    resultsView.showResults((List<AccountItem>) it, searchFlag == null ? false : searchFlag.booleanValue());
                    return Unit.INSTANCE;
                },
                null,
                (Function1<Throwable, Unit>) it -> {

                    // Reached only for errors outside a single search, since search errors already
                    // arrive as items above.
                    RibIbanView errorView = getView();
                    errorView.showError((it.getMessage() == null) ? null : LabelFactory.fromText(it.getMessage()));
                    return Unit.INSTANCE;
                },
                null,
                10,
                null
        );
    }


    @Override
    public void onSearchTextChanged(@Nullable String text) {
        // Only echoes the text to the view; the search itself is driven by onCriteriaChanged.
        this.getView().showText(text);
    }


    /**
     * Checks the amount, then the IBAN, then the label, each as a case-insensitive substring, and
     * matches on the first hit. The amount goes through Double.toString with a comma in place of
     * the dot, so 1234.5 becomes "1234,5": it matches "34,5", but the amount does not match
     * "34.5". A null field is skipped, and an empty criteria matches any item that has at least
     * one non-null field.
     */
    private final boolean matchesCriteria(AccountItem item, String criteria) {
        Amount amount = item.getAmount();
        boolean matches = true;
        boolean amountMatches;
        String amountText;
        String formattedAmount;
        if (amount != null && (amountText = Double.valueOf(amount.getAmount()).toString()) != null
                && (formattedAmount = StringsKt.replace(amountText, ".", ",", false)) != null) {
            amountMatches = StringsKt.contains(formattedAmount, criteria, true);
        } else {
            amountMatches = false;
        }

        if (!amountMatches) {
            String iban = item.getIban();
            if (iban == null || !StringsKt.contains(iban, criteria, true)) {
                String label = item.getLabel();
                if (label == null || !StringsKt.contains(label, criteria, true)) {
                    matches = false;
                }
            }
        }

        return matches;
    }

    private static SingleSource searchAccounts(RibIbanSearchPresenter presenter, String criteria) {

        // Each search reloads the full list, flattens it into single items, filters them and
        // gathers the matches back into one list. That list is empty when nothing matches.
        return presenter.docBlueUseCase.getRibIbans().flatMapObservable(RibIbanSearchPresenter::toObservable).filter(item -> matchesCriterion(presenter, criteria, item)).toList();
    }

    private static ObservableSource<AccountItem> toObservable(List<AccountItem> items) {

        return Observable.fromIterable(items);

    }

    private static boolean matchesCriterion(RibIbanSearchPresenter presenter, String criteria, AccountItem item) {

        return presenter.matchesCriteria(item, criteria);

    }
}

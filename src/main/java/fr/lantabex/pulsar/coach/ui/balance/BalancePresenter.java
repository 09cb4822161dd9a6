/*
 * Presents the balance screen: it loads total, income and expense for the period held by the
 * paging period manager and turns them into two display items for the view. A load starts either
 * at once from loadBalance or, once start has registered the manager callback, 300 ms after the
 * manager invokes that callback. Each load formats the period dates for the API, shows the loader
 * and subscribes to the use case. A nested result handler routes error, empty and success results
 * to the view, and a nested error handler maps any failure to the same error message. Period
 * navigation methods only forward to the manager, so start must run before they can trigger a
 * reload.
 */
package fr.lantabex.pulsar.coach.ui.balance;

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity;
import fr.lantabex.pulsar.coach.domain.usecase.BalanceUseCase;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BalancePresenterContract;
import unnamed.BalanceResult;
import unnamed.BalanceView;
import unnamed.BasePresenter;
import io.reactivex.Completable;
import unnamed.ConfigurationExtensions;
import unnamed.DateFormats;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.PagingPeriodManager;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.TransferStrings;
import unnamed.UiModel2;
import kotlin.Unit;

public final class BalancePresenter extends BasePresenter<BalanceView> implements BalancePresenterContract {

    static {
        new Companion(null);
    }

    private final BalanceUseCase balanceUseCase;
    /**
     * Holds the selected period and granularity; every period query and navigation call below is
     * forwarded to it, and it reaches fetchBalances through the callback set in start.
     */
    private final PagingPeriodManager pagingPeriodManager;

    /**
     * Read only by isFeatureEnabled.
     */
    @NotNull private final AppConfig pulsarConfiguration;

    public BalancePresenter(
            @NotNull Scheduler scheduler,
            @NotNull BalanceUseCase balanceUseCase,
            @NotNull AppConfig pulsarConfiguration,
            @NotNull PagingPeriodManager pagingPeriodManager) {
        super(scheduler);
        this.balanceUseCase = balanceUseCase;
        this.pulsarConfiguration = pulsarConfiguration;
        this.pagingPeriodManager = pagingPeriodManager;
    }

    @Override
    public void start() {
        super.start();
        // Each time the manager invokes this callback a reload starts with the 300 ms delay;
        // before start has run, period changes do not reload anything.
        pagingPeriodManager.setCallback(() -> {
            fetchBalances(true);
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean isFeatureEnabled() {
        return ConfigurationExtensions.isEnabled(pulsarConfiguration);
    }

    @Override
    public void loadBalance() {
        // Loads the current period with no delay; unlike loads from the period callback it is not
        // debounced.
        fetchBalances(false);
    }

    private void fetchBalances(final boolean shouldDebounce) {
        // Cleared before the new subscription is added, so subscriptions from an earlier load are
        // not kept alongside this one.
        clearSubscriptions();

        // The API-format strings are captured by the result handler, so the view receives the
        // range that was requested even if the manager's period moves before the response arrives.
        final String dateFrom = pagingPeriodManager.getStartDate().format(DateFormats.INSTANCE.getApiFormatter());
        final String dateTo = pagingPeriodManager.getEndDate().format(DateFormats.INSTANCE.getApiFormatter());

        // Shown before the timer starts, so the view is in its loading state during the 300 ms
        // wait too.
        getView().showLoading();

        // a short delay when the call follows a period change
        final Single<BalanceResult> apiServiceCall = Completable.timer(shouldDebounce ? 300 : 0, TimeUnit.MILLISECONDS)
                .andThen(balanceUseCase.getBalance(dateFrom, dateTo));

        // Success values go to BalanceResultHandler and any error from the timer or the use case
        // goes to BalanceErrorHandler; the remaining subscribe option keeps its default.
        BasePresenter.subscribe$default(this, apiServiceCall, new BalanceResultHandler(this, dateFrom, dateTo),
                new BalanceErrorHandler(this), null, 4, null);
    }

    /**
     * The label dates are read from the manager again with the display formatter, not taken from
     * the API strings used for the request.
     */
    private List<UiModel2> mapToItems(BalanceResult.Success result) {
        String formattedFrom = pagingPeriodManager.getStartDate().format(DateFormats.INSTANCE.getDisplayFormatter());
        String formattedTo = pagingPeriodManager.getEndDate().format(DateFormats.INSTANCE.getDisplayFormatter());
        // coerceIn clamps each absolute ratio, so a ratio of 4 becomes 1 and a ratio of 0.01
        // becomes 0.02, which keeps the smaller bar visible.
        UiModel2[] items = {
                new UiModel2.TotalUiModel(result.getTotal().formatted(true), LabelFactory.format(TransferStrings.balancePeriodLabel, formattedFrom, formattedTo)),
                new UiModel2.IncomeExpensesUiModel(
                        result.getIncome().formatted(true),
                        result.getExpense().formatted(true),
                        // bar heights relative to each other, kept within [0.02, 1]
                        RangesKt.coerceIn((float) Math.abs(result.getIncome().getAmount() / result.getExpense().getAmount()), 0.02f, 1.0f),
                        RangesKt.coerceIn((float) Math.abs(result.getExpense().getAmount() / result.getIncome().getAmount()), 0.02f, 1.0f)
                )
        };
        return CollectionsKt.listOf(items);
    }

    /**
     * Shared by the Error result branch and BalanceErrorHandler, so a thrown failure and an error
     * result look the same to the user.
     */
    private void showError() {
        getView().showError(TransferStrings.balanceErrorTitle, TransferStrings.balanceErrorMessage);
    }

    /**
     * The period setters and navigators below only change the manager's state; any reload comes
     * through the callback registered in start.
     */
    @Override
    public void onYearSelected() {
        pagingPeriodManager.selectYear();
    }

    @Override
    public void onMonthSelected() {
        pagingPeriodManager.selectMonth();
    }

    @Override
    @NotNull
    public PeriodGranularity getPeriodGranularity() {
        return pagingPeriodManager.getGranularity();
    }

    @Override
    public void onNextPeriod() {
        pagingPeriodManager.nextPeriod();
    }

    @Override
    public boolean hasNextPeriod() {
        return pagingPeriodManager.hasNextPeriod();
    }

    @Override
    public void onPreviousPeriod() {
        pagingPeriodManager.previousPeriod();
    }

    @Override
    public boolean hasPreviousPeriod() {
        return pagingPeriodManager.hasPreviousPeriod();
    }

    @Override
    @NotNull
    public Pair<String, Integer> getPeriodLabel() {
        return pagingPeriodManager.getFormattedLabel();
    }

    /**
     * Result callback for one load; it carries the presenter and the two API-format date strings
     * of that request.
     */
    private static final class BalanceResultHandler extends Lambda implements Function1 {
        final BalancePresenter balancePresenter;
        final String dateFrom;
        final String dateTo;

        /**
         * The Error and Empty singletons are matched by equality and Success by type; Success is
         * mapped to items and shown with the request dates, and any other result is ignored.
         */
        public final void invoke(BalanceResult result) {
            if (Intrinsics.areEqual(result, BalanceResult.Error.INSTANCE)) {
                balancePresenter.showError();
            } else if (Intrinsics.areEqual(result, BalanceResult.Empty.INSTANCE)) {
                balancePresenter.getView().showNoBalance();
            } else if (result instanceof BalanceResult.Success) {
                BalanceView view = balancePresenter.getView();
                BalancePresenter balancePresenter = this.balancePresenter;
                Intrinsics.checkNotNullExpressionValue(result, "it");
                List list = BalancePresenter.mapResultToItems(balancePresenter, (BalanceResult.Success) result);
                String dateFrom = this.dateFrom;
                Intrinsics.checkNotNullExpressionValue(dateFrom, "dateFrom");
                String dateTo = this.dateTo;
                Intrinsics.checkNotNullExpressionValue(dateTo, "dateTo");
                view.showBalance(list, dateFrom, dateTo);
            }
        }

        @Override
        public Object invoke(Object value) {
            invoke((BalanceResult) value);
            return Unit.INSTANCE;
        }

        BalanceResultHandler(BalancePresenter presenter, String dateFrom, String dateTo) {
            super(1);
            balancePresenter = presenter;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
        }
    }

    /**
     * Maps any Throwable, whatever its type, to the same error display as an Error result.
     */
    private static final class BalanceErrorHandler extends Lambda implements Function1 {
        final BalancePresenter balancePresenter;

        @Override
        public Object invoke(Object value) {
            invoke((Throwable) value);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            balancePresenter.showError();
        }

        BalanceErrorHandler(BalancePresenter presenter) {
            super(1);
            balancePresenter = presenter;
        }
    }

    /**
     * Static entry points forwarding to the private showError, mapToItems and fetchBalances;
     * BalanceResultHandler goes through mapResultToItems.
     */
    public static final void handleError(BalancePresenter presenter) {
        presenter.showError();
    }

    public static final List mapResultToItems(BalancePresenter balancePresenter, BalanceResult.Success result) {
        return balancePresenter.mapToItems(result);
    }

    public static final void refreshBalances(BalancePresenter presenter, boolean shouldDebounce) {
        presenter.fetchBalances(shouldDebounce);
    }

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

/*
 * Drives the withdrawal creation screen. On start it tracks the page and clears the date choice.
 * It offers five day options from the injected clock and filters a fixed amount list by the limit
 * in the withdrawal info. Typed amounts go to AmountCheckCallback, which checks and submits them.
 * The selected date index lives in the use case and is shared by onDateSelected, loadDates and
 * that callback. Labels and request dates are both built over days 0..4 from the same clock, so
 * label i and option i name the same day.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import unnamed.AmountModel;
import unnamed.BasePresenter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorDisplayView;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.SchedulerProvider;
import unnamed.ScreenView;
import unnamed.StringKeys;
import unnamed.Strings;
import unnamed.TagManager;
import kotlin.Unit;
import unnamed.WithdrawalCreationContract;
import unnamed.WithdrawalUseCase;

public final class WithdrawalCreationPresenter
        extends BasePresenter<ScreenView> implements WithdrawalCreationContract {

    static {
        new Companion((DefaultConstructorMarker) null);
    }

    @NotNull
    private final WithdrawalUseCase useCase;

    @NotNull
    private final TagManager tagManager;

    @NotNull
    private final Clock clock;

    @Override
    public void onDateSelected(int dateIndex) {
        useCase.selectDate(dateIndex);
    }

    @Override
    public void onFormValidityChanged(boolean amountValid, boolean dateValid, boolean timeValid) {
        // Any false flag disables the control; for example (true, true, false) leaves it disabled.
        getView().setEnabled(amountValid && dateValid && timeValid);
    }

    public WithdrawalCreationPresenter(
            @NotNull SchedulerProvider scheduler,
            @NotNull WithdrawalUseCase useCase,
            @NotNull TagManager tagManager,
            @NotNull Clock clock) {
        super(scheduler);
        this.useCase = useCase;
        this.tagManager = tagManager;
        this.clock = clock;
    }

    /**
     * These static accessors let AmountCheckCallback, a separate class in this package, use
     * private members of the presenter.
     */
    public static final boolean isAmountAllowed(WithdrawalCreationPresenter presenter, int amount) {
        return presenter.isValidAmount(amount);
    }

    public static final List getDateTimeOptions(WithdrawalCreationPresenter presenter) {
        return presenter.buildDateTimes();
    }

    public static final WithdrawalUseCase getUseCase(WithdrawalCreationPresenter presenter) {
        return presenter.useCase;
    }

    /**
     * IntRange(0, 4) is inclusive, so this returns five dates, today through four days ahead,
     * reading the clock again on each call.
     */
    private final List<LocalDate> buildDates() {
        Iterable iterable = (Iterable)(new IntRange(0, 4));
        Collection newRef = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (int element : (IntRange)iterable) {
            newRef.add(LocalDate.now(clock).plusDays(element));
        }

        return (List)newRef;
    }

    /**
     * Same five days as buildDates but keeping the current time of day; the entry at the selected
     * index becomes the request date.
     */
    private final List<LocalDateTime> buildDateTimes() {
        Iterable iterable = (Iterable)(new IntRange(0, 4));
        Collection newRef = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (int element : (IntRange)iterable) {
            newRef.add(LocalDateTime.now(clock).plusDays(element));
        }

        return (List)newRef;
    }

    @Override
    public void loadDates() {
        ScreenView view = getView();
        Iterable iterable1 = (Iterable)buildDates();
        Collection result = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable1, 10));
        int index$iv = 0;
        for (Object item$iv : iterable1) {
            int element = index$iv++;
            if (element < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            // Index 0 is labelled today and index 1 tomorrow; from index 2 on, the formatted date
            // is shown, so the third label is the date two days ahead.
            result.add((element == 0) ? LabelFactory.fromRes(StringKeys.today) :
                    (element == 1) ? LabelFactory.fromRes(StringKeys.tomorrow) :
                            LabelFactory.fromString(Strings.formatDate((LocalDate)item$iv)));
        }

        // The stored selection is passed so the view can mark it; right after start it is -1.
        view.showItems((List)result, useCase.getSelectedDateIndex());
    }

    @Override
    public void start() {
        tagManager.track("smartretrait_application_Pageload_choixmontantetdate");
        // -1 clears any earlier date choice each time the screen starts.
        useCase.selectDate(-1);
    }

    @Override
    public void onInfoRequested() {
        getView().showMessage(useCase.getAccountSummary());
    }

    /**
     * Amounts of 10 and below, and exactly 30, are refused: 20 passes, while 10 and 30 fail.
     */
    private final boolean isValidAmount(int amount) {
        return amount > 10 && amount != 30;
    }

    @Override
    public void loadAmounts() {
        // These are the candidate amounts; the callback below shows only those not above the
        // current limit, in this order.
        List possibleAmounts = CollectionsKt.listOf(Integer.valueOf(20), Integer.valueOf(40), Integer.valueOf(50), Integer.valueOf('P'), Integer.valueOf(100), Integer.valueOf(150), Integer.valueOf(200), Integer.valueOf(250), Integer.valueOf(300), Integer.valueOf(500), Integer.valueOf(800), Integer.valueOf(1000), Integer.valueOf(1500), Integer.valueOf(2000));
        getView().finish();
        final class AmountsLoadedCallback extends Lambda implements Function1 {
            final List<Integer> amountList;

            AmountsLoadedCallback(List<Integer> amountList) {
                super(1);
                this.amountList = amountList;
            }

            public final void accept(@NotNull AmountModel model) {
                ScreenView view = getView();
                ArrayList list = new ArrayList<>();
                // Keep only the amounts allowed by the withdrawal limit
                for (Object item : amountList) {
                    // An amount equal to the maximum is kept; for example, with a maximum of 300,
                    // the list ends at 300.
                    if (((Number) item).intValue() <= model.getMaxAmount()) {
                        list.add(item);
                    }
                }
                view.showAmounts(list);
            }

            @Override
            public Object invoke(Object o) {
                accept((AmountModel) o);
                return Unit.INSTANCE;
            }
        }
        final class AmountsErrorCallback extends Lambda implements Function1 {
            AmountsErrorCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            /**
             * Failures are logged, and the view shows the withdrawal-info error label.
             */
            public final void invoke(@NotNull Throwable error) {
                Timber.e(error, "Fail to retreive withdrawal info to load amounts");
                getView().showError(error, null, null, LabelFactory.fromRes(StringKeys.withdrawalInfoError));
            }
        }
        // Each call subscribes again to the withdrawal info, so the shown list reflects the limit
        // current at that moment.
        BasePresenter.subscribe(this, useCase.observeWithdrawalInfo(), new AmountsLoadedCallback(possibleAmounts), new AmountsErrorCallback(), null, 4, null);
    }

    @Override
    public void onAmountEntered(@NotNull String amount) {
        getView().finish();
        final class AmountCheckErrorCallback extends Lambda implements Function1 {
            AmountCheckErrorCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                Timber.e(error, "Fail to retreive withdrawal info to check amount for new token");
                ErrorDisplayView.DefaultImpls.displayThrowableError(getView(), error, null, null, LabelFactory.fromRes(StringKeys.withdrawalInfoError), 6, null);
            }
        }
        // Checking and submission happen in AmountCheckCallback once the withdrawal info arrives;
        // failures are logged and shown with the same error label.
        BasePresenter.subscribe(this, useCase.observeWithdrawalInfo(), new AmountCheckCallback(amount, this), new AmountCheckErrorCallback(), null, 4, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

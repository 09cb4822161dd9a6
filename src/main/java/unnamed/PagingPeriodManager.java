/*
 * Tracks which year or month is shown when paging through a bounded date range. The current period
 * is an offset index from initialDate in the active granularity. getStartDate snaps that offset to
 * the first day of its year or month; getEndDate snaps it to the last day, capped at
 * mostRecentDateAllowed. previousPeriod and nextPeriod move the index by one, while selectYear and
 * selectMonth switch granularity and reset the index to zero. Every change runs the registered
 * callback afterwards. The index itself is never clamped, so the bounds are reported only through
 * hasPreviousPeriod and hasNextPeriod.
 */
package unnamed;

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity;

import java.time.LocalDate;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * equals, hashCode and toString use the three dates and granularity but not index or callback, so
 * two managers showing different pages compare equal.
 */
public final class PagingPeriodManager {
    @NotNull
    private final LocalDate initialDate;
    @NotNull
    private final LocalDate oldestDateAllowed;
    @NotNull
    private final LocalDate mostRecentDateAllowed;
    /**
     * Offset in years or months from initialDate, depending on granularity. It starts at 0 and may
     * go negative.
     */
    private long index;
    @NotNull
    private PeriodGranularity granularity;
    /**
     * Defaults to EmptyCallback, so updateIndex can invoke it without a null check.
     */
    @NotNull
    private Function0<Unit> callback;

    public PagingPeriodManager(@NotNull LocalDate initialDate, @NotNull LocalDate oldestDateAllowed, @NotNull LocalDate mostRecentDateAllowed, @NotNull PeriodGranularity granularity) {
        Intrinsics.checkNotNullParameter(initialDate, "initialDate");
        Intrinsics.checkNotNullParameter(oldestDateAllowed, "oldestDateAllowed");
        Intrinsics.checkNotNullParameter(mostRecentDateAllowed, "mostRecentDateAllowed");
        Intrinsics.checkNotNullParameter(granularity, "granularity");
        this.initialDate = initialDate;
        this.oldestDateAllowed = oldestDateAllowed;
        this.mostRecentDateAllowed = mostRecentDateAllowed;
        this.granularity = granularity;
        this.callback = EmptyCallback.INSTANCE;
    }

    /**
     * The index is stored before the callback runs, so the callback already sees the new start and
     * end dates.
     */
    private final void updateIndex(long index) {
        this.index = index;
        this.callback.invoke();
    }

    /**
     * True only while the period starts strictly after oldestDateAllowed. Example: a month whose
     * first day equals or precedes the oldest allowed date returns false.
     */
    public final boolean hasPreviousPeriod() {
        return getStartDate().isAfter(this.oldestDateAllowed);
    }

    /**
     * Compares the capped end, so once the cap applies the end equals mostRecentDateAllowed and
     * this returns false.
     */
    public final boolean hasNextPeriod() {
        return getEndDate().isBefore(this.mostRecentDateAllowed);
    }

    @NotNull
    public final LocalDate getStartDate() {
        switch (this.granularity) {
            case YEAR:
                // Example: initialDate on 17 May with index -1 moves back to 17 May of the prior
                // year, then to that year's 1 January.
                LocalDate withDayOfYear = this.initialDate.plusYears(this.index).withDayOfYear(1);
                Intrinsics.checkNotNullExpressionValue(withDayOfYear, "initialDate.plusYears(index).withDayOfYear(1)");
                return withDayOfYear;
            case MONTH:
                // plusMonths clamps short months (31 January plus one month lands on February's
                // last day), but withDayOfMonth(1) discards the day anyway.
                LocalDate withDayOfMonth = this.initialDate.plusMonths(this.index).withDayOfMonth(1);
                Intrinsics.checkNotNullExpressionValue(withDayOfMonth, "initialDate.plusMonths(index).withDayOfMonth(1)");
                return withDayOfMonth;
            default:
                // Thrown for any granularity other than YEAR or MONTH.
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public final LocalDate getEndDate() {
        LocalDate date;
        switch (this.granularity) {
            case YEAR:
                // lengthOfYear is 365 or 366, so this lands on 31 December.
                date = getStartDate().withDayOfYear(getStartDate().lengthOfYear());
                break;
            case MONTH:
                // lengthOfMonth is 28 to 31, so this lands on the month's last day.
                date = getStartDate().withDayOfMonth(getStartDate().lengthOfMonth());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Capped at the most recent allowed date
        if (!date.isBefore(this.mostRecentDateAllowed)) {
            date = null;
        }
        // An end on or after the limit is replaced by the limit itself. Example: with a limit of
        // 10 June, the June period ends on 10 June instead of 30 June.
        return date == null ? this.mostRecentDateAllowed : date;
    }

    @NotNull
    public final PeriodGranularity getGranularity() {
        return this.granularity;
    }

    /**
     * Pairs the formatted start date with the AccountsResources.periodLabel value. Only the month
     * form goes through StringUtils.capitalize.
     */
    @NotNull
    public final Pair<String, Integer> getFormattedLabel() {
        String dateFormatted;
        switch (this.granularity) {
            case YEAR:
                dateFormatted = getStartDate().format(DateFormatters.INSTANCE.getYear());
                break;
            case MONTH:
                String formatted = getStartDate().format(DateFormatters.INSTANCE.getFullMonthYear());
                Intrinsics.checkNotNullExpressionValue(formatted, "dateFromSelected.format(…ormatter.FULL_MONTH_YEAR)");
                dateFormatted = StringUtils.capitalize(formatted);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNullExpressionValue(dateFormatted, "dateFormatted");
        return new Pair<>(dateFormatted, Integer.valueOf(AccountsResources.periodLabel));
    }

    /**
     * Resetting to 0 returns to the month containing initialDate, not the month inside the year
     * that was shown.
     */
    public final void selectMonth() {
        this.granularity = PeriodGranularity.MONTH;
        updateIndex(0);
    }

    /**
     * Moves one period back without consulting hasPreviousPeriod.
     */
    public final void previousPeriod() {
        updateIndex(this.index + ((long) -1));
    }

    public final void nextPeriod() {
        updateIndex(this.index + ((long) 1));
    }

    /**
     * Like selectMonth, this resets the index to the period containing initialDate.
     */
    public final void selectYear() {
        this.granularity = PeriodGranularity.YEAR;
        updateIndex(0);
    }

    /**
     * Replaces the current callback; only one listener is kept at a time.
     */
    public final void setCallback(@NotNull Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PagingPeriodManager)) {
            return false;
        }
        PagingPeriodManager pagingPeriodManager = (PagingPeriodManager) other;
        if (!Intrinsics.areEqual(this.initialDate, pagingPeriodManager.initialDate) || !Intrinsics.areEqual(this.oldestDateAllowed, pagingPeriodManager.oldestDateAllowed) || !Intrinsics.areEqual(this.mostRecentDateAllowed, pagingPeriodManager.mostRecentDateAllowed) || this.granularity != pagingPeriodManager.granularity) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the multiply-by-31 scheme, so equal
        // managers hash alike.
        return (((((this.initialDate.hashCode() * 31) + this.oldestDateAllowed.hashCode()) * 31) + this.mostRecentDateAllowed.hashCode()) * 31) + this.granularity.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "PagingPeriodManager(initialDate=" + this.initialDate + ", oldestDateAllowed=" + this.oldestDateAllowed + ", mostRecentDateAllowed=" + this.mostRecentDateAllowed + ", granularity=" + this.granularity + ')';
    }
}

package unnamed

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodType
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.time.LocalDate

/** A point of a chart: its place on the x axis. */
interface ChartPoint {
    val x: Float
}

/** A point of the line chart: x and y in the chart's values (view coordinates once drawn). */
data class LinePoint(override val x: Float, val y: Float) : ChartPoint {
    /** A point at a whole x (a day of the month, a month of the year). */
    constructor(x: Int, y: Float) : this(x.toFloat(), y)
}

/** A point of the balance chart: where it is drawn, the balance, and the date it is at. */
data class TrackingPoint(val linePoint: LinePoint, val amount: Amount, val dateLabel: TextResource)

/** The balance at a point, and its date. */
data class PointDetail(val amount: Amount, val date: TextResource)

/** The user touched a point of the chart. */
data class PointClickedEvent(val detail: PointDetail) : ViewEffect

/** What the balance chart shows. */
sealed class TrackingState : ViewState(null) {
    /** Loading the period; loading is false when the period was just chosen. */
    data class Loading(val loading: Boolean = true) : TrackingState()

    /** No balance for the period. */
    data class NotAvailable(val headerTitle: String, val isFirstDatePeriod: Boolean, val isLastDatePeriod: Boolean) :
        TrackingState()

    /** The period's balance: its points, lowest and highest balance, and the last point. */
    data class Content(
        val headerTitle: String,
        val points: List<LinePoint>,
        val minAmount: Amount,
        val maxAmount: Amount,
        val lastText: PointDetail,
        val isFirstDatePeriod: Boolean,
        val isLastDatePeriod: Boolean
    ) : TrackingState()
}

/**
 * The period of the balance chart: a month or a year, from the current one back to [oldest]. A
 * period is named by a date within it.
 */
class PeriodManager(
    private val today: LocalDate = LocalDate.now(),
    private val oldest: LocalDate = today.minusYears(HISTORY_YEARS).withDayOfYear(1)
) {
    private var periodType = PeriodType.MONTH
    private var currentDate = today

    fun getPeriodType(): PeriodType = periodType

    /** A month or a year; the period goes back to the current one. */
    fun setPeriodType(type: PeriodType) {
        periodType = type
        currentDate = today
    }

    fun getCurrentDate(): LocalDate = currentDate

    /** "Mai 2024" for a month, "2024" for a year. */
    fun getHeaderTitle(): String = when (periodType) {
        PeriodType.MONTH -> StringUtils.capitalize(currentDate.format(DateFormatters.fullMonthYear))
        PeriodType.YEAR -> currentDate.format(DateFormatters.year)
    }

    /** Whether the period is the oldest one. */
    fun isFirstDatePeriod(): Boolean = !startOf(currentDate).isAfter(oldest)

    /** Whether the period is the current one. */
    fun isLastDatePeriod(): Boolean = !endOf(currentDate).isBefore(today)

    fun previousPeriod() {
        currentDate = if (periodType == PeriodType.MONTH) currentDate.minusMonths(1) else currentDate.minusYears(1)
    }

    fun nextPeriod() {
        currentDate = if (periodType == PeriodType.MONTH) currentDate.plusMonths(1) else currentDate.plusYears(1)
    }

    private fun startOf(date: LocalDate) =
        if (periodType == PeriodType.MONTH) date.withDayOfMonth(1) else date.withDayOfYear(1)

    private fun endOf(date: LocalDate) =
        if (periodType == PeriodType.MONTH) monthClosingDate(date) else yearClosingDate(date)

    private companion object {
        const val HISTORY_YEARS = 2L
    }
}

/** The last day of the date's month. */
fun monthClosingDate(date: LocalDate): LocalDate = date.withDayOfMonth(date.lengthOfMonth())

/** The last day of the date's year. */
fun yearClosingDate(date: LocalDate): LocalDate = date.withDayOfYear(date.lengthOfYear())

/** The text with its first letter in upper case. */
fun String.capitalizeFirst(): String = StringUtils.capitalize(this)

/*
 * Loads per-period amounts for one pfmId from the repository and turns them into chart points and
 * MVI states. Public actions launch a coroutine that may first emit a Loading state, move
 * periodManager if needed, then call fetchData. fetchData rebuilds the shared points list and
 * emits Content or NotAvailable. The same list backs chart-click lookups and the last-point
 * detail, so clicks resolve only against the most recent successful fetch. Axis labels and point x
 * values both depend on periodManager's current period type.
 */
package fr.lantabex.pulsar.coach.ui.tracking

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodType
import fr.lantabex.pulsar.coach.domain.repository.AccountsMenigaRepository
import fr.lantabex.pulsar.sdk.ui.mvi.MviViewModel

import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

import unnamed.CoachStrings
import unnamed.DateFormatters
import unnamed.DispatcherProvider
import unnamed.LinePoint
import unnamed.PeriodManager
import unnamed.PointClickedEvent
import unnamed.PointDetail
import unnamed.TrackingPoint
import unnamed.TrackingState
import unnamed.capitalizeFirst
import unnamed.monthClosingDate
import unnamed.textResourceOf
import unnamed.yearClosingDate

class TrackingViewModel(
    dispatcherProvider: DispatcherProvider,
    private val accountsMenigaRepository: AccountsMenigaRepository,
    private val periodManager: PeriodManager,
    private val pfmId: String,
) : MviViewModel<TrackingState, PointDetail, PointClickedEvent>(dispatcherProvider, TrackingState.Loading()) {

    /**
     * Replaced by fetchData on each non-empty result and read by onChartClicked to map a tapped x
     * value back to its amount and label.
     */
    private var points: MutableList<TrackingPoint> = mutableListOf()

    override suspend fun onError(error: Exception) {
        // Any error routed here shows NotAvailable with the current header and period-bound flags.
        setNotAvailableState()
    }

    /**
     * Adds a point at the period's reference date when the data has none, reusing the last point's amount.
     */
    private fun addMissingPoints(linePoints: Map<LocalDate, Double>) {
        when (periodManager.getPeriodType()) {
            PeriodType.MONTH -> addMonthPoint(linePoints)
            PeriodType.YEAR -> addYearPoint(linePoints)
        }
    }

    private fun addMonthPoint(linePoints: Map<LocalDate, Double>) {
        // Only reached from fetchData after points was filled from a non-empty map, so last()
        // always has an element; it is the last entry in the map's iteration order.
        val monthDate = monthClosingDate(periodManager.getCurrentDate())
        // The lookup is by exact date key, so a closing-date point is appended to the end of the
        // list only when that date is absent.
        if (linePoints[monthDate] == null) {
            val averageValue = points.last().amount.amount
            points.add(createPoint(monthDate, averageValue))
        }
    }

    private fun addYearPoint(linePoints: Map<LocalDate, Double>) {
        val yearDate = yearClosingDate(periodManager.getCurrentDate())
        if (linePoints[yearDate] == null) {
            val averageValue = points.last().amount.amount
            points.add(createPoint(yearDate, averageValue))
        }
    }

    private fun createPoint(date: LocalDate, amount: Double): TrackingPoint {
        // For a MONTH period the 31st day gives x=31; for a YEAR period a March date gives x=3,
        // matching formatDayLabel and formatMonthLabel.
        val xAxisValue = when (periodManager.getPeriodType()) {
            PeriodType.MONTH -> date.dayOfMonth
            PeriodType.YEAR -> date.monthValue
        }
        val linePoint = LinePoint(xAxisValue, amount.toFloat())
        return TrackingPoint(
            linePoint = linePoint,
            amount = Amount(amount),
            dateLabel = textResourceOf(CoachStrings.trackingPointDate, date.format(DateFormatters.pointDateFormatter)),
        )
    }

    private fun getLinePoints() = points.map { it.linePoint }

    private fun setNotAvailableState() {
        // Starts its own coroutine even when called from fetchData's already running one.
        launch {
            updateState(
                TrackingState.NotAvailable(
                    headerTitle = periodManager.getHeaderTitle(),
                    isFirstDatePeriod = periodManager.isFirstDatePeriod(),
                    isLastDatePeriod = periodManager.isLastDatePeriod(),
                )
            )
        }
    }

    private suspend fun fetchData() {
        val linePoints = accountsMenigaRepository.getPeriodAmounts(
            pfmId,
            periodManager.getCurrentDate(),
            periodManager.getPeriodType()
        )
        // On an empty result no Content is emitted and points keeps its previous contents.
        if (linePoints.isEmpty()) {
            setNotAvailableState()
        } else {
            points = linePoints.map {
                createPoint(it.key, it.value)
            }.toMutableList()
            addMissingPoints(linePoints)
            // The 0.0 and 2000.0 fallbacks only apply to an empty list, which cannot occur here
            // because points holds every fetched entry.
            val minPoint = points.map { it.amount }.minByOrNull { it.amount } ?: Amount(0.0)
            val maxPoint = points.map { it.amount }.maxByOrNull { it.amount } ?: Amount(2000.0)
            // lastText shows the final point, which is the appended closing-date point whenever
            // one was added.
            val state = TrackingState.Content(
                headerTitle = periodManager.getHeaderTitle(),
                points = getLinePoints(),
                minAmount = minPoint,
                maxAmount = maxPoint,
                lastText = PointDetail(amount = points.last().amount, date = points.last().dateLabel),
                isFirstDatePeriod = periodManager.isFirstDatePeriod(),
                isLastDatePeriod = periodManager.isLastDatePeriod(),
            )
            updateState(state)
        }
    }

    private fun formatDayLabel(value: Float): String {
        return "${value.toInt()}"
    }

    private fun formatMonthLabel(value: Float): String {
        val monthNames = Month.values()
        // Value is a month number, so 1 maps to index 0 (JANUARY); names use the French short form
        // regardless of device locale.
        val monthIndex = value.toInt() - 1
        val displayName = monthNames[monthIndex].getDisplayName(TextStyle.SHORT, Locale.FRANCE)
        return displayName.capitalizeFirst().trim().toString()
    }

    // region public section

    fun onPreviousPeriod() {
        launch {
            // The period is moved before fetching so fetchData reads the new current date; loading
            // is true here but false in onPeriodSelected.
            updateState(TrackingState.Loading(loading = true))
            periodManager.previousPeriod()
            fetchData()
        }
    }

    fun onNextPeriod() {
        launch {
            updateState(TrackingState.Loading(loading = true))
            periodManager.nextPeriod()
            fetchData()
        }
    }

    /**
     * The value is the x coordinate that createPoint produced for the current period type.
     */
    fun formatAxisLabel(value: Float): String {
        return when (periodManager.getPeriodType()) {
            PeriodType.MONTH -> formatDayLabel(value)
            PeriodType.YEAR -> formatMonthLabel(value)
        }
    }

    fun formatAmount(amount: Float): String {
        return Amount(amount).formatted()
    }

    /**
     * @return The number of chart points used for the current [PeriodType].
     */
    fun getPeriodPointCount(): Int {
        // Fixed counts that do not depend on how many points the fetch returned.
        return when (periodManager.getPeriodType()) {
            PeriodType.MONTH -> 6
            PeriodType.YEAR -> 12
        }
    }

    fun start() {
        // No Loading state is emitted, so the constructor's initial Loading stays until fetchData
        // updates the state.
        launch {
            fetchData()
        }
    }

    fun onPeriodSelected() {
        launch {
            updateState(TrackingState.Loading(loading = false))
            fetchData()
        }
    }

    fun onChartClicked(linePoint: LinePoint) {
        launch {
            // Matches on x only, so for a given x the first point in the list wins, and a tap with
            // no matching x emits nothing.
            points.find { it.linePoint.x == linePoint.x }?.let {
                emitEvent(PointClickedEvent(PointDetail(amount = it.amount, date = it.dateLabel)))
            }
        }
    }
    // endregion

    companion object
}

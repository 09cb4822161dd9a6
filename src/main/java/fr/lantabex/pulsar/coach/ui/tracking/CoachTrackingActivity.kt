/*
 * Draws a line chart of the balance for the current month or year and shows the balance at a
 * chosen point. The ViewModel owns the state, and the activity wires the chart, labels, paging
 * buttons and period toggle to it. The activity then renders each TrackingState the ViewModel
 * emits and each PointClickedEvent effect. The PeriodManager is shared: the activity changes its
 * period type, and the ViewModel receives the same instance and is told to reload.
 */
package fr.lantabex.pulsar.coach.ui.tracking

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodType
import fr.lantabex.pulsar.sdk.ui.mvi.MviView
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AppConfig
import unnamed.ChartXLabelsView
import unnamed.CoachTrackingBinding
import unnamed.LineChartView
import unnamed.PeriodManager
import unnamed.PointClickedEvent
import unnamed.PointDetail
import unnamed.TrackingState

/** The balance of the customer's accounts over a month or a year, as a line chart; a touch shows a point's balance. */
class CoachTrackingActivity : MviView() {

    /**
     * The same instance is given to the ViewModel, so a setPeriodType here is seen by it.
     */
    private val periodManager = PeriodManager()
    private val viewModel: TrackingViewModel by viewModel {
        // Without a session user id, "" is passed.
        parametersOf(periodManager, get<AppConfig>().session.userId.orEmpty())
    }
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachTrackingBinding.inflate(layoutInflater) }
    private lateinit var chart: LineChartView
    private lateinit var labels: ChartXLabelsView

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(true, true)
        setTitle(unnamed.R.string.coach_tracking_title)
        chart = LineChartView(this)
        labels = ChartXLabelsView(this)
        // The chart fills its container; the labels keep their default layout.
        binding.chartContainer.addView(chart, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.labelsContainer.addView(labels)
        chart.setFormatYLabel { viewModel.formatAmount(it) }
        labels.setFormatXLabel { viewModel.formatAxisLabel(it) }
        // The label count and label texts come from the ViewModel, so they follow the current
        // period.
        labels.setXLabelCount { viewModel.getPeriodPointCount() }
        chart.setOnPointSelected { viewModel.onChartClicked(it) }
        binding.paging.previousButton.setOnClickListener { viewModel.onPreviousPeriod() }
        binding.paging.nextButton.setOnClickListener { viewModel.onNextPeriod() }
        binding.periodTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            periodManager.setPeriodType(if (checkedId == unnamed.R.id.trackingYear) PeriodType.YEAR else PeriodType.MONTH)
            viewModel.onPeriodSelected()
        }
        // States must be TrackingState and effects must be PointClickedEvent; any other type
        // throws ClassCastException.
        observeStates(viewModel) { render(it as TrackingState) }
        observeEffects(viewModel) { showPoint((it as PointClickedEvent).detail) }
        // Started only after the observers and listeners are in place.
        viewModel.start()
    }

    private fun render(state: TrackingState) {
        when (state) {
            is TrackingState.Loading -> binding.loader.show()
            is TrackingState.NotAvailable -> {
                showPeriod(state.headerTitle, state.isFirstDatePeriod, state.isLastDatePeriod)
                chart.setLinePoints(emptyList())
                labels.setLabels(emptyList())
                // Clears any point text left from an earlier period.
                binding.pointDetail.text = null
                binding.loader.showEmpty(unnamed.R.string.coach_tracking_title, unnamed.R.string.coach_tracking_not_available)
            }
            is TrackingState.Content -> {
                binding.loader.hide()
                showPeriod(state.headerTitle, state.isFirstDatePeriod, state.isLastDatePeriod)
                chart.setLinePoints(state.points)
                labels.setLabels(state.points)
                // Shows the text for lastText until a point is touched.
                showPoint(state.lastText)
            }
        }
    }

    private fun showPeriod(title: String, isFirst: Boolean, isLast: Boolean) =
        binding.paging.show(title, getString(unnamed.R.string.coach_tracking_caption), !isFirst, !isLast)

    private fun showPoint(detail: PointDetail) {
        binding.pointDetail.text = getString(unnamed.R.string.coach_tracking_point, detail.amount.formatted(), detail.date.resolve(this))
    }
}

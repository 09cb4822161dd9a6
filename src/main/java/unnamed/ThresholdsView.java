/*
 * Display contract for threshold progress. Implementations show or hide a progress bar and a
 * chart, set the range bounds and the current value, show or clear thresholds, render a
 * ThresholdsProgressState and show errors. The progress bar and chart take start and total as
 * doubles, together with a ValidationStamp.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.model.thresholds.ThresholdsProgressState;
import fr.lantabex.pulsar.cards.ui.thresholds.progress.ValidationStamp;

import org.jetbrains.annotations.NotNull;

public interface ThresholdsView extends ListView2<OnboardingView> {
    void showProgressBar(double start, double total, @NotNull ValidationStamp validationStamp);
    void setRangeStart(int start);
    void setRangeEnd(int end);
    void clearThresholds();

    void showRange(int start, int end);

    void hideProgress();

    void setCurrentValue(int current);

    void renderState(@NotNull ThresholdsProgressState state);

    void showThresholds(int range, int start, int end);

    void showError(@NotNull TextResource textResource);

    void updateState(@NotNull ThresholdsProgressState state);

    void setSelectedIndex(int viewId);

    void showChart(double start, double total, double current, @NotNull ValidationStamp validationStamp);
}

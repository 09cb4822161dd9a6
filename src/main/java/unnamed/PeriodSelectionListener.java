package unnamed;

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity;

import org.jetbrains.annotations.NotNull;

/**
 * Year and month choices of the period dialog, plus the granularity currently chosen.
 */
public interface PeriodSelectionListener {
   void onYearSelected();

   void onMonthSelected();

   @NotNull
   PeriodGranularity getPeriodGranularity();
}

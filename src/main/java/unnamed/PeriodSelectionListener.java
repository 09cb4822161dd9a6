package unnamed;

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodSelectionScreen;

import org.jetbrains.annotations.NotNull;

/**
 * Cancel and validate callbacks, plus the PeriodSelectionScreen they act on.
 */
public interface PeriodSelectionListener {
   void onCancel();

   void onValidate();

   @NotNull
   PeriodSelectionScreen getPeriodSelectionScreen();
}

/*
 * View contract that a ProcessContextPresenter drives: it sets whether the flow can be cancelled,
 * shows a process context type or an error, and hides progress.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType;

import org.jetbrains.annotations.NotNull;

public interface ProcessContextView extends ListView2<ProcessContextPresenter> {
  void setCancellable(boolean cancellable);

  void showProcessContext(@NotNull ProcessContextType type);

  void showError();

  void hideProgress();
}

/*
 * View contract through which its presenter shows a modification limit as text, together with its
 * profile data.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.model.card.ModificationLimitProfile;

import org.jetbrains.annotations.NotNull;

public interface ModificationLimitView extends PresenterBase<ModificationLimitPresenter> {
    void updateModificationLimit(@NotNull String text, @NotNull ModificationLimitProfile modificationLimitViewData);
}

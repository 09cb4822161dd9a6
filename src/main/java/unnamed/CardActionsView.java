package unnamed;

import org.jetbrains.annotations.NotNull;

public interface CardActionsView extends ListView2<BankSelectionPresenter> {

    /**
     * The presenter calls these to show the bank choice, or a bank's page (its URL) to open.
     */
    void showCardDetails(@NotNull BankSelectionState state);

    void showMessage(@NotNull String message);

}

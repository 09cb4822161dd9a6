package unnamed;

import org.jetbrains.annotations.NotNull;

public interface CardActionsView extends ListView2<CardActionsPresenter> {

    /**
     * The presenter calls these to show one card's details or a text message.
     */
    void showCardDetails(@NotNull CardData cardData);

    void showMessage(@NotNull String message);

}

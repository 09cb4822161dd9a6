/*
 * List view over MobPayCardsState that shows a list of MobPayCard items and toggles a progress
 * indicator.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.model.card.MobPayCard;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MobPayCardsView extends ListView2<MobPayCardsState> {
    void setProgressVisible(boolean visible);

    void showMobPayCards(@NotNull List<MobPayCard> list);
}

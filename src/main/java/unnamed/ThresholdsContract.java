/*
 * Presenter contract for a thresholds view: loading thresholds for a card id with an is-child
 * flag, and refreshing them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ThresholdsContract extends PresenterBase<ThresholdsView> {
    void loadThresholds(@NotNull String cardId, boolean isChild);

    void refreshThresholds();

    public static final class DefaultImpls {
        /**
         * Bit 2 of the mask resets isChild to false, so a mask of 2 loads as not a child; a
         * non-null superMarker throws instead.
         */
        public static void loadThresholds$default(ThresholdsContract thresholdsContract, String cardId, boolean isChild, int mask, Object superMarker) {
            if (superMarker == null) {
                if ((mask & 2) != 0) {
                    isChild = false;
                }
                thresholdsContract.loadThresholds(cardId, isChild);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadThresholds");
        }
    }
}

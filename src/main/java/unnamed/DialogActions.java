/*
 * Callback contract for a dialog with two buttons, one method for the primary click and one for
 * the secondary click.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DialogActions {

    void onPrimaryClick();

    void onSecondaryClick();

    final class DefaultImpls {
        // Default implementation; does nothing
        public static void checkReceiver(@NotNull DialogActions dialogActions) {
        }
    }
}

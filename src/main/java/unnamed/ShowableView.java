/*
 * A ListView2 of PhoneSettings that can also show a text message.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ShowableView extends ListView2<PhoneSettings> {
    void showText(@NotNull String message);
}

/*
 * Singleton two-argument lambda that, unless skipped, renders a preview by calling pinPad with the
 * string "1234".
 */
package unnamed;

import androidx.compose.runtime.Composer;
import fr.lantabex.pulsar.compose.ui.PinKeypad;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.Nullable;

final class RadioButtonPreviewContent extends Lambda implements Function2 {

    public static final RadioButtonPreviewContent INSTANCE = new RadioButtonPreviewContent();

    RadioButtonPreviewContent() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        drawPreview((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    public final void drawPreview(@Nullable Composer $composer, int i) {
        // Parses as (i & 0xb) == 2. With i = 2, a skipping composer jumps to the group end and
        // returns without drawing. With i = 3, 3 ^ 2 = 1, so it always draws.
        if ((i & 0xb ^ 2) == 0) {
            if ($composer.getSkipping()) {
                $composer.skipToGroupEnd();
                return;
            }
        }
        PinKeypad.pinPad("1234", null, null, $composer, 6, 6);
    }
}

/*
 * Singleton three-argument lambda used as a RadioButtonNeo content block, invoked with a
 * RadioButtonNeoScope receiver, the current Composer and an int bit set.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RadioButtonNeoContent extends Lambda implements Function3 {

    public final void drawRadioButton(@NotNull RadioButtonNeoScope $this$RadioButtonNeo, @Nullable Composer $composer, int i) {
        Intrinsics.checkNotNullParameter($this$RadioButtonNeo, "$this$RadioButtonNeo");
        // Java binds & tighter than ^, so this tests (i & 0x51) == 0x10: i = 0x10 passes, while i
        // = 0x11 yields 0x01 and fails. skipToGroupEnd is called only when the test passes and the
        // composer is skipping, and nothing else is emitted.
        if ((i & 0x51 ^ 0x10) == 0) {
            if ($composer.getSkipping()) {
                $composer.skipToGroupEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        drawRadioButton((RadioButtonNeoScope) o, (Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public static final RadioButtonNeoContent INSTANCE = new RadioButtonNeoContent();

    RadioButtonNeoContent() {
        super(3);
    }


}

/*
 * Coroutine-based pointer input scope: it extends Density and exposes the view configuration, the
 * current event and the size. awaitPointerEvent suspends until the next PointerEvent for a given
 * pass. DefaultImpls supplies the default-argument bridge for that call.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerEventPass;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import kotlin.coroutines.Continuation;

public interface PointerEventScope extends Density {
    @NotNull
    ViewConfiguration getViewConfiguration();

    @NotNull
    PointerEvent getCurrentEvent();

    long getSize();

    @Nullable
    Object awaitPointerEvent(@NotNull PointerEventPass pass, @NotNull Continuation<? super PointerEvent> continuation);

    final class DefaultImpls {
        public static Object awaitPointerEvent$default(PointerEventScope scope, PointerEventPass pass, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: awaitPointerEvent");
            } else {
                // Bit 0 of the mask marks the pass argument as omitted, in which case it defaults
                // to PointerEventPass.Main. A non-null marker is rejected above.
                if ((mask & 1) != 0) {
                    pass = PointerEventPass.Main;
                }

                return scope.awaitPointerEvent(pass, continuation);
            }
        }
    }
}

/*
 * Adds focus-target behaviour to a Modifier by wrapping it with composed, whose factory
 * FocusStateComposable.INSTANCE remembers a FocusStateModifier per call site. When debug inspector
 * info is enabled, FocusTargetInspector names the modifier "focusTarget" for tooling; otherwise
 * the shared no-inspector value is passed and no inspector lambda is allocated.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FocusTargetModifiers {
    @NotNull
    public static final Modifier focusTarget(@NotNull Modifier modifier) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        return androidx.compose.ui.ComposedModifierKt.composed(modifier, InspectableValueKt.isDebugInspectorInfoEnabled() ? new FocusTargetInspector() : InspectableValueKt.getNoInspectorInfo(), FocusStateComposable.INSTANCE);
    }

    private static final class FocusTargetInspector extends Lambda implements Function1 {
        public FocusTargetInspector() {
            super(1);
        }

        public final void inspect(@NotNull InspectorInfo $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$this$null");
            $receiver.setName("focusTarget");
        }

        @Override
        public Object invoke(Object p1) {
            inspect((InspectorInfo) p1);
            return Unit.INSTANCE;
        }
    }
}

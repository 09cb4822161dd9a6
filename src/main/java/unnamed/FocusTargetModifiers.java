package unnamed;

import org.jetbrains.annotations.NotNull;

public final class FocusTargetModifiers {
    @NotNull
    public static final UiModifier focusTarget(@NotNull UiModifier modifier) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        // Inspector info is built only when debug inspection is enabled; otherwise the shared
        // no-op is used. The focus state comes from FocusStateComposable.
        return androidx.compose.ui.ComposedModifierKt.composed(modifier, InspectorSupport.isDebugInspectorInfoEnabled() ? new FocusTargetInspector() : InspectorSupport.getNoInspectorInfo(), FocusStateComposable.INSTANCE);
    }

    private static final class FocusTargetInspector extends Lambda implements Function1 {
        public FocusTargetInspector() {
            super(1);
        }

        /**
         * Reports this modifier to inspection under the name focusTarget.
         */
        public final void inspect(@NotNull InspectorDetails $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$this$null");
            $receiver.setName("focusTarget");
        }

        @Override
        public Object invoke(Object p1) {
            inspect((InspectorDetails) p1);
            return Unit.INSTANCE;
        }
    }
}

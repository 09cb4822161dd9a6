/*
 * Supplies the per-use state behind the focusTarget modifier as a three-argument lambda singleton,
 * which the composed modifier calls with the receiver Modifier, the Composer and a changed flag.
 * Each call keeps a FocusStateModifier in the composition's remembered slots, so the same instance
 * survives recomposition at that call site.
 */
package unnamed;

import androidx.compose.ui.focus.FocusStateImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FocusStateComposable extends Lambda implements Function3 {

    FocusStateComposable() {
        super(3);
    }


    @NotNull
    public final Modifier composeFocusState(@NotNull Modifier $this$composed, @Nullable Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$composed, "$this$composed");
        // Each startReplaceableGroup here is closed by an endReplaceableGroup in reverse order; an
        // unbalanced pair would corrupt the composer's group structure.
        composer.startReplaceableGroup(1906539569);
        composer.startReplaceableGroup(-3687241);
        Object rememberedValue = composer.rememberedValue();
        // An empty slot means the first composition at this site, so a new modifier starting
        // Inactive is stored; later calls reuse the stored one.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new FocusStateModifier(FocusStateImpl.Inactive, null, 2, null);
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceableGroup();
        FocusStateModifier focusState = (FocusStateModifier) rememberedValue;
        composer.endReplaceableGroup();
        return focusState;
    }

    public static final FocusStateComposable INSTANCE = new FocusStateComposable();

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        return composeFocusState((Modifier) receiver, (Composer) composer, ((Number) changed).intValue());
    }
}

/*
 * Composes one digit key of a key row. renderKey takes the digit at index from the row's list and
 * turns it into label text. It reads two colors from the Material theme and passes them, with a
 * full-size modifier and a remembered KeyPressAction, to KeyLabel.render. KeyRowLambda in
 * PinKeypad builds one instance per row, and the lazy row calls invoke once for each of the row's
 * items.
 */
package fr.lantabex.pulsar.compose.ui;

import androidx.compose.foundation.layout.SizeKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import unnamed.KeyColors;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.MaterialTheme;

public final class KeyItemContent extends Lambda implements Function4 {
    /**
     * The row's five digits, a slice of PinKeypad's shuffled digits; the index from the lazy row
     * picks one of them.
     */
    final List $items;
    final String $input$inlined;
    final Function1 $onKeyClicked$inlined;
    final int $$dirty$inlined;

    public KeyItemContent(List items, String input$inlined, Function1 onKeyClicked$inlined, int dirty) {
        super(4);
        $items = items;
        $input$inlined = input$inlined;
        $onKeyClicked$inlined = onKeyClicked$inlined;
        $$dirty$inlined = dirty;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        renderKey((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void renderKey(
            @NotNull LazyItemScope $this$items,
            int index,
            @Nullable Composer composer,
            int changed) {
        Intrinsics.checkNotNullParameter($this$items, "$this$items");
        int dirty = changed;
        // Slots the caller left empty are filled from the composer: 4 if the scope changed and 2
        // if not, then 32 or 16 for the index.
        if ((changed & 14) == 0) {
            dirty |= composer.changed($this$items) ? 4 : 2;
        }
        int changedBit = 32;
        if ((changed & 112) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped when the masked bits equal 146, which includes the 2 and 16 from the
        // two slots above, and the composer allows skipping.
        if (((dirty & 731) ^ 146) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        Object item = $items.get(index);
        int keyDirty = dirty & 14;
        int intValue = ((Number) item).intValue();
        if ((keyDirty & 112) == 0) {
            keyDirty |= !composer.changed(intValue) ? 16 : changedBit;
        }
        if (((keyDirty & 721) ^ 144) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        String label = String.valueOf(intValue);
        MaterialTheme theme = MaterialTheme.INSTANCE;
        long onSurface = KeyColors.labelColor(theme.getColors(composer, 8), false, composer, 0, 1);

        long surface = unnamed.ColorsCalls.onBackground(theme.getColors(composer, 8));

        Modifier fillSize = SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 1.0f);

        Integer key = intValue;
        composer.startReplaceableGroup(-3686095);
        boolean inputChanged = composer.changed($input$inlined) | composer.changed($onKeyClicked$inlined);
        boolean keyChanged = composer.changed(key) | inputChanged;
        Object rememberedKey = composer.rememberedValue();
        // The action captures input, so it is rebuilt whenever the digit, input or listener
        // changes; otherwise the length check in KeyPressAction would see an older input.
        if (keyChanged || rememberedKey == Composer.Companion.getEmpty()) {
            rememberedKey = new KeyPressAction($input$inlined, $onKeyClicked$inlined, intValue);
            composer.updateRememberedValue(rememberedKey);
        }
        composer.endReplaceableGroup();

        KeyLabel.render(label, onSurface, surface, fillSize, (Function0) rememberedKey, composer, 3072, 0);
    }
}

package fr.lantabex.pulsar.compose.ui;

import androidx.compose.foundation.layout.u;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.k31;
import unnamed.lh7;
import unnamed.mi2;
import unnamed.my0;
import unnamed.r83;
import unnamed.sh2;
import unnamed.u23;
import unnamed.uh2;
import unnamed.uw3;
import unnamed.v93;
import unnamed.ym3;

/**
 * Item content for one LazyRow cell. It draws the entry at index in items as a key and wires its
 * press action.
 */
public final class KeyItemContent extends r83 implements mi2 {
    final List $items;
    final String $input$inlined;
    final uh2 $onKeyClicked$inlined;
    final int $$dirty$inlined;

    public KeyItemContent(List items, String input$inlined, uh2 onKeyClicked$inlined, int dirty) {
        super(4);
        $items = items;
        $input$inlined = input$inlined;
        $onKeyClicked$inlined = onKeyClicked$inlined;
        $$dirty$inlined = dirty;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        renderKey((v93) scope, ((Number) index).intValue(), (k31) composer, ((Number) changed).intValue());
        return lh7.a;
    }

    public final void renderKey(
            @NotNull v93 $this$items,
            int index,
            @Nullable k31 composer,
            int changed) {
        u23.f($this$items, "$this$items");
        int dirty = changed;
        // Here the scope uses bits 1-3 (14) and index uses bits 4-6 (112). The 731/146 test below
        // mirrors the one in pinPad.
        if ((changed & 14) == 0) {
            dirty |= composer.P($this$items) ? 4 : 2;
        }
        int changedBit = 32;
        if ((changed & 112) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if (((dirty & 731) ^ 146) == 0 && composer.i()) {
            composer.H();
            return;
        }
        // The label is String.valueOf of the entry, so the keys show digits in whatever order the
        // list holds them.
        Object item = $items.get(index);
        int keyDirty = dirty & 14;
        int intValue = ((Number) item).intValue();
        if ((keyDirty & 112) == 0) {
            keyDirty |= !composer.d(intValue) ? 16 : changedBit;
        }
        if (((keyDirty & 721) ^ 144) == 0 && composer.i()) {
            composer.H();
            return;
        }
        String label = String.valueOf(intValue);
        ym3 theme = ym3.a;
        long onSurface = my0.g(theme.a(composer, 8), false, composer, 0, 1);

        long surface = theme.a(composer, 8).c();

        uw3 fillSize = u.j(u.n(uw3.w, 0.0f, 1, null), 0.0f, 1, null);

        Integer key = intValue;
        composer.x(-3686095);
        // KeyPressAction holds input by value, so it is rebuilt when input, the listener or the
        // digit changes. A stale copy would apply the length cap to old input.
        boolean inputChanged = composer.P($input$inlined) | composer.P($onKeyClicked$inlined);
        boolean keyChanged = composer.P(key) | inputChanged;
        Object rememberedKey = composer.y();
        if (keyChanged || rememberedKey == k31.a_4.a()) {
            rememberedKey = new KeyPressAction($input$inlined, $onKeyClicked$inlined, intValue);
            composer.p(rememberedKey);
        }
        composer.O();

        KeyLabel.render(label, onSurface, surface, fillSize, (sh2) rememberedKey, composer, 3072, 0);
    }
}

package fr.lantabex.pulsar.compose.ui;

import androidx.compose.foundation.layout.s;
import androidx.compose.foundation.layout.t;
import androidx.compose.foundation.layout.u;
import androidx.compose.runtime.y;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ControlSizeDp;
import unnamed.ao3;
import unnamed.ap5;
import unnamed.dp;
import unnamed.g93;
import unnamed.i31;
import unnamed.ii2;
import unnamed.j31;
import unnamed.j75;
import unnamed.k31;
import unnamed.ki;
import unnamed.ki2;
import unnamed.lh7;
import unnamed.oi;
import unnamed.r83;
import unnamed.sh2;
import unnamed.sm5;
import unnamed.u23;
import unnamed.un1;
import unnamed.uw3;
import unnamed.x66;
import unnamed.xo;
import unnamed.ym3;

/**
 * Row of at least the control minimum height, holding a selectable control followed by the
 * caller's content.
 */
public final class KeypadButton {
    public static final void keypadButton(
            boolean selected,
            @NotNull sh2<lh7> onClick,
            @Nullable uw3 modifier,
            boolean enabled,
            @NotNull ki2<? super sm5, ? super k31, ? super Integer, lh7> content,
            @Nullable k31 composer,
            int changed,
            int defaults) {
        u23.f(onClick, "onClick");
        u23.f(content, "content");
        // The fields are selected 14, onClick 112, modifier 896, enabled 7168 and content 57344.
        // defaults bits 1, 2, 4, 8 and 16 mark the same parameters as omitted, and an omitted one
        // gets its field forced to 6, 48, 384, 3072 or 24576.
        k31 currentComposer = composer.h(1274107525);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (currentComposer.a(selected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= currentComposer.P(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        uw3 modifier2 = modifier;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= currentComposer.P(modifier) ? 256 : 128;
        }
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= currentComposer.a(enabled) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((57344 & changed) == 0) {
            dirty |= currentComposer.P(content) ? 16384 : 8192;
        }
        // 46811 keeps the low two bits of each of the five fields. 9362 (2 + 16 + 128 + 1024 +
        // 8192) is the all-marked state that skips the body when i() also holds.
        if ((46811 & dirty) != 9362 || !currentComposer.i()) {
            // Only modifier and enabled have real defaults, uw3.w and true. An omitted selected,
            // onClick or content keeps the value that was passed.
            if (modifierDefault != 0) {
                modifier2 = uw3.w;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            // Disabled buttons are drawn translucent
            uw3 sizeIn = u.h(enabled ? modifier2 : oi.a(modifier2, 0.7f), 0.0f, ControlSizeDp.INSTANCE.getMinHeight(), 1, null);
            ki.c rowAlignment = ki.a_4.c();
            currentComposer.x(-1989997546);
            ao3 measurePolicy = s.b(dp.a_4.d(), rowAlignment, currentComposer, 0);
            currentComposer.x(1376089335);
            un1 density = currentComposer.m(androidx.compose.ui.platform.h.e());
            g93 layoutDirection = currentComposer.m(androidx.compose.ui.platform.h.i());
            j31.a nodeCompanion = j31.m;
            sh2<j31> factory = nodeCompanion.a();
            ki2<x66<j31>, k31, Integer, lh7> materializer = androidx.compose.ui.layout.e.a(sizeIn);
            if (!(currentComposer.j() instanceof xo)) {
                i31.c();
            }
            currentComposer.D();
            if (currentComposer.f()) {
                currentComposer.A(factory);
            } else {
                currentComposer.o();
            }
            currentComposer.E();

            k31 updater = y.a(currentComposer);
            y.c(updater, measurePolicy, nodeCompanion.d());
            y.c(updater, density, nodeCompanion.b());
            y.c(updater, layoutDirection, nodeCompanion.c());
            currentComposer.c();
            materializer.invoke(x66.a(x66.b(currentComposer)), currentComposer, 0);
            currentComposer.x(2058660585);
            currentComposer.x(-326682743);
            t rowScope = t.a;
            // The changed mask forwards the selected, onClick and enabled fields in place.
            // modifier and content are not forwarded, so their bits are dropped.
            androidx.compose.material.u.a(
                    selected,
                    onClick,
                    null,
                    enabled,
                    null,
                    j75.a.a(ym3.a.a(currentComposer, 8).j(), 0L, 0L, currentComposer, 4096, 6),
                    currentComposer,
                    dirty & 14 | (dirty & 112) | (dirty & 7168),
                    20);
            // Shifting by 9 moves content's field (57344) to bits 4-6 (112), so 16384 becomes 32.
            // The 6 fills the scope field.
            content.invoke(rowScope, currentComposer, ((dirty >> 9) & 112) | 6);
            currentComposer.O();
            currentComposer.O();
            currentComposer.r();
            currentComposer.O();
            currentComposer.O();
        } else {
            currentComposer.H();
        }

        ap5 scope = currentComposer.k();
        if (scope != null) {
            final class KeypadButtonContentLambda extends r83 implements ii2 {
                final boolean $selected;
                final sh2<lh7> $onClick;
                final uw3 $modifier;
                final boolean $enabled;
                final ki2<sm5, k31, Integer, lh7> $content;
                final int $$changed;
                final int $$default;

                KeypadButtonContentLambda(boolean selected, sh2<lh7> onClick, uw3 modifier, boolean enabled,
                        ki2<? super sm5, ? super k31, ? super Integer, lh7> content, int changed, int defaults) {
                    super(2);
                    $selected = selected;
                    $onClick = onClick;
                    $modifier = modifier;
                    $enabled = enabled;
                    $content = (ki2<sm5, k31, Integer, lh7>) content;
                    $$changed = changed;
                    $$default = defaults;
                }

                public final void recompose(@Nullable k31 composer, int changed) {
                    KeypadButton.keypadButton($selected, $onClick, $modifier, $enabled, $content, composer, $$changed | 1, $$default);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    recompose((k31) composer, ((Number) changed).intValue());
                    return lh7.a;
                }
            }
            // The recompose lambda captures modifier2 and enabled after defaulting, plus the
            // original changed and defaults.
            scope.a(new KeypadButtonContentLambda(selected, onClick, modifier2, enabled, content, changed, defaults));
        }
    }
}

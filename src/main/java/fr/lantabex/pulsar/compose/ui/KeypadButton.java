/*
 * Draws one selectable entry as a row holding a RadioButton followed by caller-supplied content.
 * keypadButton records for each parameter whether it changed and skips its body when nothing did.
 * Otherwise it resolves the modifier and enabled defaults and emits the row node with its two
 * children. Last, it registers a restart lambda that calls keypadButton again with the same
 * arguments. PinKeypad uses it for each of the eight PIN dots.
 */
package fr.lantabex.pulsar.compose.ui;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.u;
import androidx.compose.material.RadioButtonKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.y;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ControlSizeDp;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.runtime.ComposablesKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import unnamed.RadioButtonColorDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import androidx.compose.ui.draw.AlphaKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.layout.RowScope;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.Modifier;
import unnamed.SkippableUpdaterCalls;
import androidx.compose.runtime.Applier;
import androidx.compose.material.MaterialTheme;

public final class KeypadButton {
    /**
     * changed holds three bits per parameter in order: selected in mask 14, onClick in 112,
     * modifier in 896, enabled in 7168 and content in 57344. Bit 0 set keeps the call from
     * skipping. defaults bits 1, 2, 4, 8 and 16 mark the same five parameters as omitted.
     */
    public static final void keypadButton(
            boolean selected,
            @NotNull Function0<Unit> onClick,
            @Nullable Modifier modifier,
            boolean enabled,
            @NotNull Function3<? super RowScope, ? super Composer, ? super Integer, Unit> content,
            @Nullable Composer composer,
            int changed,
            int defaults) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Intrinsics.checkNotNullParameter(content, "content");
        // Every call must end with the endRestartGroup below, on both the skipping and the
        // composing path.
        Composer currentComposer = composer.startRestartGroup(1274107525);
        int dirty;
        // An omitted selected writes 6 into its slot; under the skip mask only the 2 survives, so
        // it counts as unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (currentComposer.changed(selected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= currentComposer.changed(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifier2 = modifier;
        if (modifierDefault != 0) {
            // 384 keeps 128 under the 46811 mask, the same value an unchanged modifier reports, so
            // an omitted modifier counts as unchanged.
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= currentComposer.changed(modifier) ? 256 : 128;
        }
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= currentComposer.changed(enabled) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((57344 & changed) == 0) {
            dirty |= currentComposer.changed(content) ? 16384 : 8192;
        }
        // 9362 is 2 + 16 + 128 + 1024 + 8192, the unchanged code in all five slots. The body is
        // skipped only when every slot matches, bit 0 is clear and the composer allows skipping.
        if ((46811 & dirty) != 9362 || !currentComposer.getSkipping()) {
            // Only modifier and enabled have real defaults, Modifier.Companion and true. An omitted selected,
            // onClick or content keeps the value that was passed.
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            // Disabled buttons are drawn translucent
            Modifier sizeIn = u.h(enabled ? modifier2 : AlphaKt.alpha(modifier2, 0.7f), 0.0f, ControlSizeDp.INSTANCE.getMinHeight(), 1, null);
            Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
            // The groups opened from here and the node started below are closed in reverse order
            // by the four end calls and endNode after the content.
            currentComposer.startReplaceableGroup(-1989997546);
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, currentComposer, 0);
            currentComposer.startReplaceableGroup(1376089335);
            Density density = currentComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = currentComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(sizeIn);
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startNode();
            // On first composition the node is made from the factory; on later ones the existing
            // node is kept.
            if (currentComposer.getInserting()) {
                currentComposer.createNode(factory);
            } else {
                currentComposer.useNode();
            }
            currentComposer.disableReusing();

            // The measure policy, density and layout direction are each passed with their
            // ComposeUiNode setter while reusing is disabled.
            Composer updater = y.a(currentComposer);
            y.c(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            y.c(updater, density, nodeCompanion.getSetDensity());
            y.c(updater, layoutDirection, nodeCompanion.getSetLayoutDirection());
            currentComposer.enableReusing();
            materializer.invoke(SkippableUpdaterCalls.box(SkippableUpdaterCalls.constructor(currentComposer)), currentComposer, 0);
            currentComposer.startReplaceableGroup(2058660585);
            currentComposer.startReplaceableGroup(-326682743);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The forwarded slots (masks 14, 112 and 7168) line up with the first, second and
            // fourth arguments here. defaults 20 (4 + 16) marks the third and fifth, the two null
            // arguments, as omitted.
            RadioButtonKt.RadioButton(
                    selected,
                    onClick,
                    null,
                    enabled,
                    null,
                    RadioButtonColorDefaults.INSTANCE.colors(unnamed.ColorsCalls.secondary(MaterialTheme.INSTANCE.getColors(currentComposer, 8)), 0L, 0L, currentComposer, 4096, 6),
                    currentComposer,
                    dirty & 14 | (dirty & 112) | (dirty & 7168),
                    20);
            // Shifting by 9 moves the content slot (mask 57344) into mask 112, the lambda's second
            // slot, and 6 fills the first slot for the row scope.
            content.invoke(rowScope, currentComposer, ((dirty >> 9) & 112) | 6);
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
        } else {
            currentComposer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        // A null scope means there is nothing to restart, so no lambda is registered.
        if (scope != null) {
            final class KeypadButtonContentLambda extends Lambda implements Function2 {
                final boolean $selected;
                final Function0<Unit> $onClick;
                final Modifier $modifier;
                final boolean $enabled;
                final Function3<RowScope, Composer, Integer, Unit> $content;
                final int $$changed;
                final int $$default;

                KeypadButtonContentLambda(boolean selected, Function0<Unit> onClick, Modifier modifier, boolean enabled,
                        Function3<? super RowScope, ? super Composer, ? super Integer, Unit> content, int changed, int defaults) {
                    super(2);
                    $selected = selected;
                    $onClick = onClick;
                    $modifier = modifier;
                    $enabled = enabled;
                    $content = (Function3<RowScope, Composer, Integer, Unit>) content;
                    $$changed = changed;
                    $$default = defaults;
                }

                public final void recompose(@Nullable Composer composer, int changed) {
                    // OR-ing 1 sets bit 0, which the skip mask checks, so a restart always runs
                    // the body; the changed value passed to recompose is not used.
                    KeypadButton.keypadButton($selected, $onClick, $modifier, $enabled, $content, composer, $$changed | 1, $$default);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    recompose((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }
            // modifier2 and enabled carry the resolved defaults when the body ran. changed and
            // defaults are passed as received, so a restart resolves the defaults again.
            scope.updateScope(new KeypadButtonContentLambda(selected, onClick, modifier2, enabled, content, changed, defaults));
        }
    }
}

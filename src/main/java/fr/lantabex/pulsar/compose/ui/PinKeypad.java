/*
 * Builds a PIN entry pad: a column whose first row shows eight dots, one filled per typed
 * character of input, next to a delete icon. Below it come two rows of five digit keys, in an
 * order shuffled once for the class. pinPad records which arguments changed, puts the no-op
 * listeners in place of omitted ones and lays out the dots row. It then calls buildKeyRow for the
 * digit rows, whose lazy items are KeyItemContent. Key presses reach onKeyClicked through
 * KeyPressAction, which stops at eight characters; delete presses reach onDeleteClicked only while
 * input is non-empty.
 */
package fr.lantabex.pulsar.compose.ui;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.u;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material.p;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.y;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DrawableIds;
import unnamed.KeypadSingletons;
import unnamed.SpacingDp;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.ComposablesKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Lambda;
import unnamed.sb4;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.Modifier;
import unnamed.SkippableUpdaterCalls;
import androidx.compose.runtime.Applier;
import kotlin.ranges.IntRange;
import androidx.compose.foundation.layout.ColumnScope;

public final class PinKeypad {
    /**
     * The ten digits 0 to 9 (IntRange is inclusive) in a random order chosen when the class
     * initializes; every pad shown while the class stays loaded uses this same order.
     */
    @NotNull
    private static final List<Integer> digits = CollectionsKt.shuffled(CollectionsKt.toList(new IntRange(0, 9)));

    /**
     * Composes the standard PIN pad layout including dots and buttons.
     */
    public static final void pinPad(
            @NotNull String input,
            @Nullable Function1<? super Integer, Unit> onKeyClicked,
            @Nullable Function0<Unit> onDeleteClicked,
            @Nullable Composer composer,
            int changed,
            int defaults) {
        Intrinsics.checkNotNullParameter(input, "input");
        Composer currentComposer = composer.startRestartGroup(-376383380);
        // changed uses three bits per parameter: input in mask 14, onKeyClicked in 112 and
        // onDeleteClicked in 896, with bit 0 forcing the body to run. defaults bits 1, 2 and 4
        // mark the same three parameters as omitted.
        int dirty = changed;
        // An omitted input only marks its slot as settled; no default string takes its place, so
        // input is used as passed.
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 14) == 0) {
            dirty |= currentComposer.changed(input) ? 4 : 2;
        }

        Function1<? super Integer, Unit> resolvedOnKeyClicked = onKeyClicked;
        // When the caller left the slot empty, an omitted listener gets 16 or 128 here, the
        // unchanged code, and its slot is cleared again once the default is chosen.
        if ((changed & 112) == 0) {
            if ((defaults & 2) == 0) {
                resolvedOnKeyClicked = onKeyClicked;
                dirty |= currentComposer.changed(onKeyClicked) ? 32 : 16;
            } else {
                resolvedOnKeyClicked = onKeyClicked;
                dirty |= 16;
            }
        }

        Function0<Unit> resolvedOnDeleteClicked = onDeleteClicked;
        if ((changed & 896) == 0) {
            if ((defaults & 4) == 0) {
                resolvedOnDeleteClicked = onDeleteClicked;
                dirty |= currentComposer.changed(onDeleteClicked) ? 256 : 128;
            } else {
                resolvedOnDeleteClicked = onDeleteClicked;
                dirty |= 128;
            }
        }

        // The body is skipped when the three slots report 2, 16 and 128 (sum 146), bits 0 and 9
        // are clear, and the composer allows skipping.
        if ((dirty & 731) != 146 || !currentComposer.getSkipping()) {
            // On a restart with valid defaults the defaults group is skipped and the listeners
            // keep the values passed in; restarts get those from the resolved values stored below.
            if ((changed & 1) != 0 && !currentComposer.getDefaultsInvalid()) {
                currentComposer.skipCurrentGroup();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            } else {
                currentComposer.startDefaults();
                if ((defaults & 2) != 0) {
                    resolvedOnKeyClicked = NoOpKeyListener.INSTANCE;
                    // -113 is the complement of 112, so the onKeyClicked slot becomes 0 and
                    // buildKeyRow, receiving 0 for it, checks the listener itself; -897 clears the
                    // delete slot the same way.
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    resolvedOnDeleteClicked = NoOpDeleteListener.INSTANCE;
                    dirty &= -897;
                }
                currentComposer.endDefaults();
            }

            // Outer column; its groups and node stay open until after buildKeyRow, so the digit
            // rows are laid out below the dots row inside it.
            currentComposer.startReplaceableGroup(-1113031299);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical verticalArrangement = arrangement.getTop();
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignmentCompanion.getStart(), currentComposer, 0);
            currentComposer.startReplaceableGroup(1376089335);
            Density density = currentComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = currentComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(modifierCompanion);
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(factory);
            } else {
                currentComposer.useNode();
            }
            currentComposer.disableReusing();

            Composer updater = y.a(currentComposer);
            y.c(updater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            y.c(updater, density, nodeCompanion.getSetDensity());
            y.c(updater, layoutDirection, nodeCompanion.getSetLayoutDirection());
            currentComposer.enableReusing();
            materializer.invoke(SkippableUpdaterCalls.box(SkippableUpdaterCalls.constructor(currentComposer)), currentComposer, 0);
            currentComposer.startReplaceableGroup(2058660585);
            currentComposer.startReplaceableGroup(276693241);
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;

            Alignment.Vertical rowAlignment = alignmentCompanion.getCenterVertically();
            SpacingDp spacing = SpacingDp.INSTANCE;
            float startPadding = spacing.getEdgeSpacing();
            float endPadding = spacing.getEdgeSpacing();
            // The dots row is centered horizontally within the column by align.
            Modifier dotsModifier = columnScope.align(androidx.compose.foundation.layout.o.k(modifierCompanion, startPadding, spacing.getDotsSpacing(), endPadding, 0.0f, 8, null), alignmentCompanion.getCenterHorizontally());
            // The dots row's groups and node are closed by the calls after the delete icon.
            currentComposer.startReplaceableGroup(-1989997546);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), rowAlignment, currentComposer, 0);
            currentComposer.startReplaceableGroup(1376089335);
            Density rowDensity = currentComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection rowLayoutDirection = currentComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            Function0<ComposeUiNode> rowFactory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> rowMaterializer = LayoutKt.materializerOf(dotsModifier);
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(rowFactory);
            } else {
                currentComposer.useNode();
            }
            currentComposer.disableReusing();

            Composer rowUpdater = y.a(currentComposer);
            y.c(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
            y.c(rowUpdater, rowDensity, nodeCompanion.getSetDensity());
            y.c(rowUpdater, rowLayoutDirection, nodeCompanion.getSetLayoutDirection());
            currentComposer.enableReusing();
            rowMaterializer.invoke(SkippableUpdaterCalls.box(SkippableUpdaterCalls.constructor(currentComposer)), currentComposer, 0);
            currentComposer.startReplaceableGroup(2058660585);
            currentComposer.startReplaceableGroup(-326682743);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            currentComposer.startReplaceableGroup(-136675360);
            // One dot per PIN position, filled once that position has been typed
            Iterator iterator = RangesKt.until(0, 8).iterator();
            // With input of length 3 the dots at positions 0 to 2 are selected and 3 to 7 are not;
            // any input of 8 or more characters selects all eight.
            while (iterator.hasNext()) {
                // defaults 12 (4 | 8) makes keypadButton ignore the null modifier and false
                // enabled passed here and use Modifier.Companion and true instead.
                KeypadButton.keypadButton(
                        ((IntIterator) iterator).nextInt() < input.length(),
                        NoOpListener.INSTANCE,
                        null,
                        false,
                        KeypadSingletons.INSTANCE.getDotContent(),
                        currentComposer,
                        0,
                        12);
            }
            currentComposer.endReplaceableGroup();

            Modifier deleteModifier = androidx.compose.foundation.layout.o.k(Modifier.Companion, SpacingDp.INSTANCE.getDeleteIconSpacing(), 0.0f, 0.0f, 0.0f, 14, null);
            // The delete lambda captures input, so it is rebuilt when input or the resolved delete
            // listener changes; an empty slot on first composition also builds it.
            currentComposer.startReplaceableGroup(-3686552);
            boolean deleteInputsChanged = currentComposer.changed(input) | currentComposer.changed(resolvedOnDeleteClicked);
            Object rememberedDelete = currentComposer.rememberedValue();
            if (deleteInputsChanged || rememberedDelete == Composer.Companion.getEmpty()) {
                // Forwards a delete press only when the captured input has at least one character;
                // with empty input a press does nothing.
                final class DeleteClickLambda extends Lambda implements Function0 {
                    final String $input;
                    final Function0<Unit> $onDeleteClicked;

                    DeleteClickLambda(String input, Function0<Unit> onDeleteClicked) {
                        super(0);
                        $input = input;
                        $onDeleteClicked = onDeleteClicked;
                    }

                    @Override
                    public Object invoke() {
                        onDelete();
                        return Unit.INSTANCE;
                    }

                    public final void onDelete() {
                        if ($input.length() > 0) {
                            $onDeleteClicked.invoke();
                        }
                    }
                }
                rememberedDelete = new DeleteClickLambda(input, resolvedOnDeleteClicked);
                currentComposer.updateRememberedValue(rememberedDelete);
            }
            currentComposer.endReplaceableGroup();

            // The remembered instance is passed, so the same object is handed over on each
            // composition until input or the listener changes.
            Modifier clickableDeleteModifier = androidx.compose.foundation.f.e(
                    deleteModifier,
                    false,
                    null,
                    null,
                    (Function0) rememberedDelete,
                    7,
                    null);

            p.a(sb4.c(DrawableIds.ic_delete, currentComposer, 0), "", clickableDeleteModifier, 0L, currentComposer, 56, 8);

            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();

            // Reorders pinPad's slots into buildKeyRow's parameter order: onKeyClicked moves from
            // mask 112 down to 14, and input moves from 14 up to 112. For dirty 20 (input changed
            // 4, listener unchanged 16): (20 >> 3) & 14 is 2, (20 << 3) & 112 is 32, giving 34.
            int keyRowChanged = (dirty >> 3) & 14 | (dirty << 3) & 112;
            buildKeyRow(resolvedOnKeyClicked, input, currentComposer, keyRowChanged);

            // Closes the outer column opened at the top of the body.
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
        } else {
            currentComposer.skipToGroupEnd();
        }

        // Registers a restart only when the composer returns a scope.
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            final class PinKeypadContentLambda extends Lambda implements Function2 {
                final String $input;
                final Function1<Integer, Unit> $onKeyClicked;
                final Function0<Unit> $onDeleteClicked;
                final int $$changed;
                final int $$default;

                PinKeypadContentLambda(String input, Function1<? super Integer, Unit> onKeyClicked, Function0<Unit> onDeleteClicked,
                        int changed, int defaults) {
                    super(2);
                    $input = input;
                    $onKeyClicked = (Function1<Integer, Unit>) onKeyClicked;
                    $onDeleteClicked = onDeleteClicked;
                    $$changed = changed;
                    $$default = defaults;
                }

                public final void recompose(@Nullable Composer composer, int changed) {
                    // Bit 0 makes the restarted call run its body, and while defaults are still
                    // valid it takes the path that skips the defaults group.
                    PinKeypad.pinPad($input, $onKeyClicked, $onDeleteClicked, composer, $$changed | 1, $$default);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    recompose((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }
            // The resolved listeners are stored, so after a composed body a restart reuses the
            // no-op instances instead of the omitted nulls; changed and defaults are the
            // originals.
            scope.updateScope(new PinKeypadContentLambda(input, resolvedOnKeyClicked, resolvedOnDeleteClicked, changed, defaults));
        }
    }

    /**
     * Lays out the digit rows in a column; changed holds onKeyClicked in mask 14 and input in 112.
     */
    private static final void buildKeyRow(
            Function1<? super Integer, Unit> onKeyClicked,
            String input,
            Composer composer,
            int changed) {
        Composer currentComposer = composer.startRestartGroup(-1952961511);
        int dirty = changed;
        if ((changed & 14) == 0) {
            dirty |= currentComposer.changed(onKeyClicked) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            dirty |= currentComposer.changed(input) ? 32 : 16;
        }

        // 91 covers bit 0, the two low bits of both slots, and bit 6. 18 is 2 + 16, both slots
        // unchanged, so the body is skipped only then and when the composer allows it.
        if ((dirty & 91) != 18 || !currentComposer.getSkipping()) {
            Modifier columnModifier = androidx.compose.foundation.layout.o.i(Modifier.Companion, 0.0f, SpacingDp.INSTANCE.getEdgeSpacing(), 1, null);
            currentComposer.startReplaceableGroup(-1113031299);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), currentComposer, 0);
            currentComposer.startReplaceableGroup(1376089335);
            Density density = currentComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = currentComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(columnModifier);
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(factory);
            } else {
                currentComposer.useNode();
            }
            currentComposer.disableReusing();

            Composer updater = y.a(currentComposer);
            y.c(updater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            y.c(updater, density, nodeCompanion.getSetDensity());
            y.c(updater, layoutDirection, nodeCompanion.getSetLayoutDirection());
            currentComposer.enableReusing();
            materializer.invoke(SkippableUpdaterCalls.box(SkippableUpdaterCalls.constructor(currentComposer)), currentComposer, 0);
            currentComposer.startReplaceableGroup(2058660585);
            currentComposer.startReplaceableGroup(276693241);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;

            // Each row holds five digits
            int rowCount = CollectionsKt.count(RangesKt.until(0, digits.size() / 5));

            // rowCount is 10 / 5 = 2, so row 0 shows the first five shuffled digits and row 1 the
            // last five; integer division would drop any digits past a multiple of five.
            for (int index = 0; index < rowCount; index++) {
                Arrangement.HorizontalOrVertical rowArrangement = Arrangement.INSTANCE.getSpaceEvenly();
                Modifier.Companion modifierCompanion = Modifier.Companion;
                SpacingDp spacing = SpacingDp.INSTANCE;
                float topPadding = spacing.getKeyRowSpacing();
                Modifier rowModifier = SizeKt.fillMaxWidth(u.o(androidx.compose.foundation.layout.o.k(modifierCompanion, spacing.getEdgeSpacing(), topPadding, spacing.getEdgeSpacing(), 0.0f, 8, null),
                        70.0f), 1.0f);

                Integer rowKey = index;
                // Keyed on row index, input and listener, so the row-building lambda and the key
                // items it creates capture current values.
                currentComposer.startReplaceableGroup(-3686095);
                boolean inputsChanged = currentComposer.changed(rowKey) | currentComposer.changed(input) | currentComposer.changed(onKeyClicked);
                Object rememberedKey = currentComposer.rememberedValue();
                if (inputsChanged || rememberedKey == Composer.Companion.getEmpty()) {
                    // Builds one row's content: five lazy items over a slice of the shuffled
                    // digits.
                    final class KeyRowLambda extends Lambda implements Function1 {
                        final int $index;
                        final String $input;
                        final Function1<Integer, Unit> $onKeyClicked;
                        final int $$dirty;

                        KeyRowLambda(int index, String input, Function1<? super Integer, Unit> onKeyClicked, int dirty) {
                            super(1);
                            $index = index;
                            $input = input;
                            $onKeyClicked = (Function1<Integer, Unit>) onKeyClicked;
                            $$dirty = dirty;
                        }

                        public final void buildRow(@NotNull LazyListScope $this$LazyRow) {
                            Intrinsics.checkNotNullParameter($this$LazyRow, "$this$LazyRow");
                            // Row index 1 gives start 5 and the slice 5 to 10, end exclusive,
                            // which covers positions 5 through 9.
                            int start = $index * 5;
                            List rowDigits = PinKeypad.getDigits().subList(start, start + 5);
                            // One item per digit in the slice; each item is composed by a
                            // KeyItemContent that shares the slice, the input and the listener.
                            $this$LazyRow.items(rowDigits.size(), null, i -> null,
                                    (Function4) ComposableLambdaKt.composableLambdaInstance(-985537599, true, new KeyItemContent(rowDigits, $input, $onKeyClicked, $$dirty)));
                        }

                        @Override
                        public Object invoke(Object scope) {
                            buildRow((LazyListScope) scope);
                            return Unit.INSTANCE;
                        }
                    }
                    rememberedKey = new KeyRowLambda(index, input, onKeyClicked, dirty);
                    currentComposer.updateRememberedValue(rememberedKey);
                }
                currentComposer.endReplaceableGroup();

                // defaults 366 is 2 + 4 + 8 + 32 + 64 + 256, marking argument positions 1, 2, 3,
                // 5, 6 and 8, the null and false arguments, as omitted. rowModifier,
                // rowArrangement, the true argument and the remembered row lambda are passed as
                // given.
                LazyDslKt.LazyRow(rowModifier, null, null, false, rowArrangement, null, null, true, null, (Function1) rememberedKey, currentComposer, 0, 366);
            }

            // Closes the column opened before the loop.
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
        } else {
            currentComposer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            final class KeyRowContentLambda extends Lambda implements Function2 {
                final Function1<Integer, Unit> $onKeyClicked;
                final String $input;
                final int $$changed;

                KeyRowContentLambda(Function1<? super Integer, Unit> onKeyClicked, String input, int changed) {
                    super(2);
                    $onKeyClicked = (Function1<Integer, Unit>) onKeyClicked;
                    $input = input;
                    $$changed = changed;
                }

                public final void recompose(@Nullable Composer composer, int changed) {
                    // Restarts go through callBuildKeyRow with bit 0 set, so the body always runs
                    // instead of skipping.
                    PinKeypad.callBuildKeyRow($onKeyClicked, $input, composer, $$changed | 1);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    recompose((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }
            // changed is the value this call received, not dirty, so slots the caller left empty
            // are computed again from the composer on restart.
            scope.updateScope(new KeyRowContentLambda(onKeyClicked, input, changed));
        }
    }

    /**
     * Plain pass-through to buildKeyRow, used by the restart lambda.
     */
    public static final void callBuildKeyRow(Function1 onKeyClicked, String input, Composer composer, int changed) {
        buildKeyRow(onKeyClicked, input, composer, changed);
    }

    /**
     * Returns the shared list itself; KeyRowLambda reads row slices from it.
     */
    public static final List getDigits() {
        return digits;
    }
}

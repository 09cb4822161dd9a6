package fr.lantabex.pulsar.compose.ui;

import androidx.compose.foundation.layout.s;
import androidx.compose.foundation.layout.t;
import androidx.compose.foundation.layout.u;
import androidx.compose.material.p;
import androidx.compose.runtime.y;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.b0;
import kotlin.collections.o;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DrawableIds;
import unnamed.KeypadSingletons;
import unnamed.SpacingDp;
import unnamed.ao3;
import unnamed.ap5;
import unnamed.dp;
import unnamed.g93;
import unnamed.ha3;
import unnamed.i31;
import unnamed.ii2;
import unnamed.j31;
import unnamed.k31;
import unnamed.ki;
import unnamed.ki2;
import unnamed.lh7;
import unnamed.mi2;
import unnamed.o75;
import unnamed.r83;
import unnamed.sb4;
import unnamed.sh2;
import unnamed.t21;
import unnamed.u23;
import unnamed.uh2;
import unnamed.un1;
import unnamed.ut1;
import unnamed.uw3;
import unnamed.x66;
import unnamed.xo;
import unnamed.y03;
import unnamed.yy0;

/**
 * Composable PIN pad: a row of position dots with a delete icon, followed by rows of digit keys
 * built from digits. Each x(...) call below is closed by a later O() in reverse order, so keep
 * them balanced when adding or removing a nested group.
 */
public final class PinKeypad {
    /**
     * Shared by every key row. buildKeyRow slices it five at a time, so its size must stay a
     * multiple of five.
     */
    @NotNull
    private static final List<Integer> digits = o.e(o.Q0(new y03(0, 9)));

    /**
     * Composes the standard PIN pad layout including dots and buttons.
     */
    public static final void pinPad(
            @NotNull String input,
            @Nullable uh2<? super Integer, lh7> onKeyClicked,
            @Nullable sh2<lh7> onDeleteClicked,
            @Nullable k31 composer,
            int changed,
            int defaults) {
        // input must be non-null, and this check runs before any composer work.
        u23.f(input, "input");
        // Each parameter owns a three-bit field in changed and dirty: input uses bits 1-3 (mask
        // 14), onKeyClicked bits 4-6 (112) and onDeleteClicked bits 7-9 (896). A set bit 1, 2 or 4
        // in defaults means the caller left that argument to its default.
        k31 currentComposer = composer.h(-376383380);
        int dirty = changed;
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 14) == 0) {
            dirty |= currentComposer.P(input) ? 4 : 2;
        }

        uh2<? super Integer, lh7> resolvedOnKeyClicked = onKeyClicked;
        if ((changed & 112) == 0) {
            if ((defaults & 2) == 0) {
                resolvedOnKeyClicked = onKeyClicked;
                dirty |= currentComposer.P(onKeyClicked) ? 32 : 16;
            } else {
                resolvedOnKeyClicked = onKeyClicked;
                dirty |= 16;
            }
        }

        sh2<lh7> resolvedOnDeleteClicked = onDeleteClicked;
        if ((changed & 896) == 0) {
            if ((defaults & 4) == 0) {
                resolvedOnDeleteClicked = onDeleteClicked;
                dirty |= currentComposer.P(onDeleteClicked) ? 256 : 128;
            } else {
                resolvedOnDeleteClicked = onDeleteClicked;
                dirty |= 128;
            }
        }

        // 731 keeps the low two bits of each field, and 146 (2 + 16 + 128) is the value when all
        // three fields are marked 2/16/128. The body is skipped through H() only then, and only if
        // i() also holds.
        if ((dirty & 731) != 146 || !currentComposer.i()) {
            // Bit 0 of changed is set by the recompose lambda below. On that path the defaulted
            // listeners are not reassigned, because the captured ones are already resolved.
            if ((changed & 1) != 0 && !currentComposer.K()) {
                currentComposer.g();
                if ((defaults & 2) != 0) {
                    // -113 clears bits 4-6 and -897 clears bits 7-9, dropping the field of a
                    // defaulted listener.
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            } else {
                currentComposer.B();
                if ((defaults & 2) != 0) {
                    // Defaulted listeners become no-ops, so later invoke calls always have a
                    // target.
                    resolvedOnKeyClicked = NoOpKeyListener.INSTANCE;
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    resolvedOnDeleteClicked = NoOpDeleteListener.INSTANCE;
                    dirty &= -897;
                }
                currentComposer.s();
            }

            currentComposer.x(-1113031299);
            uw3.a modifierCompanion = uw3.w;
            dp arrangement = dp.a_4;
            dp.k verticalArrangement = arrangement.e();
            ki.a alignmentCompanion = ki.a_4;
            ao3 columnPolicy = androidx.compose.foundation.layout.g.a(verticalArrangement, alignmentCompanion.e(), currentComposer, 0);
            currentComposer.x(1376089335);
            un1 density = currentComposer.m(androidx.compose.ui.platform.h.e());
            g93 layoutDirection = currentComposer.m(androidx.compose.ui.platform.h.i());
            j31.a nodeCompanion = j31.m;
            sh2<j31> factory = nodeCompanion.a();
            ki2<x66<j31>, k31, Integer, lh7> materializer = androidx.compose.ui.layout.e.a(modifierCompanion);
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
            y.c(updater, columnPolicy, nodeCompanion.d());
            y.c(updater, density, nodeCompanion.b());
            y.c(updater, layoutDirection, nodeCompanion.c());
            currentComposer.c();
            materializer.invoke(x66.a(x66.b(currentComposer)), currentComposer, 0);
            currentComposer.x(2058660585);
            currentComposer.x(276693241);
            yy0 columnScope = androidx.compose.foundation.layout.h.a;

            ki.c rowAlignment = alignmentCompanion.c();
            SpacingDp spacing = SpacingDp.INSTANCE;
            float startPadding = spacing.getEdgeSpacing();
            float endPadding = spacing.getEdgeSpacing();
            // The dots row is padded by edge spacing on both sides and by dots spacing on top.
            uw3 dotsModifier = columnScope.b(androidx.compose.foundation.layout.o.k(modifierCompanion, startPadding, spacing.getDotsSpacing(), endPadding, 0.0f, 8, null), alignmentCompanion.b());
            currentComposer.x(-1989997546);
            ao3 rowPolicy = s.b(arrangement.d(), rowAlignment, currentComposer, 0);
            currentComposer.x(1376089335);
            un1 rowDensity = currentComposer.m(androidx.compose.ui.platform.h.e());
            g93 rowLayoutDirection = currentComposer.m(androidx.compose.ui.platform.h.i());
            sh2<j31> rowFactory = nodeCompanion.a();
            ki2<x66<j31>, k31, Integer, lh7> rowMaterializer = androidx.compose.ui.layout.e.a(dotsModifier);
            if (!(currentComposer.j() instanceof xo)) {
                i31.c();
            }
            currentComposer.D();
            if (currentComposer.f()) {
                currentComposer.A(rowFactory);
            } else {
                currentComposer.o();
            }
            currentComposer.E();

            k31 rowUpdater = y.a(currentComposer);
            y.c(rowUpdater, rowPolicy, nodeCompanion.d());
            y.c(rowUpdater, rowDensity, nodeCompanion.b());
            y.c(rowUpdater, rowLayoutDirection, nodeCompanion.c());
            currentComposer.c();
            rowMaterializer.invoke(x66.a(x66.b(currentComposer)), currentComposer, 0);
            currentComposer.x(2058660585);
            currentComposer.x(-326682743);
            t rowScope = t.a;
            currentComposer.x(-136675360);
            // One dot per PIN position, filled once that position has been typed
            Iterator iterator = o75.q(0, 8).iterator();
            while (iterator.hasNext()) {
                // defaults 12 (4 | 8) makes keypadButton ignore the null modifier and false
                // enabled passed here and use uw3.w and true instead.
                KeypadButton.keypadButton(
                        ((b0) iterator).b() < input.length(),
                        NoOpListener.INSTANCE,
                        null,
                        false,
                        KeypadSingletons.INSTANCE.getDotContent(),
                        currentComposer,
                        0,
                        12);
            }
            currentComposer.O();

            uw3 deleteModifier = androidx.compose.foundation.layout.o.k(uw3.w, SpacingDp.INSTANCE.getDeleteIconSpacing(), 0.0f, 0.0f, 0.0f, 14, null);
            currentComposer.x(-3686552);
            // The delete action captures input by value, so it is rebuilt whenever input or the
            // listener changes. Otherwise its emptiness check would read a stale string.
            boolean deleteInputsChanged = currentComposer.P(input) | currentComposer.P(resolvedOnDeleteClicked);
            Object rememberedDelete = currentComposer.y();
            if (deleteInputsChanged || rememberedDelete == k31.a_4.a()) {
                final class DeleteClickLambda extends r83 implements sh2 {
                    final String $input;
                    final sh2<lh7> $onDeleteClicked;

                    DeleteClickLambda(String input, sh2<lh7> onDeleteClicked) {
                        super(0);
                        $input = input;
                        $onDeleteClicked = onDeleteClicked;
                    }

                    @Override
                    public Object invoke() {
                        onDelete();
                        return lh7.a;
                    }

                    /**
                     * Delete is swallowed while input is empty, so the listener never sees a
                     * delete with nothing to remove.
                     */
                    public final void onDelete() {
                        if ($input.length() > 0) {
                            $onDeleteClicked.invoke();
                        }
                    }
                }
                rememberedDelete = new DeleteClickLambda(input, resolvedOnDeleteClicked);
                currentComposer.p(rememberedDelete);
            }
            currentComposer.O();

            uw3 clickableDeleteModifier = androidx.compose.foundation.f.e(
                    deleteModifier,
                    false,
                    null,
                    null,
                    (sh2) rememberedDelete,
                    7,
                    null);

            p.a(sb4.c(DrawableIds.ic_delete, currentComposer, 0), "", clickableDeleteModifier, 0L, currentComposer, 56, 8);

            currentComposer.O();
            currentComposer.O();
            currentComposer.r();
            currentComposer.O();
            currentComposer.O();

            // Reorders the fields for buildKeyRow, whose parameters are (onKeyClicked, input):
            // onKeyClicked moves from bits 4-6 down to 1-3, and input moves from bits 1-3 up to
            // 4-6. Example: dirty 34 (input 2, onKeyClicked 32) becomes 4 | 16 = 20.
            int keyRowChanged = (dirty >> 3) & 14 | (dirty << 3) & 112;
            buildKeyRow(resolvedOnKeyClicked, input, currentComposer, keyRowChanged);

            currentComposer.O();
            currentComposer.O();
            currentComposer.r();
            currentComposer.O();
            currentComposer.O();
        } else {
            currentComposer.H();
        }

        // Registers a lambda that re-enters pinPad with the same arguments. It captures the
        // resolved listeners and the original changed and defaults, adding bit 0.
        ap5 scope = currentComposer.k();
        if (scope != null) {
            final class PinKeypadContentLambda extends r83 implements ii2 {
                final String $input;
                final uh2<Integer, lh7> $onKeyClicked;
                final sh2<lh7> $onDeleteClicked;
                final int $$changed;
                final int $$default;

                PinKeypadContentLambda(String input, uh2<? super Integer, lh7> onKeyClicked, sh2<lh7> onDeleteClicked,
                        int changed, int defaults) {
                    super(2);
                    $input = input;
                    $onKeyClicked = (uh2<Integer, lh7>) onKeyClicked;
                    $onDeleteClicked = onDeleteClicked;
                    $$changed = changed;
                    $$default = defaults;
                }

                public final void recompose(@Nullable k31 composer, int changed) {
                    PinKeypad.pinPad($input, $onKeyClicked, $onDeleteClicked, composer, $$changed | 1, $$default);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    recompose((k31) composer, ((Number) changed).intValue());
                    return lh7.a;
                }
            }
            scope.a(new PinKeypadContentLambda(input, resolvedOnKeyClicked, resolvedOnDeleteClicked, changed, defaults));
        }
    }

    /**
     * Column of LazyRows, one per five entries of digits, with one clickable key per entry.
     */
    private static final void buildKeyRow(
            uh2<? super Integer, lh7> onKeyClicked,
            String input,
            k31 composer,
            int changed) {
        k31 currentComposer = composer.h(-1952961511);
        int dirty = changed;
        // Here onKeyClicked uses bits 1-3 (14) and input bits 4-6 (112). 91 and 18 (2 + 16) play
        // the skip role that 731 and 146 play in pinPad.
        if ((changed & 14) == 0) {
            dirty |= currentComposer.P(onKeyClicked) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            dirty |= currentComposer.P(input) ? 32 : 16;
        }

        if ((dirty & 91) != 18 || !currentComposer.i()) {
            uw3 columnModifier = androidx.compose.foundation.layout.o.i(uw3.w, 0.0f, SpacingDp.INSTANCE.getEdgeSpacing(), 1, null);
            currentComposer.x(-1113031299);
            ao3 columnPolicy = androidx.compose.foundation.layout.g.a(dp.a_4.e(), ki.a_4.e(), currentComposer, 0);
            currentComposer.x(1376089335);
            un1 density = currentComposer.m(androidx.compose.ui.platform.h.e());
            g93 layoutDirection = currentComposer.m(androidx.compose.ui.platform.h.i());
            j31.a nodeCompanion = j31.m;
            sh2<j31> factory = nodeCompanion.a();
            ki2<x66<j31>, k31, Integer, lh7> materializer = androidx.compose.ui.layout.e.a(columnModifier);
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
            y.c(updater, columnPolicy, nodeCompanion.d());
            y.c(updater, density, nodeCompanion.b());
            y.c(updater, layoutDirection, nodeCompanion.c());
            currentComposer.c();
            materializer.invoke(x66.a(x66.b(currentComposer)), currentComposer, 0);
            currentComposer.x(2058660585);
            currentComposer.x(276693241);
            androidx.compose.foundation.layout.h columnScope = androidx.compose.foundation.layout.h.a;

            // Each row holds five digits
            int rowCount = o.R(o75.q(0, digits.size() / 5));

            // With ten digits, digits.size() / 5 gives 2 rows.
            for (int index = 0; index < rowCount; index++) {
                dp.e rowArrangement = dp.a_4.c();
                uw3.a modifierCompanion = uw3.w;
                SpacingDp spacing = SpacingDp.INSTANCE;
                float topPadding = spacing.getKeyRowSpacing();
                uw3 rowModifier = u.n(u.o(androidx.compose.foundation.layout.o.k(modifierCompanion, spacing.getEdgeSpacing(), topPadding, spacing.getEdgeSpacing(), 0.0f, 8, null),
                        ut1.g(70)), 0.0f, 1, null);

                Integer rowKey = index;
                currentComposer.x(-3686095);
                // The row builder captures index, input and the listener, so it is rebuilt when
                // any of them changes.
                boolean inputsChanged = currentComposer.P(rowKey) | currentComposer.P(input) | currentComposer.P(onKeyClicked);
                Object rememberedKey = currentComposer.y();
                if (inputsChanged || rememberedKey == k31.a_4.a()) {
                    final class KeyRowLambda extends r83 implements uh2 {
                        final int $index;
                        final String $input;
                        final uh2<Integer, lh7> $onKeyClicked;
                        final int $$dirty;

                        KeyRowLambda(int index, String input, uh2<? super Integer, lh7> onKeyClicked, int dirty) {
                            super(1);
                            $index = index;
                            $input = input;
                            $onKeyClicked = (uh2<Integer, lh7>) onKeyClicked;
                            $$dirty = dirty;
                        }

                        public final void buildRow(@NotNull ha3 $this$LazyRow) {
                            u23.f($this$LazyRow, "$this$LazyRow");
                            // The row index picks a five-wide window: row 0 takes positions 0-4
                            // and row 1 takes positions 5-9. subList throws
                            // IndexOutOfBoundsException if the window runs past the end of digits.
                            int start = $index * 5;
                            List rowDigits = PinKeypad.getDigits().subList(start, start + 5);
                            $this$LazyRow.e(rowDigits.size(), null,
                                    (mi2) t21.c(-985537599, true, new KeyItemContent(rowDigits, $input, $onKeyClicked, $$dirty)));
                        }

                        @Override
                        public Object invoke(Object scope) {
                            buildRow((ha3) scope);
                            return lh7.a;
                        }
                    }
                    rememberedKey = new KeyRowLambda(index, input, onKeyClicked, dirty);
                    currentComposer.p(rememberedKey);
                }
                currentComposer.O();

                androidx.compose.foundation.lazy.c.a(rowModifier, null, null, false, rowArrangement, null, null, (uh2) rememberedKey, currentComposer, 0, 110);
            }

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
            final class KeyRowContentLambda extends r83 implements ii2 {
                final uh2<Integer, lh7> $onKeyClicked;
                final String $input;
                final int $$changed;

                KeyRowContentLambda(uh2<? super Integer, lh7> onKeyClicked, String input, int changed) {
                    super(2);
                    $onKeyClicked = (uh2<Integer, lh7>) onKeyClicked;
                    $input = input;
                    $$changed = changed;
                }

                public final void recompose(@Nullable k31 composer, int changed) {
                    // Re-entry goes through callBuildKeyRow, with bit 0 set on the original
                    // changed.
                    PinKeypad.callBuildKeyRow($onKeyClicked, $input, composer, $$changed | 1);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    recompose((k31) composer, ((Number) changed).intValue());
                    return lh7.a;
                }
            }
            scope.a(new KeyRowContentLambda(onKeyClicked, input, changed));
        }
    }

    /**
     * Public entry used by the recompose lambda, because buildKeyRow itself is private.
     */
    public static final void callBuildKeyRow(uh2 onKeyClicked, String input, k31 composer, int changed) {
        buildKeyRow(onKeyClicked, input, composer, changed);
    }

    public static final List getDigits() {
        return digits;
    }
}

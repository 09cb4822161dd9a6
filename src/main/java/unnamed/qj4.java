/*
 * Holds two constants built once at class load. a() returns Constraints that allow any width and
 * height from 0 to unbounded, and b() returns the do-nothing graphics-layer function from qj4$a.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class qj4 {
    private static final long b = ConstraintsKt.Constraints(0, Constraints.Infinity, 0, Constraints.Infinity);
    @NotNull
    private static final Function1<GraphicsLayerScope, Unit> a_4 = qj4$a.a;

    public static final long a() {
        return b;
    }

    public static final Function1 b() {
        return a_4;
    }
}

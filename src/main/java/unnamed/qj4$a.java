/*
 * Shared one-argument function over GraphicsLayerScope that leaves the scope untouched: it only
 * checks that the argument is non-null and returns Unit. Its single instance a is the value qj4
 * hands out.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class qj4$a extends Lambda implements Function1 {
    public static final qj4$a a = new qj4$a();

    qj4$a() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        a((GraphicsLayerScope) receiver);
        return Unit.INSTANCE;
    }

    public final void a(@NotNull GraphicsLayerScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$null");
    }
}

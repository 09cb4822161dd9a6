/*
 * Adapts a Throwable callback into a CancelHandler: both onCancel and the one-argument invoke
 * forward the possibly null cause to the wrapped handler.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DebugStringsKt;

final class InvokeOnCancel extends CancelHandler {

    @NotNull private final Function1<Throwable, Unit> handler;

    public InvokeOnCancel(@NotNull Function1<? super Throwable, Unit> handler) {
        super();
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    @NotNull
    public String toString() {
        // Shows the handler's class name but the wrapper's own hex address, so two wrappers around
        // one handler print differently.
        return "InvokeOnCancel[" + DebugStringsKt.getClassSimpleName(this.handler) + '@' + DebugStringsKt.getHexAddress(this) + ']';
    }

    @Override
    public void onCancel(@Nullable Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public Object invoke(Object cause) {
        this.onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }
}

package unnamed;

import kotlin.jvm.functions.Function1;

/** Handler run when a cancellable continuation is cancelled (kotlinx-coroutines CancelHandler). */
@SuppressWarnings("rawtypes")
abstract class CancelHandler implements Function1 {
    public abstract void onCancel(Throwable cause);
}

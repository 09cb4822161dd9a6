/*
 * Creates or starts a coroutine from a suspending lambda with a receiver, in the manner of
 * Kotlin's standard createCoroutine and startCoroutine. Both build the coroutine unintercepted and
 * then wrap it with the context's interceptor. create returns it inside a SafeContinuation without
 * running it, while start resumes it at once with Unit.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CoroutinesKt {
    @NotNull
    public static final <R, T> Continuation<Unit> createCoroutine(
            @NotNull final Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
            final R receiver,
            @NotNull final Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "$this$createCoroutine");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // SafeContinuation begins in the suspended state, so the body runs only when the caller
        // resumes the returned continuation. Resuming it a second time throws
        // IllegalStateException.
        return new SafeContinuation<Unit>(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), IntrinsicsKt.getCOROUTINE_SUSPENDED());
    }

    public static final <R, T> void startCoroutine(
            @NotNull final Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
            final R receiver,
            @NotNull final Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "$this$startCoroutine");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Interception lets the context's dispatcher decide on which thread the first resume runs
        // the body.
        final Continuation<Unit> intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
        final Unit instance = Unit.INSTANCE;
        final Result.Companion companion = Result.Companion;
        // a successful Result is passed as the raw value
        intercepted.resumeWith(instance);
    }
}

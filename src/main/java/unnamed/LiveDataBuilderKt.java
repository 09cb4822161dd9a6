/*
 * Builds a LiveData whose value comes from a suspend block run in the given coroutine context.
 * timeoutInMs is how long the block keeps running after the last observer leaves before it is
 * cancelled.
 */
package unnamed;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataScope;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;

public final class LiveDataBuilderKt {
  @NotNull
  public static final <T> LiveData<T> liveData(@NotNull CoroutineContext context,
      long timeoutInMs,
      @NotNull Function2<? super LiveDataScope<T>, ? super Continuation<? super Unit>, ? extends Object> block) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(block, "block");
    return new CoroutineLiveData<>(context, timeoutInMs, block);
  }
}

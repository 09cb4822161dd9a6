/*
 * Wraps a channel in a coroutine job so that one object is both the job and the channel. Every
 * Channel operation forwards to the wrapped channel. Cancelling through the channel interface ends
 * both the channel and the coroutine, and cancelling the channel first means senders and receivers
 * waiting on it are released before the job itself is cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.JobCancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ChannelResult;

/**
 * Unit job that also acts as the channel it holds; the channel is fixed at construction and never
 * replaced.
 */
public class ChannelDelegate<E> extends AbstractCoroutine<Unit> implements Channel<E> {

    @NotNull
    private final Channel<E> channel;

    public ChannelDelegate(@NotNull CoroutineContext parentContext, @NotNull Channel<E> channel,
                           boolean initParentJob, boolean active) {
        // initParentJob and active are handed unchanged to AbstractCoroutine, which decides from
        // them how the job attaches to the parent context and whether it starts active.
        super(parentContext, initParentJob, active);
        this.channel = channel;
    }

    @Override
    public void cancelInternal(@NotNull Throwable cause) {
        // Any throwable is turned into a CancellationException, so the channel and the job both
        // receive the same exception object.
        CancellationException cancellation = toCancellationException(cause, null);
        this.channel.cancel(cancellation);
        cancelCoroutine(cancellation);
    }

    @NotNull
    protected final Channel<E> getChannel() {
        return this.channel;
    }

    @Override
    public final void cancel(@Nullable CancellationException cause) {
        // Repeated cancel calls are ignored once the job reports cancelled, so the channel is
        // cancelled at most once through this path.
        if (isCancelled()) {
            return;
        }
        // With a null cause, a JobCancellationException naming this job as its source and carrying
        // the job's cancellation message is built instead.
        cancelInternal(
                cause != null ? cause : new JobCancellationException(cancellationExceptionMessage(), null, this));
    }

    @Override
    @Nullable
    public Object receiveCatching(@NotNull Continuation<? super ChannelResult<? extends E>> continuation) {
        Object result = this.channel.receiveCatching(continuation);
        // the suspension marker is looked up, the delegate's result is returned unchanged
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public boolean offer(E element) {
        return this.channel.offer(element);
    }

    @Override
    public void invokeOnClose(@NotNull Function1<? super Throwable, Unit> handler) {
        this.channel.invokeOnClose(handler);
    }

    @Override
    @Nullable
    public Object receive(@NotNull Continuation<? super E> continuation) {
        return this.channel.receive(continuation);
    }

    @Override
    @NotNull
    public Object trySend(E element) {
        return this.channel.trySend(element);
    }

    @Override
    @NotNull
    public ChannelIterator<E> iterator() {
        return this.channel.iterator();
    }

    @Override
    @Nullable
    public Object send(E element, @NotNull Continuation<? super Unit> continuation) {
        return this.channel.send(element, continuation);
    }

    @Override
    @NotNull
    public Object tryReceive() {
        return this.channel.tryReceive();
    }

    @Override
    public boolean close(@Nullable Throwable cause) {
        return this.channel.close(cause);
    }

    @Override
    public boolean m() {
        return this.channel.m();
    }
}

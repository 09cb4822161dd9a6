/*
 * Declares a key-indexed context whose members are Elements, plus static helpers that supply
 * default behaviour. A single Element acts as a context holding only itself, so get returns it and
 * minusKey empties it when the key matches its own. Adding one context to another folds the
 * right-hand context's elements into the left using CombineContextOperation, and adding the empty
 * context returns the left side unchanged.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    interface Element extends CoroutineContext {

        @Override
        @Nullable
        <E extends Element> E get(@NotNull Key2<E> key2);

        @NotNull
        Key2<?> getKey();

        final class ElementDefaultImpls {
            /**
             * Folding a single element calls the operation once, with the initial value and this
             * element.
             */
            public static <R> R fold2(@NotNull Element $this, R r, @NotNull Function2<? super R, ? super Element, ? extends R> function2) {
                Intrinsics.checkNotNullParameter(function2, "operation");
                return function2.invoke(r, $this);
            }

            @Nullable
            public static <E extends Element> E get2(@NotNull Element $this, @NotNull Key2<E> key2) {
                Intrinsics.checkNotNullParameter(key2, "key");
                // Keys are compared with areEqual, so an equal but distinct key object also
                // matches. The cast is unchecked and depends on the key's type parameter naming
                // this element's type.
                return !Intrinsics.areEqual($this.getKey(), key2) ? null : (E) $this;
            }

            @NotNull
            public static CoroutineContext minusKey2(@NotNull Element $this, @NotNull Key2<?> key2) {
                Intrinsics.checkNotNullParameter(key2, "key");
                // Removing a key this element does not carry leaves the element itself as the
                // result.
                return Intrinsics.areEqual($this.getKey(), key2) ? EmptyCoroutineContext.INSTANCE : $this;
            }

            @NotNull
            public static CoroutineContext plus2(@NotNull Element $this, @NotNull CoroutineContext coroutineContext) {
                Intrinsics.checkNotNullParameter(coroutineContext, "context");
                return ContextDefaultImpls.plus2($this, coroutineContext);
            }
        }
    }

    final class ContextDefaultImpls {
        @NotNull
        public static CoroutineContext plus2(@NotNull CoroutineContext $this, @NotNull CoroutineContext coroutineContext) {
            Intrinsics.checkNotNullParameter(coroutineContext, "context");
            // Example: a plus empty returns a itself, while a plus b folds b's elements onto a,
            // starting with a as the accumulator.
            return coroutineContext != EmptyCoroutineContext.INSTANCE ? coroutineContext.fold($this, CombineContextOperation.INSTANCE) : $this;
        }
    }

    /**
     * Marker type whose type parameter ties a key to the element type that get returns for it.
     */
    interface Key2<E extends Element> {
    }

    <R> R fold(R r, @NotNull Function2<? super R, ? super Element, ? extends R> function2);

    @Nullable
    <E extends Element> E get(@NotNull Key2<E> key2);

    @NotNull
    CoroutineContext minusKey(@NotNull Key2<?> key2);

    @NotNull
    CoroutineContext plus(@NotNull CoroutineContext coroutineContext);
}

/*
 * Folding step used when coroutine contexts are added. For each element of the right-hand context,
 * it removes any accumulator element with the same key and then appends the new element, so a
 * later element replaces an earlier one that has an equal key. A continuation interceptor found in
 * the accumulator is taken out and re-appended after the new element, so it stays the last element
 * of the chain.
 */
package unnamed;

import kotlin.coroutines.CombinedContext;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CombineContextOperation extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final CombineContextOperation INSTANCE = new CombineContextOperation();

    CombineContextOperation() {
        super(2);
    }

    @Override
    @NotNull
    public final CoroutineContext invoke(@NotNull CoroutineContext coroutineContext, @NotNull CoroutineContext.Element element) {
        CoroutineContext combined;
        Intrinsics.checkNotNullParameter(coroutineContext, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the key first means an accumulator element with the same key is replaced rather
        // than kept twice.
        CoroutineContext minusKey = coroutineContext.minusKey(element.getKey());
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // If nothing else remains, the element alone is the result, and no CombinedContext wraps a
        // single element.
        if (minusKey == empty) {
            return element;
        }
        // Keep the continuation interceptor as the last element
        ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
        ContinuationInterceptor interceptor = minusKey.get(interceptorKey);
        if (interceptor == null) {
            combined = new CombinedContext(minusKey, element);
        } else {
            CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
            combined = minusKey2 == empty ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(minusKey2, element), interceptor);
        }
        return combined;
    }
}

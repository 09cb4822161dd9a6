/*
 * No-argument Kotlin function singleton whose invoke does nothing and returns Unit.
 * ReviewFlowManager passes INSTANCE when a caller gives no completion callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyReviewCallback extends Lambda implements Function0 {
    public static final EmptyReviewCallback INSTANCE = new EmptyReviewCallback();

    @Override
    public Object invoke() {
        this.invokeVoid();
        return Unit.INSTANCE;
    }
    public final void invokeVoid() {
    }

 EmptyReviewCallback() {
        super(0);
   }
}

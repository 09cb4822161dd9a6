/*
 * Two-argument function object: invoke casts the composer and unboxes the changed flags, calls
 * renderContent, then returns Unit.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ContentLambda extends Lambda implements Function2 {

    public static final ContentLambda INSTANCE = new ContentLambda();

    ContentLambda() {
        super(2);
    }

    public final void renderContent(@Nullable Composer composer, int changed) {
        // Only when the masked flags equal 2 and the composer reports skipping does it jump to the
        // group end; otherwise nothing is emitted.
        if ((changed & 0xB) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.renderContent((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Extends CacheKey without declaring any members of its own. DefaultImpls forwards each of its
 * three static helpers to CacheKey.DefaultImpls, so implementers get exactly CacheKey's defaults
 * for parent resolution, delay and dispatcher.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChainableCard extends CacheKey {
    public static final class DefaultImpls {
        @Nullable
        public static CacheKey resolveParent(@NotNull ChainableCard chainableCard, @Nullable Object obj) {
            return CacheKey.DefaultImpls.resolveParent(chainableCard, obj);
        }

        public static long getDelay(@NotNull ChainableCard chainableCard) {
            return CacheKey.DefaultImpls.getDelay(chainableCard);
        }

        @NotNull
        public static Dispatcher getDispatcher(@NotNull ChainableCard chainableCard) {
            return CacheKey.DefaultImpls.getDispatcher(chainableCard);
        }
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A request of the documents module: how it is served, how long its answer is kept, and its key. */
public interface DocumentRequestSpec {
    @NotNull
    Dispatcher getDispatcher();

    long getDuration();

    @Nullable
    RequestKey getKey(@Nullable Object param);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        @NotNull
        public static Dispatcher getDispatcher(@NotNull DocumentRequestSpec spec) {
            return Dispatcher.DEFAULT;
        }

        /** Kept for the session. */
        public static long getDuration(@NotNull DocumentRequestSpec spec) {
            return Long.MAX_VALUE;
        }

        @Nullable
        public static RequestKey getKey(@NotNull DocumentRequestSpec spec, @Nullable Object param) {
            return new RequestKey(spec, param);
        }
    }
}

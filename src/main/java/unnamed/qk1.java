package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * a returns the same completion object under an unchecked cast. b and c do nothing beyond the u23
 * call.
 */
public final class qk1 {
    @NotNull
    public static final <T> yb1<T> a(@NotNull yb1<? super T> completion) {
        u23.f(completion, "completion");
        return (yb1<T>) completion;
    }

    public static final void b(@NotNull yb1<?> frame) {
        u23.f(frame, "frame");
    }

    public static final void c(@NotNull yb1<?> frame) {
        u23.f(frame, "frame");
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Both values are built once at class load and shared by every caller.
 */
public final class qj4 {
    private static final long b = w71.b(0, 0, 0, 0, 15, null);
    @NotNull
    private static final uh2<ao2, lh7> a_4 = qj4$a.a;

    public static final long a() {
        return b;
    }

    public static final uh2 b() {
        return a_4;
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance. invoke casts its argument to ao2, so any other type throws, and it always
 * returns lh7.a.
 */
final class qj4$a extends r83 implements uh2 {
    public static final qj4$a a = new qj4$a();

    qj4$a() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        a((ao2) receiver);
        return lh7.a;
    }

    public final void a(@NotNull ao2 scope) {
        u23.f(scope, "$this$null");
    }
}

package unnamed;

import dagger.internal.Preconditions;

/**
 * Dagger's Preconditions under the names the Firebase Performance component calls: a() fails when
 * a builder's required module is missing, b() when a value is null.
 */
public final class ul4 {

    private ul4() {
    }

    public static <T> void a(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }

    public static <T> T b(T value) {
        return Preconditions.checkNotNull(value);
    }
}

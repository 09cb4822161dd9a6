package unnamed;

/** Dagger's null check on a value returned by a @Provides method (dagger.internal.Preconditions). */
public final class ProvidesChecks {
    private ProvidesChecks() {
    }

    public static <T> T checkNotNullFromProvides(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}

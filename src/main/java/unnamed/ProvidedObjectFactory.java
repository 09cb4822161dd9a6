/*
 * Dependency-injection factory that yields a ProvidedObject by calling ObjectModule.provideObject
 * on every get, with no caching.
 */
package unnamed;

public final class ProvidedObjectFactory implements ValueProvider {
    private final ObjectModule module;

    public ProvidedObjectFactory(ObjectModule module) {
        this.module = module;
    }

    public static ProvidedObjectFactory create(ObjectModule module) {
        return new ProvidedObjectFactory(module);
    }

    public static ProvidedObject provideValue(ObjectModule instance) {
        // The result goes through checkNotNullFromProvides together with the message for a null
        // return.
        return ProvidesChecks.checkNotNullFromProvides(
                        instance.provideObject(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProvidedObject get() {
        return provideValue(this.module);
    }
}

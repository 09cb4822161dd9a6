package unnamed;

/** The Dagger module whose @Provides method ProvidedObjectFactory calls. */
public interface ObjectModule {
    ProvidedObject provideObject();
}

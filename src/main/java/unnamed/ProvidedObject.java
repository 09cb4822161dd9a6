package unnamed;

/** The object an ObjectModule provides (its members are never used by its callers). */
public class ProvidedObject {
}

package unnamed;

/** A source of values of type T (ModuleSetup binds DefaultSource under this type). */
public interface Source<T> {
}

package unnamed;

/**
 * A provider of T, as javax.inject.Provider is named in the Firebase Performance component; Dagger's
 * helpers (st1, ul4) take it as that type.
 */
public interface ks4<T> extends javax.inject.Provider<T> {
}

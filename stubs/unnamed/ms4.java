package unnamed;

/**
 * Stand-in for Firebase's own provider type (com.google.firebase.inject.Provider, not served here):
 * gives a T when asked.
 */
public interface ms4<T> {
    T get();
}

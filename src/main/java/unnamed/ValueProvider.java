package unnamed;

/** Gives a value on each call (javax.inject.Provider, as Dagger's factories implement it). */
public interface ValueProvider<T> {
    T get();
}

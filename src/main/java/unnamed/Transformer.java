/*
 * Single-method function interface mapping a value of type T to one of type R.
 */
package unnamed;

public interface Transformer<T, R> {
    R apply(T obj);
}

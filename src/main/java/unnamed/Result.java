package unnamed;

/** The outcome a Subscribable gives its listeners: a value of type T or an error. */
public interface Result<T> {
}

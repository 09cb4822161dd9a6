package unnamed;

/**
 * Exposes one hn3 of T through getFlow and declares nothing else.
 */
public interface FlowProvider<T> {
    hn3<T> getFlow();
}

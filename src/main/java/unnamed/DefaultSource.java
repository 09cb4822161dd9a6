package unnamed;

/** The app's default source. */
public final class DefaultSource implements Source<Object> {
}

package unnamed;

/** A configuration with nothing in it. */
public final class EmptyConfiguration {
}

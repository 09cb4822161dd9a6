package unnamed;

/** Told of the events of a client session. */
public interface SessionCallback {
}

package unnamed;

/** Cache of the session resources. */
public interface SessionCache {
}

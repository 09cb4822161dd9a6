package unnamed;

/** A service a client session is opened with. */
public interface SessionService {
}

package unnamed;

/** Client of an API bound to a context. */
public interface ApiClient {
}

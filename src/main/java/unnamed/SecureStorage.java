package unnamed;

/** Storage of secrets of the app. */
public interface SecureStorage {
}

package unnamed;

/** Keys of the Android key store used by the secure storage. */
public interface KeyStoreRepository {
}
